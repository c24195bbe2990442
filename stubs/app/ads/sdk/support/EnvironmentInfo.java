// Stand-in for the internals of the Open Measurement SDK (Fyber's OMID build, here under app.ads.sdk),
// which no registry serves here: SdkInitializer starts them; they measure no ad.
package app.ads.sdk.support;

import android.content.Context;
import android.os.Build;

/** The app and OS that events are reported from. */
public final class EnvironmentInfo {
    private static String appId;
    private static String osVersion;

    private EnvironmentInfo() {
    }

    public static void init(Context context) {
        appId = context.getPackageName();
        osVersion = Build.VERSION.RELEASE;
    }

    public static String describe() {
        return appId + " on Android " + osVersion;
    }
}
