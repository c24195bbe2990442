// Stand-in for the internals of the Open Measurement SDK (Fyber's OMID build, here under app.ads.sdk),
// which no registry serves here: SdkInitializer starts them; they measure no ad.
package app.ads.sdk.core;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The open measurement sessions: none are opened by the stand-in. */
public final class SessionRegistry {
    private static final SessionRegistry INSTANCE = new SessionRegistry();
    private final Set<Object> sessions = Collections.synchronizedSet(new LinkedHashSet<>());

    public static SessionRegistry getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        sessions.clear();
    }

    public boolean hasActiveSessions() {
        return !sessions.isEmpty();
    }
}
