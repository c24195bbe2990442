/*
 * Tracks whether a locked detail item can be applied and whether an ad should show, exposing both
 * as LiveData. The page calls initPageState to choose APPLY or UNLOCK, and unlock once access is
 * granted. It also calls onStart and onStop, so that every start after the first stop re-emits the
 * ad flag.
 */
package com.bralerix.shader.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ads.BooleanPrefs;

import app.config.AdBlockBilling;
import app.unlock.state.ApplyState;

import kotlin.jvm.internal.Intrinsics;
public final class DinosaurDetailViewModel extends ViewModel {
    private final MutableLiveData _applyStatus = new MutableLiveData();
    private final MutableLiveData _showAd = new MutableLiveData();
    private final LiveData applyStatus = this._applyStatus;
    private boolean mIsEnableRefreshAd;
    private final LiveData showAd = this._showAd;

    public DinosaurDetailViewModel() {
        // showAd starts true only when ad blocking is off.
        this._showAd.setValue(Boolean.valueOf(AdBlockBilling.isAdBlockEnabled() ^ true));
    }

    public final LiveData getApplyStatus() {
        return this.applyStatus;
    }

    public final LiveData getShowAd() {
        return this.showAd;
    }

    public final void initPageState(String name, String key, boolean isLocked) {
        MutableLiveData applyStatusData = this._applyStatus;
        applyStatusData.setValue(!isLocked || checkUnlockedStatus(name, key) ? ApplyState.APPLY : ApplyState.UNLOCK);
    }

    /**
     * Ad blocking counts as unlocked before any other check. A null or empty name or key then
     * means locked; otherwise the preference stored for that pair decides.
     */
    private final boolean checkUnlockedStatus(String name, String key) {
        if (AdBlockBilling.isAdBlockEnabled()) {
            return true;
        }
        if (name == null || name.length() == 0 || key == null || key.length() == 0) {
            return false;
        }
        return BooleanPrefs.INSTANCE.getBoolean(name, key);
    }

    public final void onStart() {
        // Setting TRUE on a LiveData that already holds TRUE still notifies observers again.
        // Nothing happens on the first start, or while showAd is false.
        if (this.mIsEnableRefreshAd && Intrinsics.areEqual(this.showAd.getValue(), Boolean.TRUE)) {
            this._showAd.setValue(Boolean.TRUE);
        }
    }

    public final void onStop() {
        if (!this.mIsEnableRefreshAd) {
            this.mIsEnableRefreshAd = true;
        }
    }

    public final void unlock(String name, String key) {
        if (!(name == null || name.length() == 0)) {
            if (!(key == null || key.length() == 0)) {
                // Both strings must be non-empty; otherwise neither the preference call nor the
                // status change happens.
                BooleanPrefs.INSTANCE.getBooleanWithDefault(name, key, true);
                this._applyStatus.setValue(ApplyState.APPLY);
            }
        }
    }
}
