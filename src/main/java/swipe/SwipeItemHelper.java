package swipe;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe-to-reveal for list rows: dragging a row sideways slides its item view off the action
 * buttons laid out behind it, at most the holder's action width. On release the row snaps open
 * when dragged past half that width, else shut. One row is open at a time; touching elsewhere,
 * or tapping the open row's text, shuts it.
 */
public class SwipeItemHelper implements RecyclerView.OnItemTouchListener {

    /** Actions on the left: the row slides right. */
    public static final int MODE_LEFT = 1;
    /** Actions on the right: the row slides left. */
    public static final int MODE_RIGHT = 2;

    public interface SwipeableHolder {
        float getActionWidth();

        View getItemView();

        View getTextView();
    }

    private final RecyclerView recyclerView;
    private final int touchSlop;
    private int mode = MODE_RIGHT;

    private SwipeableHolder touched;
    private SwipeableHolder open;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;

    public SwipeItemHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
    }

    public SwipeItemHelper setMode(int mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                dragging = false;
                touched = holderAt(e.getX(), e.getY());
                if (open != null && open != touched) {
                    animateTo(open, 0);
                    open = null;
                    touched = null;
                    return true;
                }
                if (open != null && isOver(open.getTextView(), e.getX(), e.getY())) {
                    animateTo(open, 0);
                    open = null;
                    touched = null;
                    return true;
                }
                startTranslation = touched == null ? 0 : touched.getItemView().getTranslationX();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                if (touched != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    dragging = true;
                    if (rv.getParent() != null) {
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (touched == null || !dragging) {
            return;
        }
        float width = touched.getActionWidth();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float t = startTranslation + e.getX() - downX;
                if (mode == MODE_LEFT) {
                    t = Math.max(0, Math.min(width, t));
                } else {
                    t = Math.max(-width, Math.min(0, t));
                }
                touched.getItemView().setTranslationX(t);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean opens = Math.abs(touched.getItemView().getTranslationX()) > width / 2;
                animateTo(touched, opens ? (mode == MODE_LEFT ? width : -width) : 0);
                open = opens ? touched : null;
                touched = null;
                dragging = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** Shuts a recycled row so its new item starts closed. */
    public void close(RecyclerView.ViewHolder holder) {
        if (holder instanceof SwipeableHolder) {
            SwipeableHolder swipeable = (SwipeableHolder) holder;
            swipeable.getItemView().animate().cancel();
            swipeable.getItemView().setTranslationX(0);
            if (open == swipeable) {
                open = null;
            }
        }
    }

    private SwipeableHolder holderAt(float x, float y) {
        View child = recyclerView.findChildViewUnder(x, y);
        if (child == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        return holder instanceof SwipeableHolder ? (SwipeableHolder) holder : null;
    }

    private boolean isOver(View view, float x, float y) {
        if (view == null || !view.isShown()) {
            return false;
        }
        int[] list = new int[2];
        int[] target = new int[2];
        recyclerView.getLocationOnScreen(list);
        view.getLocationOnScreen(target);
        float sx = list[0] + x;
        float sy = list[1] + y;
        return sx >= target[0] && sx < target[0] + view.getWidth()
                && sy >= target[1] && sy < target[1] + view.getHeight();
    }

    private static void animateTo(SwipeableHolder holder, float translation) {
        holder.getItemView().animate().translationX(translation).setDuration(150).start();
    }
}
