package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A paged list ({@link AutoMoreRecyclerView}) with a spinner for the first load and an empty state:
 * showLoading shows the spinner; hideProgress hides it and, when the list is still empty, tells the
 * {@link EmptyViewCallback} so that the page can show its empty or error view.
 */
public class UltimateRecyclerView extends FrameLayout {

    /** The page's say in the empty state; emptyView is the spinner's place in this layout. */
    public interface EmptyViewCallback {
        void onEmpty(View emptyView, CharSequence text);

        void onEmptyWithAction(View emptyView, CharSequence text, View.OnClickListener actionButtonClickListener);

        void onLoading(UltimateRecyclerView view, View emptyView);
    }

    private final AutoMoreRecyclerView recyclerView;
    private final ProgressBar progress;
    private EmptyViewCallback emptyViewCallback;
    private AutoMoreRecyclerView.OnLoadMoreListener loadMoreListener;

    public UltimateRecyclerView(Context context) {
        this(context, null);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new AutoMoreRecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public AutoMoreRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Back to the plain list: no spinner, no load running. */
    public void initView() {
        progress.setVisibility(GONE);
        recyclerView.loadMoreComplete();
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setOnLoadMoreListener(AutoMoreRecyclerView.OnLoadMoreListener listener) {
        loadMoreListener = listener;
        recyclerView.setOnLoadMoreListener(listener);
    }

    /** Shows the spinner and asks the page's load-more listener for the list again. */
    public void refresh() {
        showLoading();
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(recyclerView, -1);
        }
    }

    public void loadMoreComplete() {
        recyclerView.loadMoreComplete();
    }

    public void showNoMore() {
        recyclerView.showNoMore();
    }

    public void setEmptyViewCallback(EmptyViewCallback callback) {
        this.emptyViewCallback = callback;
    }

    /** Where the empty state shows: the spinner's place. */
    public View getEmptyView() {
        return progress;
    }

    public void showLoading() {
        progress.setVisibility(VISIBLE);
        progress.bringToFront();
        if (emptyViewCallback != null) {
            emptyViewCallback.onLoading(this, progress);
        }
    }

    public void showProgress() {
        showLoading();
    }

    /** Ends the load and lets the page show its error with a retry action. */
    public void showError(CharSequence text, View.OnClickListener retry) {
        progress.setVisibility(GONE);
        recyclerView.loadMoreComplete();
        if (emptyViewCallback != null) {
            emptyViewCallback.onEmptyWithAction(progress, text, retry);
        }
    }

    public void hideProgress() {
        progress.setVisibility(GONE);
        recyclerView.loadMoreComplete();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        boolean empty = adapter == null || (adapter instanceof AutoMoreRecyclerView.AutoMoreAdapter
                ? ((AutoMoreRecyclerView.AutoMoreAdapter) adapter).getDataItemCount() == 0
                : adapter.getItemCount() == 0);
        if (empty && emptyViewCallback != null) {
            emptyViewCallback.onEmpty(progress, null);
        }
    }
}
