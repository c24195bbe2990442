package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that asks its {@link OnLoadMoreListener} for the next page when the user scrolls to its
 * end, showing a spinner row meanwhile; the page's items inserted or {@link #loadMoreComplete()}
 * end a load and {@link #showNoMore()} ends the paging.
 */
public class AutoMoreRecyclerView extends RecyclerView {

    /** Asked for more items; lastPosition is the adapter position of the last item shown. */
    public interface OnLoadMoreListener {
        void onLoadMore(AutoMoreRecyclerView view, int lastPosition);
    }

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;
    private boolean hasMore;
    /** The asked page's items inserted end its load. */
    private final AdapterDataObserver pageArrived = new AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            loading = false;
        }
    };

    public AutoMoreRecyclerView(Context context) {
        this(context, null);
    }

    public AutoMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
        this.hasMore = listener != null;
        this.loading = false;
        updateFooter();
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void showNoMore() {
        hasMore = false;
        loading = false;
        updateFooter();
    }

    public boolean isLoadingMore() {
        return loading;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(pageArrived);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(pageArrived);
        }
        updateFooter();
    }

    private void updateFooter() {
        Adapter<?> adapter = getAdapter();
        if (adapter instanceof AutoMoreAdapter) {
            ((AutoMoreAdapter) adapter).setShowMore(hasMore);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (loading || !hasMore || onLoadMoreListener == null || getAdapter() == null) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last >= getAdapter().getItemCount() - 1) {
            loading = true;
            onLoadMoreListener.onLoadMore(this, last);
        }
    }

    /**
     * An adapter whose items come from the subclass (getDataItemCount, onCreateItemViewHolder,
     * onBindItemViewHolder) and that adds a spinner row after them while more can be loaded.
     */
    public abstract static class AutoMoreAdapter extends Adapter<ViewHolder> {
        /** The view type of the spinner row, apart from the subclasses' types. */
        public static final int TYPE_MORE = Integer.MIN_VALUE + 1;

        private boolean showMore;

        public abstract int getDataItemCount();

        public abstract ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent, int type);

        public abstract void onBindItemViewHolder(ViewHolder holder, int position);

        public void setShowMore(boolean showMore) {
            if (this.showMore != showMore) {
                this.showMore = showMore;
                notifyDataSetChanged();
            }
        }

        public boolean isMorePosition(int position) {
            return showMore && position == getDataItemCount();
        }

        @Override
        public int getItemCount() {
            return getDataItemCount() + (showMore ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isMorePosition(position) ? TYPE_MORE : getDataItemViewType(position);
        }

        /** The view type of the data item at this position; one type unless a subclass says. */
        public int getDataItemViewType(int position) {
            return 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_MORE) {
                FrameLayout row = new FrameLayout(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                row.addView(new ProgressBar(parent.getContext()),
                        new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                return new ViewHolder(row) {
                };
            }
            return onCreateItemViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isMorePosition(position)) {
                onBindItemViewHolder(holder, position);
            }
        }
    }
}
