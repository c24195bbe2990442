/*
 * Reads from the settings service whether floating mode is on for the current orientation. Enabled
 * and active give the same answer, and the state value maps it to 1 or 0.
 */
package app.floating;

import app.keyboard.prefs.KeyboardPrefs;

import com.bralerix.application.AppContext;

import services.ServiceManager;
import services.ServiceType;

import app.device.ScreenUtils;

public class FloatingModeUtils {
    public static boolean isFloatingEnabled() {
        return readFloatingSetting();
    }

    public static boolean isFloatingActive() {
        return isFloatingEnabled();
    }

    public static boolean readFloatingSetting() {
        return ((KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING)).isFloatModeOn(ScreenUtils.isLandscape(AppContext.getInstance().getContext()));
    }

    public static int getFloatingStateValue() {
        return isFloatingEnabled() ? 1 : 0;
    }
}
