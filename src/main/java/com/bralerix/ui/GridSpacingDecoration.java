package com.bralerix.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing around the items of a grid: each item gets the left, right, top and bottom spacing it
 * was made with. setSpacing spreads one spacing evenly between the columns instead; setEdgeSpacing
 * sets the outer spacing of the first and last column; setHeaderSpacing adds space above the first
 * row. The span count given to a setter is used when the list's layout manager is not a grid.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;
    private int spanCount = 1;
    private int spacing = -1;
    private int edgeSpacing = -1;
    private int headerSpacing;

    public GridSpacingDecoration(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public void setSpacing(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = Math.max(1, spanCount);
    }

    public void setEdgeSpacing(int edgeSpacing, int spanCount) {
        this.edgeSpacing = edgeSpacing;
        this.spanCount = Math.max(1, spanCount);
    }

    public void setHeaderSpacing(int headerSpacing, int spanCount) {
        this.headerSpacing = headerSpacing;
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int span = spanCount;
        int column = position % span;
        int row = position / span;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            span = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            column = lookup.getSpanIndex(position, span);
            row = lookup.getSpanGroupIndex(position, span);
        }
        if (spacing >= 0) {
            outRect.left = spacing * column / span;
            outRect.right = spacing - spacing * (column + 1) / span;
            outRect.top = row == 0 ? 0 : spacing;
            outRect.bottom = 0;
        } else {
            outRect.set(left, top, right, bottom);
        }
        if (edgeSpacing >= 0) {
            if (column == 0) {
                outRect.left = edgeSpacing;
            }
            if (column == span - 1) {
                outRect.right = edgeSpacing;
            }
        }
        if (row == 0) {
            outRect.top += headerSpacing;
        }
    }
}
