/*
 * Loads a rewarded ad on request, shows it as soon as it loads, and reports loading, failure and
 * reward outcomes through LiveData. loadRewardedAd marks loading and registers rewardCallback
 * through a WeakAdEventListener. On load the callback shows the ad on the first activity, and
 * onReward marks the reward. On close it publishes earned or missed, then preloads the next ad.
 * The callback is held strongly in a field of this view model.
 */
package app.ads2;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ad.reward.RewardAdManager;
import ad2.WeakAdEventListener;
import app.config.AdBlockBilling;
import app.util2.ActivityStack;
import ads.AdManager;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedAdViewModel extends ViewModel {
    private final MutableLiveData<Boolean> adErrorState = new MutableLiveData<>();
    private final LiveData<Boolean> adErrorStateView = adErrorState;
    private final MutableLiveData<Boolean> adLoadingState = new MutableLiveData<>();
    private final LiveData<Boolean> adLoadingStateView = adLoadingState;
    private final ad.reward.AdListener2 rewardCallback = new ad.reward.AdListener2() {
        // Reset on every load and set by onReward, so only a reward for the ad just shown counts
        // at close.
        private boolean rewardEarned;

        @Override
        public void onClosed(String unitId) {
            Intrinsics.checkNotNullParameter(unitId, "unitId");
            super.onClosed(unitId);
            // A reward counts only if onReward came between this ad's load and its close.
            // Otherwise the missed state gets TRUE.
            if (this.rewardEarned) {
                // Active observers receive FALSE, then TRUE; an observer attaching later reads
                // only TRUE.
                rewardEarnedState.setValue(Boolean.FALSE);
                rewardEarnedState.setValue(Boolean.TRUE);
            } else {
                rewardMissedState.setValue(Boolean.TRUE);
            }
            // Begins the next load right after close, without passing this callback.
            RewardedAdViewModel.this.preloadRewardedAd();
        }

        @Override
        public void onFailed(String unitId) {
            Intrinsics.checkNotNullParameter(unitId, "unitId");
            super.onFailed(unitId);
            // Observers active now see TRUE, then FALSE, while one attaching later reads only
            // FALSE; loading ends as well.
            adErrorState.setValue(Boolean.TRUE);
            Boolean done = Boolean.FALSE;
            adErrorState.setValue(done);
            adLoadingState.setValue(done);
        }

        @Override
        public void onLoaded(String unitId) {
            Intrinsics.checkNotNullParameter(unitId, "unitId");
            super.onLoaded(unitId);
            this.rewardEarned = false;
            Activity firstActivity = ActivityStack.getFirstActivity();
            if (firstActivity != null) {
                RewardAdManager rewardAdManager = AdManager.instance.getAdSdk().getRewardAdManager();
                if (rewardAdManager != null) {
                    // Shown on the first activity rather than the caller's; without a first
                    // activity the ad is loaded but not shown, and loading still ends.
                    rewardAdManager.showRewardAd(firstActivity, "apply_reward");
                }
            }
            adLoadingState.setValue(Boolean.FALSE);
        }

        @Override
        public void onReward(String unitId) {
            Intrinsics.checkNotNullParameter(unitId, "unitId");
            super.onReward(unitId);
            this.rewardEarned = true;
        }
    };
    /**
     * Gets TRUE on each close that followed a reward; exposed through getRewardEarnedStateView.
     */
    private final MutableLiveData<Boolean> rewardEarnedState = new MutableLiveData<>();
    private final LiveData<Boolean> rewardEarnedStateView = rewardEarnedState;
    /**
     * Gets TRUE when an ad closes without a reward.
     */
    private final MutableLiveData<Boolean> rewardMissedState = new MutableLiveData<>();
    private final LiveData<Boolean> rewardMissedStateView = rewardMissedState;

    /** True while an ad loads: the unlock screens show their progress for it. */
    public final LiveData<Boolean> getAdErrorStateView() {
        return this.adLoadingStateView;
    }

    /** True once a load fails: the unlock screens toast "Loading failed" for it. */
    public final LiveData<Boolean> getAdLoadingStateView() {
        return this.adErrorStateView;
    }

    public final LiveData<Boolean> getRewardEarnedStateView() {
        return this.rewardEarnedStateView;
    }

    public final void loadRewardedAd(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        // With ad-block enabled or no first activity, nothing starts and the loading state is left
        // as it was.
        if (!AdBlockBilling.isAdBlockEnabled()) {
            Activity firstActivity = ActivityStack.getFirstActivity();
            if (firstActivity != null) {
                // Marked before the manager call; onLoaded or onFailed sets it back to FALSE.
                this.adLoadingState.setValue(Boolean.TRUE);
                RewardAdManager rewardAdManager = AdManager.instance.getAdSdk().getRewardAdManager();
                if (rewardAdManager != null) {
                    rewardAdManager.loadRewardAd(firstActivity, "apply_reward", new WeakAdEventListener(this.rewardCallback), lifecycleOwner);
                }
            }
        }
    }

    /**
     * Called from onClosed; it does nothing without a first activity or a reward manager, and
     * unlike loadRewardedAd it does not check ad-block.
     */
    public final void preloadRewardedAd() {
        Activity firstActivity = ActivityStack.getFirstActivity();
        if (firstActivity != null) {
            RewardAdManager rewardAdManager = AdManager.instance.getAdSdk().getRewardAdManager();
            if (rewardAdManager != null) {
                // mask 12 leaves listener and lifecycle owner at their defaults
                RewardAdManager.loadRewardAdWithDefaults(rewardAdManager, firstActivity, "apply_reward", null, null, 12, null);
            }
        }
    }
}
