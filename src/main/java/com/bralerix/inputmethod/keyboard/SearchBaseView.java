/*
 * Base frame for a keyboard panel that shows either a list, a progress wheel or an error view,
 * swapping their visibility as loading proceeds. Subclasses supply the adapter, the layout manager
 * and loadData. The base class decides when to load (refresh loads only when the adapter is
 * empty), shows content, error or an empty retry state, and routes retries back to loadData. The
 * adapter is created in the constructor but is attached only by attachAdapter or ensureAdapter.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.MailHelper;

import com.bralerix.inputmethod.keyboard.views.ErrorView;
import com.bralerix.inputmethod.keyboard.views.KeyboardScrollListener;
import com.bralerix.widget.ProgressWheel;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class SearchBaseView
        extends FrameLayout
        implements KeyboardScrollListener, ErrorView.ErrorViewListener {
    private RecyclerView.Adapter adapter;
    protected RecyclerView recyclerView;
    private ProgressWheel progressWheel;
    protected ErrorView errorView;
    private KeyboardScrollListener scrollListener;
    protected boolean scrollToLast = false;
    protected long lastLoadTime = 0;
    protected int color = Color.WHITE;

    public SearchBaseView(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(
                R.layout.keyboard_search_base_view,
                this,
                false
        );
        addView(root);
        progressWheel = root.findViewById(R.id.progress_bar);
        recyclerView = root.findViewById(R.id.recycler_view);
        errorView = root.findViewById(R.id.error);
        // These abstract factories run inside this constructor, before subclass field initializers
        // run, so implementations must not rely on their own fields.
        adapter = createAdapter(context);
        RecyclerView.LayoutManager layoutManager = createLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Forwards each scroll state to scrollListener when one is set; when scrolling becomes
        // idle, it first calls MailHelper.runGcInBackground.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    MailHelper.runGcInBackground();
                }
                if (scrollListener != null)
                    scrollListener.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    public abstract RecyclerView.LayoutManager createLayoutManager(Context context);

    public abstract RecyclerView.Adapter createAdapter(Context context);
    
    protected void hideError() {
        if (errorView.getVisibility() == View.VISIBLE)
            errorView.setVisibility(View.GONE);
    }

    protected abstract String getKAELayout();

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected void hideErrorView() {
        if (errorView != null)
            errorView.setVisibility(View.GONE);
    }

    public void hideProgress() {
        if (progressWheel != null)
            progressWheel.setVisibility(View.GONE);
    }

    protected void showContent() {
        hideProgress();
        hideErrorView();
        getRecyclerView().setVisibility(View.VISIBLE);
    }

    protected abstract void loadData();

    public void attachAdapter() {
        recyclerView.setAdapter(adapter);
    }

    /**
     * onDetach runs while the adapter is still set, so subclasses can still reach it.
     */
    public void detachAdapter() {
        onDetach();
        recyclerView.setAdapter(null);
    }

    protected void onDetach() {

    }

    public void setKeyboardActionListener(KeyboardActionListener listener) {

    }

    @Override
    public void onRetry(ErrorView internetErrorView) {
        // Ignores retry callbacks from any ErrorView other than this view's own.
        if (internetErrorView.equals(errorView))
            retryLoad(internetErrorView);
    }

    protected void retryLoad(ErrorView internetErrorView) {
        hideErrorView();
        showProgress();
        loadData();
    }

    /**
     * Attaches only when the RecyclerView has no adapter, creating one if the field is null, so
     * repeated calls leave an attached adapter in place.
     */
    public void ensureAdapter() {
        if (recyclerView != null && recyclerView.getAdapter() == null) {
            if (adapter == null)
                adapter = createAdapter(getContext());
            recyclerView.setAdapter(adapter);
        }
    }

    protected void showLoadError() {
        hideProgress();
        getRecyclerView().setVisibility(View.GONE);
        errorView.showError();
        errorView.setVisibility(View.VISIBLE);
    }

    protected void showEmptyState() {
        hideProgress();
        getRecyclerView().setVisibility(View.GONE);
        // The empty state registers this view for retries, which leads to onRetry and then to
        // loadData.
        errorView.showRetry(this);
        errorView.setVisibility(View.VISIBLE);
    }

    public void showProgress() {
        if (progressWheel != null)
            progressWheel.setVisibility(View.VISIBLE);
        hideErrorView();
    }

    /**
     * A visible error view blocks refresh until a retry happens. Otherwise data loads only when
     * the adapter has no items, so returning to a filled panel just shows the list again.
     */
    public void refresh() {
        if (errorView.getVisibility() == VISIBLE)
            return;
        ensureAdapter();
        if (adapter.getItemCount() == 0) {
            showProgress();
            loadData();
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the color to the error view and the progress indicator.
     *
     * @param c the color to apply
     */
    public void setColor(int c) {
        // Stored even when the views are missing, so subclasses can read it through the protected
        // field.
        color = c;
        if (errorView != null)
            errorView.setColor(color);
        if (progressWheel != null)
            progressWheel.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setOnScrollListener(KeyboardScrollListener listener) {
        scrollListener = listener;
    }

    public void setScrollToLast(boolean scrollToLast) {
        this.scrollToLast = scrollToLast;
    }

    /**
     * Hides all three views and zeroes lastLoadTime but leaves the adapter and its items attached,
     * so a later refresh shows the list without loading if it still has items.
     */
    public void reset() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (progressWheel != null) {
            progressWheel.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        lastLoadTime = 0;
    }
}
