// Stand-in for the internals of the Open Measurement SDK (Fyber's OMID build, here under app.ads.sdk),
// which no registry serves here: SdkInitializer starts them; they measure no ad.
package app.ads.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Runs measurement events on the main thread. */
public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();
    private Handler handler;

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        handler = new Handler(context.getMainLooper() != null ? context.getMainLooper() : Looper.getMainLooper());
    }

    public void dispatch(Runnable event) {
        if (handler != null) {
            handler.post(event);
        }
    }
}
