package zallerio.selector;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives the first, the last and all other items their own offsets.
 */
public final class SelectorItemDecoration extends RecyclerView.ItemDecoration {
    private final Rect firstRect;
    private final Rect defaultRect;
    private final Rect lastRect;

    public SelectorItemDecoration(Rect firstRect, Rect lastRect, Rect defaultRect) {
        this.firstRect = firstRect;
        this.defaultRect = defaultRect;
        this.lastRect = lastRect;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Without an adapter position the view keeps whatever offsets super set.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int end = state.getItemCount() - 1;
        // Position 0 is checked first, so a single item gets firstRect, not lastRect.
        if (position == 0) {
            outRect.set(this.firstRect);
        } else if (position == end) {
            outRect.set(this.lastRect);
        } else {
            outRect.set(this.defaultRect);
        }
    }
}
