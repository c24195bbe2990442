package app.init;

import android.content.Context;

/**
 * Static entry point that initializes the SDK services with the application context.
 */
public abstract class AppBootstrap {

    private static SdkInitializer initializer = new SdkInitializer();

    public static void init(Context context) {
        // A null context throws NullPointerException here, before SdkInitializer's own check.
        initializer.initialize(context.getApplicationContext());
    }

    public static boolean isInitialized() {
        return initializer.isInitialized();
    }
}
