/*
 * Decides whether a page shows an apply action or an unlock action, and publishes that choice
 * through read-only LiveData backed by a private MutableLiveData. initPageState sets the first
 * state; unlock calls BooleanPrefs with both keys and true, then switches the state to APPLY.
 */
package app.unlock.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ads.BooleanPrefs;
import app.config.AdBlockBilling;
import app.unlock.state.ApplyState;

import kotlin.jvm.internal.Intrinsics;
public final class UnlockViewModel extends ViewModel {

    private final MutableLiveData<ApplyState> _applyStatus = new MutableLiveData();


    private final LiveData<ApplyState> applyStatus=_applyStatus;

    /**
     * True when ad blocking is enabled; otherwise both ids must be non-empty and the stored
     * boolean for that pair decides, so a null or empty id gives false.
     */
    private final boolean checkUnlockedStatus(String adId, String resId) {
        return AdBlockBilling.isAdBlockEnabled() ? true : (!(adId == null || adId.length() == 0) && !(resId == null || resId.length() == 0) ? BooleanPrefs.instance.getBoolean(adId, resId) : false);
    }

    public final LiveData<ApplyState> getApplyStatus() {
        return this.applyStatus;
    }

    public final void initPageState(String adId, String resId, boolean showUnlock) {
        if (showUnlock) {
            this._applyStatus.setValue(this.checkUnlockedStatus(adId, resId) ? ApplyState.APPLY : ApplyState.UNLOCK);
        } else {
            this._applyStatus.setValue(ApplyState.APPLY);
        }

    }

    public final void unlock(String keyOne, String keyTwo) {
        Intrinsics.checkNotNullParameter(keyOne, "keyOne");
        Intrinsics.checkNotNullParameter(keyTwo, "keyTwo");
        BooleanPrefs.instance.getBooleanWithDefault(keyOne, keyTwo, true);
        this._applyStatus.setValue(ApplyState.APPLY);
    }


}
