/*
 * Extends the mediation listener with a reward callback that does nothing unless a subclass
 * overrides it.
 */
package ad.reward;

public class AdListener2 extends ad.mediation.listener.AdListener2 {

    @Override
    public void onReward(String unitId) {
        // no-op by default
    }
}
