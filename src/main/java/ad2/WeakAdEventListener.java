/*
 * Forwards each ad callback to a listener held only through a weak reference, so this wrapper
 * never keeps that listener reachable by itself. Every handler runs the superclass version first,
 * then fetches the listener. When the listener has already been collected, the event is dropped
 * without error. Unlike the plain wrapper, it also forwards onReward.
 */
package ad2;

import java.lang.ref.WeakReference;

import ad.mediation.listener.AdListener2;

public final class WeakAdEventListener extends ad.reward.AdListener2 {

    /**
     * Read again on every callback, so a listener collected between two events stops getting them
     * from that point on.
     */
    private final WeakReference listenerRef;

    public WeakAdEventListener(ad.reward.AdListener2 listener) {
        super();
        this.listenerRef = new WeakReference(listener);
    }

    @Override
    public void onClicked(String unitId) {
        // The superclass handler runs even when the wrapped listener is gone.
        super.onClicked(unitId);
        AdListener2 listener = (ad.reward.AdListener2) this.listenerRef.get();
        // A null here means the listener was garbage collected, and the event ends quietly.
        if (listener == null) {
            return;
        }
        listener.onClicked(unitId);
    }

    @Override
    public void onClosed(String unitId) {
        super.onClosed(unitId);
        AdListener2 listener = (ad.reward.AdListener2) this.listenerRef.get();
        if (listener == null) {
            return;
        }
        listener.onClosed(unitId);
    }

    @Override
    public void onFailed(String unitId) {
        super.onFailed(unitId);
        AdListener2 listener = (ad.reward.AdListener2) this.listenerRef.get();
        if (listener == null) {
            return;
        }
        listener.onFailed(unitId);
    }

    @Override
    public void onLoaded(String unitId) {
        super.onLoaded(unitId);
        AdListener2 listener = (ad.reward.AdListener2) this.listenerRef.get();
        if (listener == null) {
            return;
        }
        listener.onLoaded(unitId);
    }

    @Override
    public void onShown(String unitId) {
        super.onShown(unitId);
        AdListener2 listener = (ad.reward.AdListener2) this.listenerRef.get();
        if (listener == null) {
            return;
        }
        listener.onShown(unitId);
    }

    @Override
    public void onReward(String unitId) {
        super.onReward(unitId);
        // This needs the ad.reward.AdListener2 type because onReward is not an AdListener2 call.
        ad.reward.AdListener2 listener = (ad.reward.AdListener2) this.listenerRef.get();
        if (listener == null) {
            return;
        }
        // Reached only while the listener is still alive, just like the other callbacks.
        listener.onReward(unitId);
    }


}
