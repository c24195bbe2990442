// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which no registry serves here:
// the SDK initialises, and loads succeed with a plain placeholder ad, delivered through the listeners.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;

/** A native ad view inflated from the binder's layout; rendering fills its asset views. */
public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        if (binder.layoutResourceId != 0) {
            LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
        }
    }

    /** Puts the placeholder assets in the bound views; a tap on any of them is a click. */
    void render(MaxAd ad, View.OnClickListener onClick) {
        setText(binder.titleTextViewId, "Ad");
        setText(binder.bodyTextViewId, "Placeholder ad for " + ad.getAdUnitId());
        setText(binder.advertiserTextViewId, "Stand-in");
        setText(binder.callToActionButtonId, "Open");
        View media = find(binder.mediaContentViewGroupId);
        if (media instanceof ViewGroup) {
            ImageView image = new ImageView(getContext());
            image.setBackgroundColor(Color.rgb(0x90, 0xA4, 0xAE));
            ((ViewGroup) media).removeAllViews();
            ((ViewGroup) media).addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int id : new int[] {binder.titleTextViewId, binder.bodyTextViewId, binder.advertiserTextViewId,
                binder.iconImageViewId, binder.mediaContentViewGroupId, binder.callToActionButtonId}) {
            View view = find(id);
            if (view != null) {
                view.setOnClickListener(onClick);
            }
        }
    }

    private View find(int id) {
        return id == 0 ? null : findViewById(id);
    }

    private void setText(int id, String text) {
        View view = find(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
