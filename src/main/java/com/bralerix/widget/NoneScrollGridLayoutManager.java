package com.bralerix.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid whose scrolling can be turned off, for a list laid out inside a scrolling page. */
public class NoneScrollGridLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public NoneScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
