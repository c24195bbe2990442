package app.ads.sdk;

import android.content.Context;

/**
 * Static entry points for initializing the SDK.
 * <p>
 * See {@link SdkInitializer}.
 */
public abstract class AdSdk {
    public static final int DEFAULT_FLAGS = 0;
    
    private static SdkInitializer sdkInitializer = new SdkInitializer();
    
    /**
     * Initializes the SDK with the application context of the given context.
     *
     * @param context any context of the application.
     */
    public static void init(final Context context) {
        // Only the application context is passed on, whatever context the caller gives. A null
        // argument throws here, before SdkInitializer's own null check runs.
        sdkInitializer.init(context.getApplicationContext());
    }

    /**
     * @return the SDK version string.
     */
    public static String getVersion() {
        return sdkInitializer.getVersion();
    }
    
    public static boolean isInitialized() {
        return sdkInitializer.isInitialized();
    }
}
