/*
 * Adds the same horizontal inset on both sides of every RecyclerView item.
 */
package app.ui.holder;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public SpacingItemDecoration(int spacing) {

        this.spacing = spacing;
    }

    private final int spacing;

    @Override
    public void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView parent,
            RecyclerView.State state
    ) {
        // Each item gets spacing on both sides, so with spacing 8 two neighbours sit 16 apart and
        // the outer edges get 8. Top and bottom are not set here.
        int offset = spacing;
        outRect.left = offset;
        outRect.right = offset;
    }
}
