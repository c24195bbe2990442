// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry serves here: loads succeed with a plain placeholder ad, delivered through the callbacks.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAds;
import com.google.android.gms.ads.StandInFullScreenAd;

/** A rewarded ad: showing it opens the placeholder, then rewards and closes it on the next turn. */
public class RewardedAd extends StandInFullScreenAd {
    private static final RewardItem REWARD = new RewardItem() {
        @Override
        public int getAmount() {
            return 1;
        }

        @Override
        public String getType() {
            return "reward";
        }
    };

    protected RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        LoadAdError blank = StandInAds.blankUnitError(adUnitId);
        StandInAds.post(() -> {
            if (blank != null) {
                callback.onAdFailedToLoad(blank);
            } else {
                callback.onAdLoaded(new RewardedAd(adUnitId));
            }
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        showOnce(rewardListener == null ? null : () -> rewardListener.onUserEarnedReward(REWARD));
    }
}
