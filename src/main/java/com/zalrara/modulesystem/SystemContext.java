package com.zalrara.modulesystem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The module system's service registry: a module registers its service under a name ("kika_sound",
 * "kika_font"...) and others look it up by that name.
 */
public final class SystemContext {
    private static final SystemContext INSTANCE = new SystemContext();

    private final Map<String, Object> services = new ConcurrentHashMap<>();

    private SystemContext() {
    }

    public static SystemContext getInstance() {
        return INSTANCE;
    }

    public void registerService(String name, Object service) {
        services.put(name, service);
    }

    /** The service registered under the name, or null when no module registered one. */
    public Object getSystemService(String name) {
        return services.get(name);
    }
}
