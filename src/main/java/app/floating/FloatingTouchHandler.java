/*
 * Turns raw touch events on the floating touch bar into drags of the whole floating keyboard. Each
 * event first measures the keyboard container once and computes margin limits for the current
 * orientation. A down starts a drag, and each move shifts the keyboard, touch bar, anchor and
 * preview views together within those limits. Release saves the final margins. Reaching the bottom
 * edge starts a progress indicator, and the manager's refresh-pending flag decides on release
 * whether floating mode is switched off.
 */
package app.floating;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.bralerix.application.AppContext;
import com.bralerix.floatingkbd.BothLineProgress;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import app.util2.ProcessNameUtil;

import app.device.ScreenUtils;

import app.effect2.KeyboardUtils;

public class FloatingTouchHandler {
    /**
     * Limits are static, so every handler instance shares them. 0 means not computed, and reset
     * clears them all.
     */
    private static int maxBottomMarginPortrait;
    private static int minLeftMarginPortrait;
    private static int maxLeftMarginLandscape;
    private static int maxLeftMarginPortrait;
    private static int maxBottomMarginLandscape;
    /**
     * Size of the keyboard container, with the touch bar height added to the height; taken once
     * and kept until reset.
     */
    private int viewWidth = 0;
    private float downX;
    private float downY;
    private int viewHeight = 0;
    /**
     * True between a down and its release; a move without a preceding down is not treated as a
     * drag.
     */
    private boolean dragging = false;

    private void initBounds(Context context) {
        computeBounds(context);
    }

    /**
     * The isLandscape result selects which cached bound set is used.
     */
    private int getMaxBottomMargin() {
        if (ScreenUtils.isLandscape(AppContext.getInstance().getContext())) {
            return maxBottomMarginLandscape;
        } else {
            return maxBottomMarginPortrait;
        }
    }

    private int getMinLeftMargin() {
        if (ScreenUtils.isLandscape(AppContext.getInstance().getContext())) {
            return 0;
        } else {
            return minLeftMarginPortrait;
        }
    }

    private int getMaxLeftMargin() {
        if (ScreenUtils.isLandscape(AppContext.getInstance().getContext())) {
            return maxLeftMarginLandscape;
        } else {
            return maxLeftMarginPortrait;
        }
    }

    /**
     * Keeps the first non-zero measurement; a 0 result is measured again on the next event.
     */
    private void measureViewSize(View view) {
        if (viewWidth == 0) {
            viewWidth = view.getMeasuredWidth();
        }
        if (viewHeight == 0) {
            viewHeight = view.getMeasuredHeight() + FloatingKeyboardManager.getInstance().getTouchHeight();
        }
    }

    /**
     * Fills only the current orientation's limits, each only while still 0. Example: a 1080 x 2000
     * screen, 1000 px wide container, 60 px status bar and 640 px total height give a left limit
     * of 80 and a bottom limit of 1300.
     */
    private void computeBounds(Context context) {
        if (ScreenUtils.isLandscape(context)) {
            if (maxLeftMarginLandscape == 0) {
                maxLeftMarginLandscape = ProcessNameUtil.getScreenWidth(context) - viewWidth;
            }
            if (maxBottomMarginLandscape == 0) {
                maxBottomMarginLandscape = ProcessNameUtil.getScreenHeight(context) - FloatingLayoutUtils.getStatusBarHeight() - viewHeight;
            }
        } else {
            if (maxLeftMarginPortrait == 0) {
                maxLeftMarginPortrait = ProcessNameUtil.getScreenWidth(context) - viewWidth;
            }
            if (maxBottomMarginPortrait == 0) {
                maxBottomMarginPortrait = ProcessNameUtil.getScreenHeight(context) - FloatingLayoutUtils.getStatusBarHeight() - viewHeight;
            }
        }
    }

    /**
     * Stopping the indicator also clears the refresh-pending flag, so a release after leaving the
     * bottom edge does not switch floating mode off.
     */
    private void dismissProgress(BothLineProgress progressBarView) {
        if (progressBarView.isRunning()) {
            progressBarView.stop();
            FloatingKeyboardManager.getInstance().setRefreshPending(false);
        }
    }

    /**
     * Returns true when the event is consumed. Nothing is consumed while floating is off, while
     * the keyboard view blocks dragging, or when any of the floating views or the progress view is
     * missing.
     */
    public boolean handleTouchEvent(Context context, MotionEvent event) {
        if (!FloatingModeUtils.isFloatingEnabled()) {
            return false;
        }
        KeyboardView keyboardView = KeyboardUtils.getKeyboardView();
        if (keyboardView != null
                && keyboardView.isBlockingDrag()) {
            return false;
        }

        View rootView = KeyboardUtils.getKeyboardContainer();
        View floatTouchWrapperView = KeyboardUtils.getFloatTouchBarContainer();
        View previewContainer = KeyboardUtils.getPreviewContainer();
        View floatAnchorView = KeyboardUtils.getFloatAnchorView();
        BothLineProgress progressBarView = KeyboardUtils.getProgressView();
        if (rootView == null || floatTouchWrapperView == null || floatAnchorView == null || progressBarView == null || previewContainer == null) {
            return false;
        }

        measureViewSize(rootView);
        initBounds(context);
        float currentX = event.getRawX();
        float currentY = event.getRawY();
        RelativeLayout.LayoutParams outerParams = (RelativeLayout.LayoutParams) floatTouchWrapperView.getLayoutParams();

        // A down clears the pending flag, and it resets the cached sizes and limits only when no
        // drag is already in progress.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            FloatingKeyboardManager.getInstance().setRefreshPending(false);
            downX = currentX;
            downY = currentY;
            if (!dragging) {
                reset();
                dragging = true;
            }
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Ignore jitter within a few pixels of the last position
            if ((downX > 0 || downY > 0) && Math.abs(downX - currentX) <= 4 && Math.abs(downY - currentY) <= 4) {
                return true;
            }

            if (!dragging) {
                downX = currentX;
                downY = currentY;
                dragging = false;
                return false;
            }

            // Deltas are measured from the previous event, because the stored position is updated
            // on every move.
            float deltaX = currentX - downX;
            float deltaY = currentY - downY;
            downX = currentX;
            downY = currentY;
            RelativeLayout.LayoutParams anchorParams = (RelativeLayout.LayoutParams) floatAnchorView.getLayoutParams();
            RelativeLayout.LayoutParams panelParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
            RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();

            // Screen y grows downward while bottomMargin grows upward, hence the subtraction:
            // moving the finger up 30 px turns a bottom margin of 500 into 530.
            int newBottomMargin = anchorParams.bottomMargin - Math.round(deltaY);
            int newLeftMargin = anchorParams.leftMargin + Math.round(deltaX);
            int finalBottom;
            // Bottom is clamped to 0..max and left to min..max; the landscape minimum is 0.
            if (newBottomMargin > getMaxBottomMargin()) {
                finalBottom = getMaxBottomMargin();
            } else if (newBottomMargin < 0) {
                finalBottom = 0;
            } else {
                finalBottom = newBottomMargin;
            }

            int finalLeft;
            if (newLeftMargin > getMaxLeftMargin()) {
                finalLeft = getMaxLeftMargin();
            } else if (newLeftMargin < getMinLeftMargin()) {
                finalLeft = getMinLeftMargin();
            } else {
                finalLeft = newLeftMargin;
            }

            // The clamped change is applied to the views already laid out, so they stop at the
            // edges. The margins are updated too, so the next layout pass keeps the position.
            int deltaLeft = finalLeft - anchorParams.leftMargin;
            int deltaBottom = anchorParams.bottomMargin - finalBottom;
            anchorParams.bottomMargin = finalBottom;
            anchorParams.leftMargin = finalLeft;
            outerParams.bottomMargin = finalBottom;
            outerParams.leftMargin = finalLeft;
            panelParams.leftMargin = finalLeft;
            previewParams.leftMargin = finalLeft;
            previewParams.bottomMargin = finalBottom;

            FloatingLayoutUtils.shiftView(rootView, deltaLeft, deltaBottom);
            FloatingLayoutUtils.shiftView(floatTouchWrapperView, deltaLeft, deltaBottom);
            FloatingLayoutUtils.shiftView(floatAnchorView, deltaLeft, deltaBottom);
            FloatingLayoutUtils.shiftView(previewContainer, deltaLeft, deltaBottom);
            if (keyboardView != null) {
                keyboardView.onFloatingMoved();
            }

            // Dragged to the bottom edge: start the progress indicator
            if (finalBottom == 0 && !progressBarView.isRunning() && !FloatingKeyboardManager.getInstance().isRefreshPending()) {
                progressBarView.start(200L);
            } else if (finalBottom > 8) {
                dismissProgress(progressBarView);
            }

            View inputRootView = KeyboardUtils.getInputRootView();
            if (inputRootView != null) {
                inputRootView.requestLayout();
            }
            return true;
        }

        // Saves the final margins for the orientation. If refreshPending is true on release,
        // floating mode is switched off.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Zeroed positions switch off the jitter check until the next down.
            downX = 0.0F;
            downY = 0.0F;
            boolean isLandscape = ScreenUtils.isLandscape(context);
            FloatingMarginPrefs.saveMargin(context, true, isLandscape, outerParams.leftMargin);
            FloatingMarginPrefs.saveMargin(context, false, isLandscape, outerParams.bottomMargin);
            // Only a real release can switch floating mode off; a cancel just saves the margins
            // and stops the indicator.
            if (event.getAction() == MotionEvent.ACTION_UP && FloatingKeyboardManager.getInstance().isRefreshPending()) {
                FloatingKeyboardManager.getInstance().setFloatingEnabled(false);
            }
            dismissProgress(progressBarView);
            // A release is reported as consumed only if it ends a drag.
            if (dragging) {
                dragging = false;
                return true;
            }
        }

        return false;
    }

    /**
     * Clears the static limits shared by all handlers, the cached status bar height and this
     * handler's sizes, so the next event measures and computes everything again.
     */
    public void reset() {
        minLeftMarginPortrait = 0;
        maxLeftMarginLandscape = 0;
        maxLeftMarginPortrait = 0;
        maxBottomMarginLandscape = 0;
        maxBottomMarginPortrait = 0;
        FloatingLayoutUtils.resetStatusBarHeight();
        viewWidth = 0;
        viewHeight = 0;
    }

}
