// Stand-in for the Singular SDK (com.singular.sdk:singular_sdk, here under the package singular), which
// no registry serves here: it keeps its configuration and records the revenue it is given.
package singular;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SingularSdk {
    private static final String TAG = "Singular";
    private static SingularConfig config;
    private static final List<AdRevenue> revenues = new ArrayList<>();

    private SingularSdk() {
    }

    /** Keeps the configuration; false without an API key, as the SDK refuses to start then. */
    public static synchronized boolean init(Context context, SingularConfig singularConfig) {
        if (singularConfig == null || singularConfig.apiKey == null || singularConfig.apiKey.isEmpty()) {
            return false;
        }
        config = singularConfig;
        return true;
    }

    /** Records the revenue when the SDK was started; ignored before. */
    public static synchronized void trackRevenue(AdRevenue revenue) {
        if (config == null) {
            Log.w(TAG, "trackRevenue before init: ignored");
            return;
        }
        revenues.add(revenue);
        Log.d(TAG, "revenue " + revenue);
    }

    /** The revenues recorded so far, oldest first. */
    public static synchronized List<AdRevenue> getTrackedRevenues() {
        return Collections.unmodifiableList(new ArrayList<>(revenues));
    }
}
