/*
 * Reads the device's Settings.Secure ANDROID_ID once, when the class is first used, through the
 * application instance's content resolver, and serves it from one shared instance.
 */
package app.adconfig;

import android.provider.Settings;

import com.bralerix.application.IMEApplication;

public final class DeviceId {
    public static final DeviceId instance = new DeviceId();
    private static final String androidId;

    static {
        // Because this runs in a static initializer, the application instance must already exist
        // when DeviceId is first touched.
        androidId = Settings.Secure.getString(
                IMEApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    private DeviceId() {
    }

    public final String getAndroidId() {
        return androidId;
    }
}
