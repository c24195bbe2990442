package com.bralerix.event.app;

import android.content.Context;

/**
 * Reports what the user does with the permission popup: shown, allowed, denied.
 */
public interface PermissionEventReporter extends java.io.Serializable {
    void reportShow(Context context);

    void reportAllowClick(Context context);

    void reportDenyClick(Context context);
}
