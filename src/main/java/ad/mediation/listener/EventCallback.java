package ad.mediation.listener;

import android.os.Bundle;

/**
 * Receives the ad events (request, loaded, failed, shown, clicked, closed, reward, revenue) of a unit.
 */
public interface EventCallback {
    void track(String unitId, String event, Bundle bundle);
}
