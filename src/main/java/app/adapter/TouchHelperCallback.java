/*
 * A contract that a drag-and-swipe helper calls into: it reports moves and swipes by adapter
 * position and asks whether dragging and swiping are allowed.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface TouchHelperCallback {
    boolean onMove(RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition);

    void onSwiped(int position);

    boolean isLongPressDragEnabled();

    boolean isItemViewSwipeEnabled();

    boolean canDrag(RecyclerView.ViewHolder viewHolder);
}
