package com.bralerix.inputmethod.keyboard.ui.view.fun.content;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One page of a fun-panel category: a grid of items (the category's adapter) over the loading,
 * error and empty states of FunContentView.
 */
public class FunContentPageView extends FunContentView {

    private KikaRecyclerView recyclerView;

    public FunContentPageView(Context context) {
        super(context);
        init();
    }

    public FunContentPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        recyclerView = new KikaRecyclerView(getContext());
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(recyclerView);
    }

    public void setRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setRecyclerViewPool(RecyclerView.RecycledViewPool pool) {
        recyclerView.setRecycledViewPool(pool);
    }

    public void setRecyclerViewLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /** Hands the items to the page's adapter. */
    public void setDataList(List dataList) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof KikaRecyclerView.Adapter) {
            ((KikaRecyclerView.Adapter) adapter).setItems(dataList);
        }
    }

    public void refresh() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Drops the adapter so the page's item views go back to the shared pool. */
    public void release() {
        recyclerView.setAdapter(null);
    }
}
