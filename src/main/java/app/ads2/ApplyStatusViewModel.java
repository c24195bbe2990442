/*
 * Decides whether a theme can be applied at once or must first be unlocked, and publishes the
 * answer as an ApplyState through LiveData for the screen to observe. requestApply reads unlock
 * flags from BooleanPrefs, or treats everything as unlocked when ad blocking is enabled.
 * unlockTheme moves the state to APPLY. updateAppliedState ends the flow at APPLIED, after which
 * requestApply leaves the state unchanged.
 */
package app.ads2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ads.BooleanPrefs;

import app.config.AdBlockBilling;
import app.unlock.state.ApplyState;

import kotlin.jvm.internal.Intrinsics;

public final class ApplyStatusViewModel extends ViewModel {
    private final MutableLiveData applyStatusMutable = new MutableLiveData();
    private final LiveData applyStatus;
    private boolean applied;

    public ApplyStatusViewModel() {
        LiveData status = this.applyStatusMutable;
        this.applyStatus = status;
    }

    public final LiveData getApplyStatus() {
        return this.applyStatus;
    }

    /**
     * Returns true whenever ad blocking is enabled. Otherwise a null or empty type or id counts as
     * locked, and only a non-empty pair is looked up in the prefs.
     */
    private final boolean checkUnlockedStatus(String resType, String id) {
        if (AdBlockBilling.isAdBlockEnabled()) {
            return true;
        } else {
            if (resType != null && resType.length() != 0 && id != null && id.length() != 0) {
                return BooleanPrefs.INSTANCE.getBoolean(resType, id);
            } else {
                return false;
            }
        }
    }

    public final void requestApply(String resType, String unlockAdId, int defaultId, boolean reward) {
        Object value = this.applyStatusMutable.getValue();
        if (value != ApplyState.APPLIED) {
            // Example: reward is true, id 7 is not unlocked for the type, and unlockAdId is
            // unlocked, so the state becomes APPLY. If neither is unlocked, it becomes UNLOCK.
            if (reward && !this.checkUnlockedStatus(resType, String.valueOf(defaultId))) {
                boolean unlockedByAd = this.checkUnlockedStatus(resType, unlockAdId);
                if (unlockedByAd) {
                    this.applyStatusMutable.setValue(ApplyState.APPLY);
                } else {
                    this.applyStatusMutable.setValue(ApplyState.UNLOCK);
                }
            } else {
                this.applyStatusMutable.setValue(ApplyState.APPLY);
            }
        }
    }

    public final boolean isApplied() {
        return this.applied;
    }

    public final void unlockTheme(String resType, int id) {
        // An empty or null type leaves both the prefs and the state untouched.
        if (resType != null && resType.length() != 0) {
            BooleanPrefs.INSTANCE.getBooleanWithDefault(resType, String.valueOf(id), true);
            this.applyStatusMutable.setValue(ApplyState.APPLY);
        }
    }

    public final void updateAppliedState() {
        Object current = this.applyStatusMutable.getValue();
        // applied is true only when no state had been posted before this call.
        this.applied = current == null;
        this.applyStatusMutable.setValue(ApplyState.APPLIED);
    }

    public final void setApplyStatus(ApplyState status) {
        Intrinsics.checkNotNullParameter(status, "status");
        this.applyStatusMutable.setValue(status);
    }
}
