/*
 * Zero-argument function that the lazy in AdConfigManager calls once to create the singleton
 * AdConfigManager.
 */
package app.adconfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConfigSingletonFactory extends Lambda implements Function0 {
    public static final ConfigSingletonFactory instance = new ConfigSingletonFactory();

    ConfigSingletonFactory() {
        super(0);
    }

    @Override
    public final AdConfigManager invoke() {
        return new AdConfigManager();
    }
}
