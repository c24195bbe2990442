package com.bralerix.widget.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal row of tabs (an IndicatorAdapter) that follows the current page.
 */
public class RecyclerViewIndicator extends RecyclerView {
    private IndicatorAdapter indicatorAdapter;

    public RecyclerViewIndicator(Context context) {
        this(context, null);
    }

    public RecyclerViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setAdapter(IndicatorAdapter adapter) {
        this.indicatorAdapter = adapter;
        super.setAdapter(adapter);
    }

    /** Selects the tab of page position and scrolls it into view. */
    public void setCurrentItem(int position) {
        if (indicatorAdapter == null || position < 0 || position >= indicatorAdapter.getItemCount()) {
            return;
        }
        indicatorAdapter.setSelectedPosition(position);
        scrollToPosition(position);
    }
}
