/*
 * Attaches the application context, then hands the same context and intent to two referrer
 * receivers in turn: the library's receiver first, ReferrerReceiver2 second; nothing happens when
 * the context or its resources are null.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;

import com.bralerix.application.AppContext;
import com.bralerix.datacollect.receiver.ReferrerReceiver;

public class ReferrerForwarder {

    public void handleReferrer(Context context, Intent intent) {
        if (context != null && context.getResources() != null) {
            Context appContext = context.getApplicationContext();
            AppContext.getInstance().attach(appContext);
            new ReferrerReceiver().onReceive(context, intent);
            new ReferrerReceiver2().onReceive(context, intent);
        }
    }
}
