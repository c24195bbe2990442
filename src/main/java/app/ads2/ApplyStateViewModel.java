/*
 * Tracks whether a content page shows an unlock, apply or applied state, backed by per-id unlock
 * flags in BooleanPrefs. initPageState sets the first state, unlock records a flag and moves to
 * APPLY, and markApplied moves to APPLIED. Once the state is APPLIED, initPageState leaves it
 * untouched.
 */
package app.ads2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ads.BooleanPrefs;

import app.unlock.state.ApplyState;

import app.config.AdBlockBilling;

public final class ApplyStateViewModel extends ViewModel {
    private boolean applied;
    private final MutableLiveData<ApplyState> applyStatus = new MutableLiveData<>();
    private final LiveData<ApplyState> applyStatusView = applyStatus;

    public final boolean isApplied() {
        return this.applied;
    }

    public final void markApplied() {
        boolean wasUnset;
        if (this.applyStatus.getValue() == null) {
            wasUnset = true;
        } else {
            wasUnset = false;
        }
        // applied becomes true only when markApplied runs before any state was set; after
        // initPageState has run it is false.
        this.applied = wasUnset;
        this.applyStatus.setValue(ApplyState.APPLIED);
    }

    public final LiveData<ApplyState> getApplyStatus() {
        return this.applyStatusView;
    }

    public final void initPageState(String id, String type, boolean needUnlock) {
        if (this.applyStatus.getValue() != ApplyState.APPLIED) {
            // Example: needUnlock false gives APPLY; needUnlock true with no stored flag and
            // ad-block off gives UNLOCK.
            this.applyStatus.setValue((!needUnlock || checkUnlockedStatus(id, type)) ? ApplyState.APPLY : ApplyState.UNLOCK);
        }
    }

    public final void unlock(String id, String type) {
        if (id != null && id.length() != 0 && type != null && type.length() != 0) {
            // The flag is stored under the type key; checkUnlockedStatus later copies it to the
            // "chat" key.
            BooleanPrefs.instance.putBoolean(type, id, true);
            this.applyStatus.setValue(ApplyState.APPLY);
        }
    }

    private final boolean checkUnlockedStatus(String id, String type) {
        // With ad-block billing enabled, every item counts as unlocked, even one with a null or
        // empty id.
        if (AdBlockBilling.isAdBlockEnabled()) {
            return true;
        }
        if (id == null || id.length() == 0) {
            return false;
        }
        BooleanPrefs prefs = BooleanPrefs.instance;
        boolean unlocked = prefs.getBoolean("chat", id);
        if (!unlocked && type != null) {
            unlocked = prefs.getBoolean(type, id);
            if (unlocked) {
                // Copying the flag under "chat" lets later checks succeed on the first lookup.
                prefs.putBoolean("chat", id, true);
            }
        }
        return unlocked;
    }
}
