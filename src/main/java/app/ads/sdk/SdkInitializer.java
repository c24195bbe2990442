/*
 * Performs the SDK's one-time setup. init rejects a null context. On the first call only, it marks
 * itself initialized and passes the context to each core and support component in a fixed order.
 * Later calls return without doing anything.
 */
package app.ads.sdk;

import android.content.Context;

import app.ads.sdk.core.ActivityMonitor;
import app.ads.sdk.core.EventDispatcher;
import app.ads.sdk.core.LifecycleTracker;
import app.ads.sdk.core.SessionRegistry;
import app.ads.sdk.core.StateObserver;
import app.ads.sdk.support.Checks;
import app.ads.sdk.support.ContextHolder;
import app.ads.sdk.support.DeviceState;
import app.ads.sdk.support.EnvironmentInfo;

public class SdkInitializer {
    private boolean initialized;
    
    private void checkContext(final Context context) {
        Checks.checkNotNull(context, "Application Context cannot be null");
    }
    
    String getVersion() {
        return "1.5.1" + "-Fyber";
    }
    
    void init(Context context) {
        checkContext(context);
        
        if (!isInitialized()) {
            // The flag is set before any component runs. A repeated init call made during setup
            // therefore returns at once, and if a component throws, the flag stays true and setup
            // is not retried.
            setInitialized(true);

            SessionRegistry.getInstance().init(context);
            EventDispatcher.getInstance().init(context);
            ContextHolder.init(context);
            DeviceState.init(context);
            EnvironmentInfo.init(context);
            LifecycleTracker.getInstance().init(context);
            ActivityMonitor.getInstance().init(context);
            StateObserver.getInstance().init(context);
        }
    }
    
    void setInitialized(boolean b) {
        initialized = b;
    }
    
    boolean isInitialized() {
        return initialized;
    }
}
