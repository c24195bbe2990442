/*
 * Contract for an ad source that checks readiness, loads with a listener and shows, each keyed by
 * unit id.
 */
package ad.reward;

import android.content.Context;

public interface AdUnitProvider {
    boolean isReady2(String unitId);
    void load2(Context context, String unitId, ad.mediation.listener.AdListener2 adListener2);
    void show(Context context, String unitId);
}
