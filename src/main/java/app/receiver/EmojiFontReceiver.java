/*
 * Reacts to a broadcast by resetting the emoji style to "System" and reloading emoji through the
 * setting and emoji services.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.keyboard.prefs.EmojiLoader;
import app.keyboard.prefs.KeyboardPrefs;
import com.bralerix.application.AppContext;
import services.ServiceManager;
import services.ServiceType;

public class EmojiFontReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        if (context != null && context.getResources() != null) {
            Context appContext = context.getApplicationContext();
            // The application context is attached before the service lookups below, so they run
            // with it registered.
            AppContext.getInstance().attach(appContext);
            // Any other action is ignored after the attach.
            if ("android.intent.qisi.action.EMOJI_FONT_SETTING".equals(intent.getAction())) {
                ((KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING)).setEmojiStyle("System");
                ((EmojiLoader) ServiceManager.getService(ServiceType.SERVICE_EMOJI)).reload(true);
            }
        }
    }
}
