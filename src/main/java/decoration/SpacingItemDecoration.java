/*
 * Item decoration that gives each adapter item 6dp of inset on the left and right and 8dp above,
 * converted to pixels once in the constructor.
 */
package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;
import java.util.Set;

import app.core.DensityUtils;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacingHorizontal;
    private final int spacingVertical;

    /**
     * Positions in this set get no offsets, and the size of the set shifts the parity index of
     * every other item.
     */
    private Set<Integer> positions = new LinkedHashSet<>();

    public SpacingItemDecoration(Context context) {
        this.spacingHorizontal = DensityUtils.dpToPx(context, 6.0f);
        this.spacingVertical = DensityUtils.dpToPx(context, 8.0f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Views that no longer have an adapter position, such as ones being removed, get no
        // offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (positions.contains(position)) {
            return;
        }
        // Both parities set the same insets; for example, position 3 gives index 3 and still gets
        // 6dp sides, 8dp top and 0 bottom.
        int index = position + positions.size();
        if (index % 2 == 0) {
            outRect.set(spacingHorizontal, spacingVertical, spacingHorizontal, 0);
        } else {
            outRect.set(spacingHorizontal, spacingVertical, spacingHorizontal, 0);
        }
    }
}
