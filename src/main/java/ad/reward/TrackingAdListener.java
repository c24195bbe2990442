/*
 * Wraps another listener so that each ad event is logged, reported to an optional tracker under an
 * event name, and then forwarded to the wrapped listener when one is set. Elapsed time is measured
 * from construction, so the loaded, shown and reward reports each carry milliseconds since the
 * wrapper was created. Every override calls the superclass callback before tracking and
 * forwarding. The wrapped listener can be swapped with setListener at any time, because each
 * callback reads the field when it runs.
 */
package ad.reward;

import android.os.Bundle;

import app.core.Logger;
import ad.mediation.listener.EventCallback;
import ad.mediation.listener.AdListener2;

/**
 * Used as a wrapper report statistics
 */
public final class TrackingAdListener extends ad.reward.AdListener2 {
    /**
     * Set once in the constructor, so the reported elapsed times count from when this wrapper was
     * created, not from when the request was made.
     */
    private final long startTime;

    private final EventCallback tracker;

    /**
     * Not final, because setListener can replace or clear it; each callback reads it anew, so
     * events after a swap reach the new listener.
     */
    private AdListener2 listener;

    public final AdListener2 getListener() {
        return listener;
    }

    public final void setListener(AdListener2 adListener) {
        this.listener = adListener;
    }

    /**
     * The unit id is carried by each callback, so the adapters' three-argument form only names it.
     */
    public TrackingAdListener(String unitId, AdListener2 listener, EventCallback tracker) {
        this(listener, tracker);
    }

    public TrackingAdListener(AdListener2 listener, EventCallback tracker) {
        this.listener = listener;
        this.tracker = tracker;

        this.startTime = System.currentTimeMillis();
    }

    /**
     * Not a callback override: it only logs and tracks a "request" event and never reaches the
     * wrapped listener.
     */
    public final void onRequest(String adUnitId) {
        Logger.INSTANCE.log(("adm request " + adUnitId));

        EventCallback eventCallback = tracker;
        if (eventCallback != null) {
            eventCallback.track(adUnitId, "request", null);
        }

    }

    @Override
    public void onClicked(String adUnitId) {
        super.onClicked(adUnitId);

        Logger.INSTANCE.log(("adm click " + adUnitId));

        EventCallback eventCallback = tracker;
        if (eventCallback != null) {
            eventCallback.track(adUnitId, "clicked", null);
        }

        AdListener2 adListener = listener;
        if (adListener != null) {
            adListener.onClicked(adUnitId);
        }

    }

    @Override
    public void onClosed(String adUnitId) {
        super.onClosed(adUnitId);
        Logger.INSTANCE.log(("adm closed "));

        EventCallback eventCallback = tracker;
        if (eventCallback != null) {
            eventCallback.track(adUnitId, "closed", null);
        }

        AdListener2 adListener = listener;
        if (adListener != null) {
            adListener.onClosed(adUnitId);
        }

    }

    @Override
    public void onFailed(String adUnitId) {
        super.onFailed(adUnitId);

        Logger.INSTANCE.log(("adm load failed " + adUnitId));

        EventCallback eventCallback = tracker;
        if (eventCallback != null) {
            eventCallback.track(adUnitId, "failed", null);
        }

        AdListener2 adListener = listener;
        if (adListener != null) {
            adListener.onFailed(adUnitId);
        }

    }

    @Override
    public void onLoaded(String adUnitId) {
        super.onLoaded(adUnitId);

        Logger.INSTANCE.log(("adm loaded " + adUnitId));

        EventCallback eventCallback = tracker;
        if (eventCallback != null) {
            Bundle bundle = new Bundle();
            // For example, a wrapper created at 1000 ms that loads at 3500 ms reports toLoadTime
            // 2500.
            bundle.putLong("toLoadTime", System.currentTimeMillis() - this.startTime);
            eventCallback.track(adUnitId, "loaded", bundle);
        }

        AdListener2 adListener = listener;
        if (adListener != null) {
            adListener.onLoaded(adUnitId);
        }

    }

    @Override
    public void onShown(String adUnitId) {
        super.onShown(adUnitId);

        Logger.INSTANCE.log(("adm shown " + adUnitId));

        EventCallback eventCallback = tracker;
        if (eventCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("toImpressionTime", System.currentTimeMillis() - this.startTime);
            eventCallback.track(adUnitId, "shown", bundle);
        }

        AdListener2 adListener = listener;
        if (adListener != null) {
            adListener.onShown(adUnitId);
        }

    }

    @Override
    public void onReward(String adUnitId) {
        // Unlike the other callbacks, the log line comes before the superclass call, which does
        // nothing by default.
        Logger.INSTANCE.log(("adm reward " + adUnitId));
        super.onReward(adUnitId);

        EventCallback tkr = tracker;
        if (tkr != null) {
            Bundle bundle = new Bundle();
            // Reward reuses the toImpressionTime key, so its elapsed time is also measured from
            // construction rather than from the shown event.
            bundle.putLong("toImpressionTime", System.currentTimeMillis() - this.startTime);
            tkr.track(adUnitId, "reward", bundle);
        }
        // Prints true when no wrapped listener is set, in which case the reward goes no further.
        Logger.INSTANCE.log("adm reward mAdListener : " + (listener == null));
        AdListener2 adListener = listener;
        if (adListener != null) {
            adListener.onReward(adUnitId);
        }

    }
}
