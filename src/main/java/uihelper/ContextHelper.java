package uihelper;

import android.content.Context;

import app.debug.TestExtras;

import app.keyboard.prefs.IdentityTask;

public class ContextHelper extends TestExtras {

    /**
     * Only passes the message on to IdentityTask.reportEvent.
     */
    public static void showText(Context context, String msg) {
        IdentityTask.reportEvent(context, msg);
    }

}
