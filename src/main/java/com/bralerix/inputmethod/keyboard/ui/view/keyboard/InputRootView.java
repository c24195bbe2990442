package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.bralerix.floatingkbd.BothLineProgress;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.device.ScreenUtils;
import app.effect2.KeyboardUtils;
import app.floating.FloatingKeyboardManager;
import app.floating.FloatingMarginPrefs;
import app.theme.ThemeManager;

/**
 * The keyboard's root view (res/layout/kika_root_view.xml). It holds one container per panel level
 * (keyboard, secondary, extra, pop, float), the floating mode's touch bar and anchor, the key
 * preview layer and the progress line shown while the floating keyboard is dragged to the bottom.
 * It is inflated with the current theme's context, and the keyboard container (the strip and the keys)
 * stands on the theme's keyboardBackground; the rest of the root, which fills the window above the
 * keyboard, stays clear.
 */
public class InputRootView extends RelativeLayout {
    private RelativeLayout keyboardContainer;
    private RelativeLayout secondaryContainer;
    private RelativeLayout extraContainer;
    private RelativeLayout popContainer;
    private RelativeLayout floatContainer;
    private RelativeLayout floatModeTouchBarContainer;
    private View floatAnchorView;
    private RelativeLayout previewContainer;
    private BothLineProgress bothLineProgress;

    public InputRootView(Context context) {
        super(context);
    }

    public InputRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        keyboardContainer = findViewById(R.id.keyboard_container);
        secondaryContainer = findViewById(R.id.secondary_container);
        extraContainer = findViewById(R.id.extra_container);
        popContainer = findViewById(R.id.pop_container);
        floatContainer = findViewById(R.id.float_container);
        floatModeTouchBarContainer = findViewById(R.id.float_mode_touch_bar_container);
        floatAnchorView = findViewById(R.id.float_anchor_view);
        previewContainer = findViewById(R.id.preview_container);
        bothLineProgress = findViewById(R.id.both_line_progress);
        // The floating keyboard is dragged by its touch bar.
        floatModeTouchBarContainer.setOnTouchListener((v, event) ->
                FloatingKeyboardManager.getInstance().handleTouch(getContext(), event));
        refreshBackground();
    }

    public RelativeLayout getKeyboardContainer() {
        return keyboardContainer;
    }

    public RelativeLayout getSecondaryContainer() {
        return secondaryContainer;
    }

    public RelativeLayout getExtraContainer() {
        return extraContainer;
    }

    public RelativeLayout getPopContainer() {
        return popContainer;
    }

    public RelativeLayout getFloatContainer() {
        return floatContainer;
    }

    public RelativeLayout getFloatModeTouchBarContainer() {
        return floatModeTouchBarContainer;
    }

    public View getFloatAnchorView() {
        return floatAnchorView;
    }

    public RelativeLayout getPreviewContainer() {
        return previewContainer;
    }

    public BothLineProgress getBothLineProgress() {
        return bothLineProgress;
    }

    /** The input view is shown again: the containers are laid out for the current settings. */
    public void onStartInputView() {
        layoutFloating();
        refreshLayout();
    }

    /**
     * Floating: the keyboard container stands on the touch bar (laid out below it), both as wide as
     * the keyboard, at the saved left and bottom margins (the anchor and key previews with them),
     * where a drag of the bar left them. Docked: the keyboard fills the bottom and the bar is hidden.
     */
    private void layoutFloating() {
        boolean floating = FloatingKeyboardManager.getInstance().isFloatingAllowed();
        boolean landscape = ScreenUtils.isLandscape(getContext());
        int width = floating ? KeyboardUtils.getKeyboardWidth() : LayoutParams.MATCH_PARENT;
        int left = floating ? FloatingMarginPrefs.getSavedMargin(getContext(), true, landscape) : 0;
        int bottom = floating ? FloatingMarginPrefs.getSavedMargin(getContext(), false, landscape) : 0;
        floatModeTouchBarContainer.setVisibility(floating ? VISIBLE : GONE);
        LayoutParams keyboardParams = (LayoutParams) keyboardContainer.getLayoutParams();
        keyboardParams.width = width;
        keyboardParams.leftMargin = left;
        keyboardParams.addRule(ALIGN_PARENT_BOTTOM, floating ? 0 : TRUE);
        keyboardContainer.setLayoutParams(keyboardParams);
        for (View view : new View[] {floatModeTouchBarContainer, floatAnchorView, previewContainer}) {
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            if (view == floatModeTouchBarContainer) {
                params.width = width;
            }
            params.leftMargin = left;
            params.bottomMargin = bottom;
            view.setLayoutParams(params);
        }
    }

    /**
     * A root whose height wraps drops the bottom margins of bottom-aligned children, so the
     * floating keyboard and its bar are set here: the bar its bottom margin above the bottom, the
     * keyboard on it, and the containers laid out by the keyboard's place (boards, bars) with it.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (floatModeTouchBarContainer.getVisibility() == VISIBLE) {
            int bottom = getHeight() - ((LayoutParams) floatModeTouchBarContainer.getLayoutParams()).bottomMargin;
            floatModeTouchBarContainer.offsetTopAndBottom(bottom - floatModeTouchBarContainer.getBottom());
            int shift = floatModeTouchBarContainer.getTop() - keyboardContainer.getBottom();
            for (View view : new View[] {keyboardContainer, secondaryContainer, extraContainer, floatContainer}) {
                view.offsetTopAndBottom(shift);
            }
        }
    }

    /** The window is hidden: the drag progress stops and key previews are dropped. */
    public void onHideWindow() {
        if (bothLineProgress != null && bothLineProgress.isRunning()) {
            bothLineProgress.stop();
        }
        if (previewContainer != null) {
            previewContainer.removeAllViews();
        }
    }

    /** A panel opens over the keyboard: key previews still showing are dropped. */
    public void onPanelOpen() {
        if (previewContainer != null) {
            previewContainer.removeAllViews();
        }
    }

    /** Lays the root and its containers out again (after a size, mode or position change). */
    public void refreshLayout() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).requestLayout();
        }
        requestLayout();
        invalidate();
    }

    /** Puts the current theme's keyboardBackground (its picture, its colour or its style's attribute) behind the keyboard container. */
    public void refreshBackground() {
        Drawable background = ThemeManager.getInstance().getDrawable2("keyboardBackground");
        if (background != null) {
            keyboardContainer.setBackground(background);
        }
    }
}
