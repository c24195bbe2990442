package ad.reward;

import ad.mediation.listener.BaseAdListener;

public class AdListener2 extends BaseAdListener {

    /**
     * Empty default so listeners only override reward handling when they need it.
     */
    public void onReward(String unitId) {
        // no-op by default
    }
}
