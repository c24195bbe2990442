/*
 * Passes MAX rewarded-ad events on to an AdListener2. Every event is tagged with the unit id given
 * at construction. When an ad loads, the loaded callback runs first and the listener hears
 * onLoaded after it. Load failures and display failures both become onFailed. When the listener is
 * null, events are only logged, except that the loaded callback still runs.
 */
package rewardads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import app.core.Logger;

import ad.mediation.listener.AdListener2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class RewardedAdListener implements MaxRewardedAdListener {
    private final String adUnitId;
    /**
     * May be null; the constructor checks only the unit id and the loaded callback.
     */
    private final AdListener2 listener;
    /**
     * Called with the unit id each time an ad finishes loading.
     */
    private final Function1 loadedCallback;

    public RewardedAdListener(String mUnitId, AdListener2 listener, Function1 onLoaded) {
        Intrinsics.checkNotNullParameter(mUnitId, "mUnitId");
        Intrinsics.checkNotNullParameter(onLoaded, "onLoaded");
        this.adUnitId = mUnitId;
        this.listener = listener;
        this.loadedCallback = onLoaded;
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(reward, "reward");
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            adListener2.onReward(this.adUnitId);
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // In RewardedAdCache this callback caches the ad, so a listener that checks readiness in
        // onLoaded already finds the ad cached.
        this.loadedCallback.invoke(this.adUnitId);
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            adListener2.onLoaded(this.adUnitId);
        }
        Logger.INSTANCE.log("applovin loaded " + this.adUnitId);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // The SDK's adUnitId is only null-checked; the id stored at construction is what gets
        // reported.
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(error, "error");
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            adListener2.onFailed(this.adUnitId);
        }
        Logger.INSTANCE.log("applovin failed " + this.adUnitId + " , error : " + error);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(error, "error");
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            // A display failure goes to the same onFailed as a load failure, so the listener
            // cannot tell the two apart.
            adListener2.onFailed(this.adUnitId);
        }
        Logger.INSTANCE.log("applovin display failed " + this.adUnitId + " , error : " + error);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            adListener2.onClicked(this.adUnitId);
        }
        Logger.INSTANCE.log("applovin clicked " + this.adUnitId);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            adListener2.onShown(this.adUnitId);
        }
        Logger.INSTANCE.log("applovin shown " + this.adUnitId);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            // Closing the ad is reported as onClosed whether or not the user earned the reward.
            adListener2.onClosed(this.adUnitId);
        }
        Logger.INSTANCE.log("applovin closed " + this.adUnitId);
    }
}
