/*
 * Positions the floating keyboard's views and caches the status bar height.
 * postLayoutFloatingViews defers work to the keyboard view's queue. It then centres the keyboard
 * container horizontally and centres the touch bar and preview containers on screen. It places the
 * anchor just above them and saves the anchor's margins as the floating position for the current
 * orientation.
 */
package app.floating;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.core.EmojiUtils;

import com.bralerix.application.AppContext;

import app.device.ScreenUtils;

import app.effect2.KeyboardUtils;

public class FloatingLayoutUtils {
    /**
     * 0 means not read yet; the value is reused until resetStatusBarHeight clears it.
     */
    private static int statusBarHeight;

    public static void resetStatusBarHeight() {
        statusBarHeight = 0;
    }

    public static int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            statusBarHeight = readStatusBarHeight(AppContext.getInstance().getContext());
        }
        return statusBarHeight;
    }

    /**
     * Looks up the platform dimension by name at run time and returns 0 if no such resource
     * exists.
     */
    public static int readStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        return 0;
    }

    private static void layoutFloatingViews() {
        layoutFloatingView(KeyboardUtils.getKeyboardContainer(), true);
        layoutFloatingView(KeyboardUtils.getFloatTouchBarContainer(), false);
        layoutFloatingView(KeyboardUtils.getPreviewContainer(), false);
        layoutAnchorView();
    }

    /**
     * Moves the view's current bounds at once, without a layout pass. A positive deltaBottom moves
     * the view down, since screen y grows downward.
     */
    public static void shiftView(View view, int deltaLeft, int deltaBottom) {
        if (view != null) {
            view.layout(view.getLeft() + deltaLeft, view.getTop() + deltaBottom, view.getRight() + deltaLeft, view.getBottom() + deltaBottom);
        }
    }

    public static void postLayoutFloatingViews() {
        View keyboardView = KeyboardUtils.getKeyboardView();
        if (keyboardView != null) {
            // Posting runs the layout when the keyboard view's message queue reaches it, not
            // inside the caller.
            keyboardView.post(() -> layoutFloatingViews());
        }
    }

    /**
     * Example: a 1080 x 2000 screen with a 1000 x 600 keyboard gives leftMargin 540 - 500 = 40.
     * The keyboard container gets bottomMargin 0, while the other views get 1000 - 300 = 700.
     */
    private static void layoutFloatingView(View view, boolean floating) {
        if (view != null) {
            int y = KeyboardUtils.getKeyboardWidth();
            int h = KeyboardUtils.getKeyboardHeight();
            int left = (int) (EmojiUtils.getScreenWidth(AppContext.getInstance().getContext()) / 2.0d);
            int bottom = (int) (EmojiUtils.getScreenHeight(AppContext.getInstance().getContext()) / 2.0d);
            int m = (int) (h / 2.0d);
            int centerX = (int) (y / 2.0d);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.leftMargin = left - centerX;
            if (floating) {
                layoutParams.bottomMargin = 0;
            } else {
                layoutParams.bottomMargin = bottom - m;
            }
            layoutParams.topMargin = 0;
            layoutParams.rightMargin = 0;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Uses the same centring minus the anchor's own height: with the figures above and a 40 px
     * anchor, bottomMargin is 1000 - 40 - 300 = 660. Both margins are then saved for the
     * orientation.
     */
    private static void layoutAnchorView() {
        View anchorView = KeyboardUtils.getFloatAnchorView();
        if (anchorView != null) {
            int y = KeyboardUtils.getKeyboardWidth();
            int h = KeyboardUtils.getKeyboardHeight();
            Context context = AppContext.getInstance().getContext();
            int left = (int) (EmojiUtils.getScreenWidth(context) / 2.0d);
            int bottom = (int) (EmojiUtils.getScreenHeight(context) / 2.0d);
            int m = (int) (h / 2.0d);
            int centerX = (int) (y / 2.0d);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) anchorView.getLayoutParams();
            layoutParams.leftMargin = left - centerX;
            layoutParams.bottomMargin = bottom - anchorView.getHeight() - m;
            layoutParams.topMargin = 0;
            layoutParams.rightMargin = 0;
            anchorView.setLayoutParams(layoutParams);
            boolean isLandscape = ScreenUtils.isLandscape(context);
            FloatingMarginPrefs.saveMargin(context, true, isLandscape, layoutParams.leftMargin);
            FloatingMarginPrefs.saveMargin(context, false, isLandscape, layoutParams.bottomMargin);
        }
    }
}
