/*
 * Contract for an interstitial source: it takes an event listener and checks availability per
 * placement.
 */
package app.interstitial;

import ad.mediation.listener.EventCallback;

public interface InterstitialAdapter {
    void setAdListener(EventCallback adListener);
    boolean isAvailable(String placementId);
}
