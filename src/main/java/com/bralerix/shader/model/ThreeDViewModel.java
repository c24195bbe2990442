/*
 * Tracks apply state and ad visibility for a 3D item, caching whether ad blocking, held as
 * isVipUser, is on. initPageState chooses APPLY or UNLOCK, and reward grants access. onStart
 * either reconciles a change in ad blocking or, after the first onStop, re-emits the ad flag.
 */
package com.bralerix.shader.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ads.BooleanPrefs;

import app.config.AdBlockBilling;
import app.unlock.state.ApplyState;

import kotlin.text.StringsKt;
public final class ThreeDViewModel extends ViewModel {
    private final MutableLiveData _applyStatus = new MutableLiveData();
    private final MutableLiveData _showAd = new MutableLiveData();
    private final LiveData applyStatus = this._applyStatus;
    private boolean isVipUser;
    private boolean mIsEnableRefreshAd;
    private final LiveData showAd = this._showAd;

    public ThreeDViewModel() {
        this.isVipUser = AdBlockBilling.isAdBlockEnabled();
        this._showAd.setValue(Boolean.valueOf(!this.isVipUser));
    }

    public final LiveData getApplyStatus() {
        return this.applyStatus;
    }

    public final LiveData getShowAd() {
        return this.showAd;
    }

    public final void initPageState(String name, boolean isLocked) {
        boolean unlocked = true;
        // The name serves as both preference name and key. A null or blank name, or an item that
        // is not locked, counts as unlocked without a lookup.
        if (name != null && !StringsKt.isBlank(name) && isLocked) {
            unlocked = BooleanPrefs.INSTANCE.getBoolean(name, name);
        }
        MutableLiveData applyStatusData = this._applyStatus;
        ApplyState applyState = ApplyState.APPLY;
        boolean vipUser = this.isVipUser;
        // UNLOCK needs both a false lookup and a non-VIP user. For example, a locked "x" with no
        // stored flag and no ad blocking gives UNLOCK.
        if (!unlocked && !vipUser) {
            applyState = ApplyState.UNLOCK;
        }
        applyStatusData.setValue(applyState);
    }

    public final void onStart() {
        boolean isAdBlockEnabled = AdBlockBilling.isAdBlockEnabled();
        // When ad blocking changed since the last check, showAd follows it, and a newly VIP user
        // on an UNLOCK page moves to APPLY. The refresh step below is skipped for that start, and
        // turning ad blocking off does not restore UNLOCK.
        if (this.isVipUser != isAdBlockEnabled) {
            this.isVipUser = isAdBlockEnabled;
            this._showAd.setValue(Boolean.valueOf(!this.isVipUser));
            if (this.isVipUser && this.applyStatus.getValue() == ApplyState.UNLOCK) {
                this._applyStatus.setValue(ApplyState.APPLY);
                return;
            }
            return;
        }
        boolean vipUser = this.isVipUser;
        // With no change, each start after the first onStop sends TRUE again so observers are
        // notified, unless the user is VIP.
        if (this.mIsEnableRefreshAd && !vipUser) {
            this._showAd.setValue(Boolean.TRUE);
        }
    }

    public final void onStop() {
        if (!this.mIsEnableRefreshAd) {
            this.mIsEnableRefreshAd = true;
        }
    }

    public final void reward(String name) {
        if (!(name == null || name.length() == 0)) {
            // A null or empty name leaves both the preference and the status unchanged.
            BooleanPrefs.INSTANCE.getBooleanWithDefault(name, name, true);
            this._applyStatus.setValue(ApplyState.APPLY);
        }
    }
}
