// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry serves here: loads succeed with a plain placeholder ad, delivered through the callbacks.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner: a load puts a placeholder of the ad size in it; a tap on it counts as a click. */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener paidEventListener;
    private ResponseInfo responseInfo;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        StandInAds.post(() -> {
            if (destroyed) {
                return;
            }
            LoadAdError blank = StandInAds.blankUnitError(adUnitId);
            if (blank != null) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(blank);
                }
                return;
            }
            removeAllViews();
            TextView placeholder = StandInAds.placeholder(getContext(), "Ad");
            placeholder.setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClicked();
                    adListener.onAdOpened();
                    adListener.onAdClosed();
                }
            });
            addView(placeholder, new LayoutParams(adSize.getWidthInPixels(getContext()),
                    adSize.getHeightInPixels(getContext()), Gravity.CENTER));
            responseInfo = new ResponseInfo();
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            if (isAttachedToWindow()) {
                recordImpression();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (responseInfo != null && !destroyed) {
            recordImpression();
        }
    }

    private boolean impressionRecorded;

    private void recordImpression() {
        if (impressionRecorded) {
            return;
        }
        impressionRecorded = true;
        if (adListener != null) {
            adListener.onAdImpression();
        }
        if (paidEventListener != null) {
            paidEventListener.onPaidEvent(StandInAds.zeroValue());
        }
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
        adListener = null;
        paidEventListener = null;
    }
}
