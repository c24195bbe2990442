package com.bralerix.ui;

import android.os.Build;

import java.util.Locale;

/** The user agent the app sends to its server: app, version, Android release and device. */
public final class UserAgentUtils {
    private UserAgentUtils() {
    }

    public static String getUserAgent() {
        String system = System.getProperty("http.agent");
        String device = String.format(Locale.US, "(Linux; Android %s; %s Build/%s)",
                Build.VERSION.RELEASE, Build.MODEL, Build.ID);
        return "Keyboard/7.3.0.0 " + (system != null && !system.isEmpty() ? system : device);
    }
}
