package ad.mediation.listener;

/**
 * The ad listener every loader, adapter and screen passes around: each callback carries the unit
 * id and does nothing unless overridden.
 */
public class AdListener2 {

    public void onLoaded(String unitId) {
    }

    public void onFailed(String unitId) {
    }

    public void onClosed(String unitId) {
    }

    public void onClicked(String unitId) {
    }

    public void onShown(String unitId) {
    }

    public void onReward(String unitId) {
    }
}
