package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

/**
 * Wraps a page's content and shows, in its place, a loading spinner or an empty view (a title and
 * a retry button, R.id.empty_title and R.id.empty_btn). The owner hears of the empty view's
 * creation and of its showing and hiding through {@link EmptyLifeCycle}.
 */
public class EmptyLayout extends FrameLayout {

    /**
     * Hooks of the empty view. Callers override the ones they need, under the names they use: the
     * creation hooks get the empty view when it is inflated; the shown and hidden hooks follow the
     * empty view; onLoading follows the spinner.
     */
    public interface EmptyLifeCycle {
        default void onEmptyViewCreated(View container) {
        }

        default void onInflated(View container) {
        }

        default void onCreateView(View container) {
        }

        default void onViewCreated(View container) {
        }

        default void onContainerReady(View container) {
        }

        default void onShow() {
        }

        default void onShown() {
        }

        default void onEmptyShown() {
        }

        default void onEmpty() {
        }

        default void onErrorShown() {
        }

        default void onHide() {
        }

        default void onHidden() {
        }

        default void onEmptyHidden() {
        }

        default void onLoading() {
        }

        default void onAttached() {
        }

        default void onDetached() {
        }
    }

    /** The same hooks under the other names callers give them. */
    public interface LifeCycle extends EmptyLifeCycle {
    }

    public interface Listener extends EmptyLifeCycle {
    }

    public interface ActionListener extends EmptyLifeCycle {
    }

    private EmptyLifeCycle lifeCycle;
    private View emptyView;
    private ProgressBar loadingView;
    private boolean emptyShown;

    public EmptyLayout(Context context) {
        super(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEmptyLifeCycle(EmptyLifeCycle lifeCycle) {
        this.lifeCycle = lifeCycle;
        if (emptyView != null && lifeCycle != null) {
            notifyCreated(emptyView);
        }
    }

    /** Makes the empty and loading views, both hidden, and tells the owner of the empty view. */
    public void init() {
        if (emptyView != null) {
            return;
        }
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout_view, this, false);
        emptyView.setVisibility(GONE);
        addView(emptyView);
        loadingView = new ProgressBar(getContext());
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (lifeCycle != null) {
            notifyCreated(emptyView);
        }
    }

    public void prepare() {
        init();
    }

    public void initialize() {
        init();
    }

    private void notifyCreated(View view) {
        lifeCycle.onEmptyViewCreated(view);
        lifeCycle.onInflated(view);
        lifeCycle.onCreateView(view);
        lifeCycle.onViewCreated(view);
        lifeCycle.onContainerReady(view);
    }

    private void setContentVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != emptyView && child != loadingView) {
                child.setVisibility(visible ? VISIBLE : INVISIBLE);
            }
        }
    }

    /** The spinner in place of the content. */
    public void showLoading() {
        init();
        hideEmptyView();
        setContentVisible(false);
        loadingView.setVisibility(VISIBLE);
        if (lifeCycle != null) {
            lifeCycle.onLoading();
        }
    }

    /** The spinner over the content kept in place, for a reload. */
    public void showReloading() {
        init();
        hideEmptyView();
        loadingView.setVisibility(VISIBLE);
        loadingView.bringToFront();
        if (lifeCycle != null) {
            lifeCycle.onLoading();
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }

    public void show() {
        showLoading();
    }

    /** The empty view in place of the content. */
    public void showEmpty() {
        init();
        hideLoading();
        setContentVisible(false);
        emptyView.setVisibility(VISIBLE);
        emptyView.bringToFront();
        emptyShown = true;
        if (lifeCycle != null) {
            lifeCycle.onShow();
            lifeCycle.onShown();
            lifeCycle.onEmptyShown();
            lifeCycle.onEmpty();
        }
    }

    public void hideEmpty() {
        hideEmptyView();
        setContentVisible(true);
    }

    private void hideEmptyView() {
        if (emptyView != null && emptyShown) {
            emptyView.setVisibility(GONE);
            emptyShown = false;
            if (lifeCycle != null) {
                lifeCycle.onHide();
                lifeCycle.onHidden();
                lifeCycle.onEmptyHidden();
            }
        }
    }

    /** The content, with neither spinner nor empty view. */
    public void showContent() {
        hideLoading();
        hideEmptyView();
        setContentVisible(true);
    }

    public void hide() {
        showContent();
    }

    public boolean isEmptyShown() {
        return emptyShown;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lifeCycle != null) {
            lifeCycle.onAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (lifeCycle != null) {
            lifeCycle.onDetached();
        }
        super.onDetachedFromWindow();
    }
}
