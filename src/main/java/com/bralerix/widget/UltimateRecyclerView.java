package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

/**
 * A paged list ({@link AutoMoreRecyclerView}) with an empty view over it: showLoading shows its
 * spinner; showError its message and retry; hideProgress hides the spinner, ends the paging and,
 * when the list is still empty, tells the {@link EmptyViewCallback} so that the page can show its
 * empty or error view there. The empty view goes once the list has items.
 */
public class UltimateRecyclerView extends FrameLayout {

    /** The page's say in the empty state; emptyView holds progressContainer and empty_layout_empty. */
    public interface EmptyViewCallback {
        void onEmpty(View emptyView, CharSequence text);

        void onEmptyWithAction(View emptyView, CharSequence text, View.OnClickListener actionButtonClickListener);

        void onLoading(UltimateRecyclerView view, View emptyView);
    }

    private final AutoMoreRecyclerView recyclerView;
    private final View emptyView;
    private final View progress;
    private final View emptyLayout;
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
        emptyView = LayoutInflater.from(context).inflate(R.layout.ultimate_recycler_empty_view, this, false);
        addView(emptyView);
        progress = emptyView.findViewById(R.id.progressContainer);
        emptyLayout = emptyView.findViewById(R.id.empty_layout_empty);
    }

    private boolean isListEmpty() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        return adapter == null || (adapter instanceof AutoMoreRecyclerView.AutoMoreAdapter
                ? ((AutoMoreRecyclerView.AutoMoreAdapter) adapter).getDataItemCount() == 0
                : adapter.getItemCount() == 0);
    }

    public AutoMoreRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Back to the plain list: no spinner, no load running. */
    public void initView() {
        emptyView.setVisibility(GONE);
        recyclerView.loadMoreComplete();
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        if (adapter == null) {
            return;
        }
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (!isListEmpty()) {
                    emptyView.setVisibility(GONE);
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }
        });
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

    /** Where the empty state shows, over the list. */
    public View getEmptyView() {
        return emptyView;
    }

    public void showLoading() {
        emptyLayout.setVisibility(GONE);
        progress.setVisibility(VISIBLE);
        emptyView.setVisibility(VISIBLE);
        emptyView.bringToFront();
        if (emptyViewCallback != null) {
            emptyViewCallback.onLoading(this, emptyView);
        }
    }

    public void showProgress() {
        showLoading();
    }

    /** Ends the load and shows the error with a retry action, which the page may restyle. */
    public void showError(CharSequence text, View.OnClickListener retry) {
        progress.setVisibility(GONE);
        recyclerView.loadMoreComplete();
        ((TextView) emptyView.findViewById(R.id.empty_title)).setText(text);
        emptyView.findViewById(R.id.empty_btn_empty).setOnClickListener(retry);
        emptyLayout.setVisibility(VISIBLE);
        emptyView.setVisibility(VISIBLE);
        emptyView.bringToFront();
        if (emptyViewCallback != null) {
            emptyViewCallback.onEmptyWithAction(emptyView, text, retry);
        }
    }

    public void hideProgress() {
        progress.setVisibility(GONE);
        recyclerView.showNoMore();
        if (!isListEmpty()) {
            emptyView.setVisibility(GONE);
        } else if (emptyViewCallback != null) {
            emptyView.setVisibility(VISIBLE);
            emptyViewCallback.onEmpty(emptyView, null);
        }
    }
}
