package swipe;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Attaches swipe-to-reveal row handling to a list.
 */
public final class KeyLedFactory {

    private KeyLedFactory() {
    }

    public static SwipeItemHelper attach(RecyclerView recyclerView) {
        SwipeItemHelper helper = new SwipeItemHelper(recyclerView);
        recyclerView.addOnItemTouchListener(helper);
        recyclerView.addRecyclerListener(helper::close);
        return helper;
    }
}
