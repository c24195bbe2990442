/*
 * Static helper that forwards a context and message to IdentityTask.reportEvent.
 */
package uihelper;

import android.content.Context;

import app.debug.EventExtras;

import app.keyboard.prefs.IdentityTask;

public class ContextHelper extends EventExtras {

    public static void showText(Context context, String msg) {
        IdentityTask.reportEvent(context, msg);
    }

}
