package com.bralerix.event.app;

import android.content.Context;

import ads.AnalyticsLogger;

/**
 * Reports what the user does with the camera permission popup of the transparent keyboard theme
 * (app/theme/PermissionHelper) to the app's analytics.
 */
public class TransparentKeyboardPermissionEventReporter implements PermissionEventReporter {

    @Override
    public void reportShow(Context context) {
        AnalyticsLogger.getInstance().logEvent("transparent_keyboard_permission_show", 2);
    }

    @Override
    public void reportAllowClick(Context context) {
        AnalyticsLogger.getInstance().logEvent("transparent_keyboard_permission_allow", 2);
    }

    @Override
    public void reportDenyClick(Context context) {
        AnalyticsLogger.getInstance().logEvent("transparent_keyboard_permission_deny", 2);
    }
}
