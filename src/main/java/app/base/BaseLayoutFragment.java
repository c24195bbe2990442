/*
 * Base fragment that inflates a layout resource once, keeps the root view across view recreations,
 * and reports show and hide transitions to subclasses and to the inherited onVisibilityChanged.
 * Visibility follows the user-visible hint as soon as the view exists, and onResume and onPause
 * toggle it while the hint is true.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;
public abstract class BaseLayoutFragment extends RecyclerBaseFragment {
    private View rootView;
    private boolean viewCreated;
    private boolean visible;

    public abstract int getLayoutResId();

    public abstract void onViewInflated(View mainView);

    public void onShow() {
    }

    public void onHide() {
    }

    private final void updateVisibility(boolean show) {
        this.visible = show;
        if (show) {
            onShow();
        } else {
            onHide();
        }
        onVisibilityChanged(show);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.viewCreated) {
            // There is no resumed check here: with the hint already true, the call from
            // onCreateView shows at once, so the onResume that follows finds visible set and does
            // nothing.
            if (!this.visible && isVisibleToUser) {
                updateVisibility(true);
            } else if (this.visible && !isVisibleToUser) {
                updateVisibility(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The root view is inflated once and reused on later calls
        if (this.rootView == null) {
            this.rootView = inflater.inflate(getLayoutResId(), container, false);
        }
        View view = this.rootView;
        Intrinsics.checkNotNull(view);
        // Runs on every onCreateView, including with a reused root, so subclass setup must cope
        // with a view it has already set up once.
        onViewInflated(view);
        this.viewCreated = true;
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return this.rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && this.visible) {
            updateVisibility(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !this.visible) {
            updateVisibility(true);
        }
    }
}
