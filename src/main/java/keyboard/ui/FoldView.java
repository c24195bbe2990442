/*
 * Switches between a folded and an unfolded child view inflated from one layout, and it starts
 * unfolded. A parent passes touch events to interceptTouch, which remembers where a gesture began
 * and unfolds the view on an upward swipe.
 */
package keyboard.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class FoldView extends RelativeLayout {

    private View unfoldView;
    private View foldView;

    private float downX = 0;
    private float downY = 0;

    public FoldView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.function_float_view, this);
        foldView = findViewById(R.id.fold_view);
        unfoldView = findViewById(R.id.unfold_view);
        setFolded(false);
    }

    /**
     * Returns true only for the move that unfolds the view, so the caller can consume it. Down
     * events and all other moves return false.
     */
    public boolean interceptTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float dX = event.getX() - downX;
                float dY = event.getY() - downY;
                // The swipe must be more vertical than horizontal and more than 10 pixels upward.
                // For example, moving from (50,100) to (52,85) gives dY -15 and unfolds.
                if (Math.abs(dY) > Math.abs(dX) && dY < -10) {
                    setFolded(false);
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Exactly one of the two children is visible, and INVISIBLE keeps the hidden one's space in
     * the layout.
     */
    public void setFolded(boolean fold) {
        foldView.setVisibility(fold ? View.VISIBLE : View.INVISIBLE);
        unfoldView.setVisibility(!fold ? View.VISIBLE : View.INVISIBLE);
    }

}
