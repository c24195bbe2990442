/*
 * Contract BannerAdManager drives: load by unit id and size, then showBanner picks the first
 * adapter whose canShow accepts a task and calls show.
 */
package app.ads.banner;

import android.content.Context;
import android.view.ViewGroup;

import ad.mediation.listener.AdListener2;

public interface BannerAdapter {
    void load(Context context, String unitId, AdSize2 size, AdListener2 listener);

    void show(Context context, AdTask ad, ViewGroup root);

    AdTask getAd(String unitId);

    boolean isReady3(String unitId);

    boolean canShow(AdTask ad);
}
