package ad.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.ads.banner.BannerAdapter;
import app.interstitial.InterstitialAdapter;
import app.nativead.AdLoader2;
import ad.reward.AdUnitProvider;
import ads.appopen2.AppOpenAdapter;
import ad.mediation.listener.AdListener2;

import app.core.Logger;

public abstract class BaseAdAdapter implements AdLifecycle, InterstitialAdapter, AdLoader2, BannerAdapter, AdUnitProvider, AppOpenAdapter {
    private AdConfig config = null;

    public BaseAdAdapter(AdConfig config) {
        this.config = config;
    }

    public AdConfig getConfig() {
        return config;
    }

    @Override
    public void loadAd(Context context, AdConfig params, AdLoadListener listener) {
        // Only stores params; the listener is never called here.
        setConfig(params);
    }

    @Override
    public void setConfig(AdConfig params) {
        this.config = params;
    }

    @Override
    public void load3(Context context, String slotUnitId, AdListener2 admAdListener) {
        // An empty id reports failure but does not return, so the load is still logged.
        if (TextUtils.isEmpty(slotUnitId)) admAdListener.onLoadFailed(slotUnitId);
        Logger.INSTANCE.log("call " + ("adapter's load " + slotUnitId));
    }

    @Override
    public void show2(Activity activity, String slotUnitId) {
        // An empty id returns before the show call is logged.
        if (TextUtils.isEmpty(slotUnitId)) {
            Logger.INSTANCE.log("show failed, context or slotUnitId is null");
            return;
        }
        Logger.INSTANCE.log("call " + ("adapter's show " + slotUnitId));
    }

    @Override
    public abstract boolean isReady4(String slotUnitId);
}
