package com.bralerix.ui;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The app's plain fragment: names its page, cancels the requests it started when it is destroyed,
 * and carries an edit mode that its host switches (setEditMode) and subclasses follow through
 * onEditModeChanged / onEditStatusChanged.
 */
public class BaseFragment extends Fragment {
    private final List<Call<?>> requests = new ArrayList<>();
    private boolean editMode;

    /** The page's name for analytics; the class name unless a page gives its own. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** Keeps a request so that it is cancelled with the fragment. */
    public void addRequest(Call<?> call) {
        if (call != null) {
            requests.add(call);
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        if (this.editMode != editMode) {
            this.editMode = editMode;
            onEditModeChanged(editMode);
            onEditStatusChanged(editMode);
        }
    }

    public void onEditModeChanged(boolean editMode) {
    }

    public void onEditStatusChanged(boolean editMode) {
    }

    /** Hook: the page was shown (true) or hidden (false) by its host. */
    protected void onVisibilityChanged(boolean visible) {
    }

    /** The page came to the front again, so it is shown. */
    public void onPageResumed() {
        onVisibilityChanged(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    @Override
    public void onDestroy() {
        for (Call<?> call : requests) {
            call.cancel();
        }
        requests.clear();
        super.onDestroy();
    }
}
