/*
 * Passes each ad callback first to the superclass handler and then to an AdListener2 held through
 * a weak reference. The wrapper never keeps that listener reachable by itself. Once the listener
 * is collected, get() returns null and the events are dropped.
 */
package ad2;

import java.lang.ref.WeakReference;

import ad.mediation.listener.AdListener2;

/**
 * Weak reference {@link AdListener2}
 */
public final class WeakAdListener extends AdListener2 {

    /**
     * Held weakly so the listener can be collected while this wrapper is still registered.
     */
    private final WeakReference listenerRef;

    public WeakAdListener(AdListener2 listener) {
        super();
        this.listenerRef = new WeakReference(listener);
    }

    @Override
    public void onClicked(String unitId) {
        super.onClicked(unitId);
        AdListener2 listener = (AdListener2) this.listenerRef.get();
        // A collected listener ends the call here, after the superclass handler has already run.
        if (listener == null) {
            return;
        }
        listener.onClicked(unitId);
    }

    @Override
    public void onClosed(String slotId) {
        super.onClosed(slotId);
        AdListener2 listener = (AdListener2) this.listenerRef.get();
        if (listener == null) {
            return;
        }
        listener.onClosed(slotId);
    }

    @Override
    public void onFailed(String slotId) {
        super.onFailed(slotId);
        AdListener2 listener = (AdListener2) this.listenerRef.get();
        if (listener == null) {
            return;
        }
        listener.onFailed(slotId);
    }

    @Override
    public void onLoaded(String slotId) {
        super.onLoaded(slotId);
        AdListener2 listener = (AdListener2) this.listenerRef.get();
        if (listener == null) {
            return;
        }
        listener.onLoaded(slotId);
    }

    @Override
    public void onShown(String unitId) {
        super.onShown(unitId);
        AdListener2 listener = (AdListener2) this.listenerRef.get();
        if (listener == null) {
            return;
        }
        listener.onShown(unitId);
    }

}
