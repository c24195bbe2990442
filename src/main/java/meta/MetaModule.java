package meta;

import android.content.Context;

import app.core.Logger;

/** Reports the app's usage events; here they go to the log. */
public final class MetaModule {
    private static final MetaModule INSTANCE = new MetaModule();

    private MetaModule() {
    }

    public static MetaModule getInstance() {
        return INSTANCE;
    }

    public void trackEvent(Context context, String event) {
        Logger.log("MetaModule", "event " + event);
    }
}
