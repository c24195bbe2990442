/*
 * Drives the unlock page for one theme source. It previews the user theme found for that source
 * and remembers the theme that was current on entry so releaseSession can restore it. Cancelling
 * drops the remembered theme, so a later release leaves the previewed theme in place. Progress
 * reaches the page through three LiveData values: the apply stage, a loaded flag and a cancelled
 * flag. Each MutableLiveData is exposed only through a read-only LiveData alias.
 */
package app.unlock;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.theme.BaseTheme;
import app.theme.ThemeManager;

public final class UnlockViewModel extends ViewModel {

    public UnlockViewModel(final String source) {
        this.source = source;

        // Snapshot of the theme in use before any preview, restored by releaseSession.
        this.pendingSession = ThemeManager.getInstance().getCurrent();

        this.loadedState = new MutableLiveData<>();
        this.loaded = this.loadedState;
        this.applyState = new MutableLiveData<>();
        this.applyStateLive = this.applyState;
        this.cancelled = new MutableLiveData<>();
        this.cancelledLive = this.cancelled;
    }

    /**
     * Nulling the snapshot makes later releaseSession calls do nothing. setValue must run on the
     * main thread.
     */
    public final void cancel() {
        this.pendingSession = null;
        this.cancelled.setValue(true);
    }

    public final LiveData<Boolean> getCancelled() {
        return this.cancelledLive;
    }

    public final LiveData<ApplyState> getApplyState() {
        return this.applyStateLive;
    }

    public final LiveData<Boolean> getLoaded() {
        return loaded;
    }

    /**
     * Reads the field into a local so the null check and the apply use the same value.
     */
    public final void releaseSession() {
        final BaseTheme session = this.pendingSession;

        if (session != null) {
            ThemeManager.getInstance().applyTheme(session);
        }
    }

    /**
     * The lookup runs only until it finds a theme; once found, repeat calls reuse the cached theme
     * and just reapply it.
     */
    public final void initPageState() {
        if (this.session == null) {
            this.session = ThemeManager.getInstance().findUserTheme(this.source);
        }

        final BaseTheme session = this.session;

        if (session != null) {
            ThemeManager.getInstance().applyTheme(session);
        }

        // A null source gives APPLIED. Otherwise, once cancel() has set the flag the stage is
        // COMPLETE, and before that it is APPLY.
        if (source == null) {
            this.applyState.setValue(ApplyState.APPLIED);
        } else if (Boolean.TRUE.equals(cancelled.getValue())) {
            this.applyState.setValue(ApplyState.COMPLETE);
        } else {
            this.applyState.setValue(ApplyState.APPLY);
        }
        // The loaded flag is set only after the stage, so observers of loaded already find a stage
        // value.
        this.loadedState.setValue(true);
    }

    private BaseTheme session;

    private final String source;
    private final MutableLiveData<Boolean> cancelled;
    private final LiveData<Boolean> cancelledLive;
    private final LiveData<Boolean> loaded;
    private final MutableLiveData<Boolean> loadedState;
    private BaseTheme pendingSession;
    private final LiveData<ApplyState> applyStateLive;
    private final MutableLiveData<ApplyState> applyState;
}
