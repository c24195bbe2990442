/*
 * Resizes the input method's keyboard through a DragScaleLayout overlay. PopupManager calls
 * create, which reads resources, wires the scale callbacks and positions the overlay against the
 * anchor. It then calls show, which always uses the anchor given to the constructor. The callbacks
 * share inputController, which is registered on first use, and dismissListener, which dismissPopup
 * clears after the window closes. Floating mode is checked through FloatingKeyboardManager at each
 * step and decides which prefs are written and which containers are resized.
 */
package app.popup3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.application.AppContext;
import com.bralerix.widget.DragScaleLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import board.module.BoardInputModule;

import app.core.DensityUtils;
import app.core.EmojiUtils;

import app.floating.FloatingKeyboardManager;
import app.floating.FloatingLayoutUtils;
import app.floating.FloatingMarginPrefs;

import app.effect2.KeyboardUtils;

import app.keyboard.prefs.KeyboardPrefs;
import app.keyboard.prefs.ListenerHub;

import app.panel.PanelType;

import app.device.ScreenUtils;

import services.ServiceManager;
import services.ServiceType;

import statemachine.PooledAction;

import app.util2.ProcessNameUtil;

/**
 * This popup lays a DragScaleLayout over the keyboard. Each resize step writes prefs and
 * re-lays-out the keyboard at once; its reset (onScaleEnd) writes the default sizes back and closes
 * the popup.
 */
public class KeyboardSizePopup extends BasePopup {

    private LatinIME latinIme;
    /**
     * Set only in create; getResources returns null until then, so the scale callbacks rely on
     * create having run.
     */
    private Resources resources;
    /**
     * The view the overlay is positioned against and shown over; show ignores its own anchor
     * argument in favor of this one.
     */
    private View anchorView;
    /**
     * Handle from ListenerHub, registered on the first layout change and then reused to publish
     * each new keyboard height under reset_size_pipeline.
     */
    private PooledAction inputController;
    /**
     * Caller's listener, notified through the window's dismiss hook and dropped by dismissPopup.
     */
    private DragDismissPopupWindow.OnDismissListener dismissListener;

    public KeyboardSizePopup(LatinIME ime, View contentView) {
        latinIme = ime;
        anchorView = contentView;
    }

    private Resources getResources() {
        return resources;
    }

    private void applyHandSide(RelativeLayout.LayoutParams layoutParams) {
        if (!KeyboardPrefs.isOneHandEnabled()) {
            return;
        }
        // Option 2 pins the scale view to the right edge and any other option pins it to the left.
        // Nothing changes when one-hand mode is off.
        if (KeyboardPrefs.getOneHandOption() == 2) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
    }

    private void setupScaleLayout(DragScaleLayout scaleLayout, RelativeLayout.LayoutParams layoutParams) {
        scaleLayout.setOnScaleViewEventListener(new DragScaleLayout.OnScaleViewEventListener() {
            @Override
            public void onScaleStart() {
                // Reapplies the side rule at every drag start, not only once in create.
                applyHandSide(layoutParams);
            }

            @Override
            public void onScaleResize(int hand) {
                if (FloatingKeyboardManager.getInstance().isFloatingAllowed()) {
                    // Floating mode stores the dragged height and width. Otherwise only the height
                    // is stored, one pixel above the dragged value.
                    KeyboardPrefs.setFloatKeyboardHeightDefault(scaleLayout.getKeyboardHeight(), latinIme);
                    KeyboardPrefs.setFloatKeyboardWidth(scaleLayout.getKeyboardWidth());
                } else {
                    KeyboardPrefs.setKeyboardHeight(scaleLayout.getKeyboardHeight() + 1, latinIme);
                }
                // Each drag step then resizes the containers and restarts the input view with the
                // current editor info, so the keyboard is redrawn while dragging.
                applyKeyboardLayout(hand);
                latinIme.onStartInputView(latinIme.getCurrentInputEditorInfo(), false);
                BoardInputModule boardInput = (BoardInputModule) KeyboardUtils.getBoard(PanelType.BOARD_INPUT);
                if (boardInput != null) {
                    // In one-hand mode the dragged width also becomes the one-hand width before
                    // the board refreshes; otherwise the board layout is reset.
                    if (KeyboardPrefs.isOneHandEnabled()) {
                        KeyboardPrefs.setOneHandWidth(scaleLayout.getKeyboardWidth());
                        boardInput.refreshBoard();
                    } else {
                        boardInput.resetBoardLayout();
                    }
                }
                FloatingKeyboardManager.getInstance().resetTouchHandler();
            }

            @Override
            public void onClose() {
                dismissPopup();
            }

            @Override
            public void onScaleEnd() {
                // Floating mode is read once here, so every later branch of the reset uses the
                // same answer.
                boolean isFloating = FloatingKeyboardManager.getInstance().isFloatingAllowed();
                if (isFloating) {
                    int portraitHeight = KeyboardPrefs.getKeyboardHeightPortrait(latinIme);
                    // The defaults of the float height and width (getFloatKeyboardWidth's
                    // default is this 0.85 of the max width).
                    int landHeight = KeyboardPrefs.getBaseKeyboardHeight(getResources());

                    // Refreshes the scale view's layout when the portrait height differs from
                    // either the stored height setting or the stored keyboard width.
                    if (portraitHeight != KeyboardPrefs.getKeyboardHeightSetting(latinIme)
                            || portraitHeight != KeyboardPrefs.getKeyboardWidth(getResources(), latinIme)) {
                        scaleLayout.refreshBoardLayout();
                    }
                    if (latinIme == null) return;

                    KeyboardPrefs.setFloatKeyboardHeightDefault(portraitHeight, latinIme);
                    KeyboardPrefs.setFloatKeyboardWidth(landHeight);
                } else {
                    // set height to pref
                    int height = KeyboardPrefs.getKeyboardHeight(getResources());
                    // Non-floating reset: the resource default height is compared with the stored
                    // setting and then written as the new height.
                    if (height != KeyboardPrefs.getKeyboardHeightSetting(latinIme)) {
                        scaleLayout.refreshBoardLayout();
                    }
                    if (latinIme == null) return;
                    KeyboardPrefs.setKeyboardHeight(height, latinIme);
                }
                // getFraction takes the screen width as both base and parent base. For example, a
                // screen width of 1080 and a fraction resource of 80% give a one-hand width of
                // 864.
                final int defaultKeyboardWidth = ScreenUtils.getScreenWidth(getResources());
                final int oneHandWidth = (int) getResources().getFraction(R.fraction.one_hand_keyboard_default_width,
                        defaultKeyboardWidth, defaultKeyboardWidth);
                KeyboardPrefs.setOneHandWidth(oneHandWidth);

                if (isFloating) {
                    applyFloatingLayout();
                } else {
                    // -1 is not the hand value 1, so no left margin is copied from the scale view.
                    applyKeyboardLayout(-1);
                }
                if (KeyboardPrefs.isOneHandEnabled()) {
                    // Runs after the layout call, so in floating mode the container width set by
                    // applyFloatingLayout is replaced by the one-hand width plus the bar.
                    applyOneHandWidth(oneHandWidth);
                }
                latinIme.onStartInputView(latinIme.getCurrentInputEditorInfo(), false);
                if (isFloating) {
                    BoardInputModule boardInput = (BoardInputModule) KeyboardUtils.getBoard(PanelType.BOARD_INPUT);
                    if (boardInput != null) {
                        boardInput.resetBoardLayout();
                    }
                    FloatingLayoutUtils.postLayoutFloatingViews();
                }

                dismissPopup();
                FloatingKeyboardManager.getInstance().resetTouchHandler();
            }

            private void applyFloatingLayout() {
                final View kkLayout = KeyboardUtils.getKeyboardContainer();
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) kkLayout.getLayoutParams();

                // floating touch bar
                final View floatTouchBarArea = KeyboardUtils.getFloatTouchBarContainer();
                final RelativeLayout.LayoutParams touchBarLayoutParams = (RelativeLayout.LayoutParams) floatTouchBarArea.getLayoutParams();

                //floating container
                final View floatingContainer = KeyboardUtils.getFloatContainer();
                final RelativeLayout.LayoutParams floatingContainerParams = (RelativeLayout.LayoutParams) floatingContainer.getLayoutParams();

                //pop container
                final View popContainer = KeyboardUtils.getPopContainer();
                final RelativeLayout.LayoutParams popContainerParams = (RelativeLayout.LayoutParams) popContainer.getLayoutParams();

                // The value from getKeyboardBottomHeight serves as the width of all four
                // containers, and getTotalOffset serves as the keyboard height.
                final int width = KeyboardUtils.getKeyboardBottomHeight();

                final int keyboardHeight = KeyboardUtils.getTotalOffset();
                params.height = keyboardHeight;
                params.width = width;
                touchBarLayoutParams.width = width;
                popContainerParams.width = width;
                floatingContainerParams.width = width;
                // If the right edge would pass the screen, all four left margins move left by the
                // overflow. For example, width 900 at margin 300 on a 1080 px screen overflows by
                // 120, giving margin 180.
                if (params.width + params.leftMargin > EmojiUtils.getScreenWidth(AppContext.getInstance().getContext())) {//right bar overlap
                    int value = params.width + params.leftMargin - EmojiUtils.getScreenWidth(AppContext.getInstance().getContext());
                    params.leftMargin = params.leftMargin - value;
                    touchBarLayoutParams.leftMargin = touchBarLayoutParams.leftMargin - value;
                    popContainerParams.leftMargin = popContainerParams.leftMargin - value;
                    floatingContainerParams.leftMargin = floatingContainerParams.leftMargin - value;
                }
                kkLayout.setLayoutParams(params);
                floatTouchBarArea.setLayoutParams(touchBarLayoutParams);
                popContainer.setLayoutParams(popContainerParams);
                floatingContainer.setLayoutParams(floatingContainerParams);
                KeyboardUtils.refreshKeyboardView();
                // Registered once under the same names as in applyKeyboardLayout, so both paths
                // share one handle.
                if (inputController == null) {
                    ListenerHub hub = (ListenerHub) ServiceManager.getService(ServiceType.SERVICE_STATE);
                    inputController = hub.register("SetSizePopupWindow", "KeyboardSize");
                }
                inputController.setProperty("reset_size_pipeline", keyboardHeight);
                // Saves the touch bar's final left margin for the current orientation, so the
                // shifted position is what gets stored.
                FloatingMarginPrefs.saveMargin(AppContext.getInstance().getContext(), true, ScreenUtils.isLandscape(latinIme), touchBarLayoutParams.leftMargin);
            }

            private void applyOneHandWidth(int oneHandWidth) {
                final View kkLayout = KeyboardUtils.getKeyboardContainer();
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) kkLayout.getLayoutParams();
                // Container width is the one-hand keyboard width plus the one_hand_bar dimension;
                // the height is left as is.
                params.width = oneHandWidth + getResources().getDimensionPixelOffset(R.dimen.one_hand_bar);
                kkLayout.setLayoutParams(params);
            }

            // hand is compared with 1 only: on 1 the scale view's left margin is copied to all
            // four containers, and any other value keeps their margins. Height always comes from
            // getTotalOffset, while widths change only in floating mode.
            private void applyKeyboardLayout(int hand) {
                final View kkLayout = KeyboardUtils.getKeyboardContainer();
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) kkLayout.getLayoutParams();
                final int heightValue = KeyboardUtils.getTotalOffset();
                params.height = heightValue;
                if (FloatingKeyboardManager.getInstance().isFloatingAllowed()) {
                    // floating touch bar
                    final View floatTouchBarArea = KeyboardUtils.getFloatTouchBarContainer();
                    final View floatingContainer = KeyboardUtils.getFloatContainer();
                    //pop container
                    final View popContainer = KeyboardUtils.getPopContainer();
                    final RelativeLayout.LayoutParams touchBarLayoutParams = (RelativeLayout.LayoutParams) floatTouchBarArea.getLayoutParams();
                    final RelativeLayout.LayoutParams floatingContainerParams = (RelativeLayout.LayoutParams) floatingContainer.getLayoutParams();
                    final RelativeLayout.LayoutParams popContainerParams = (RelativeLayout.LayoutParams) popContainer.getLayoutParams();
                    // All four floating containers take the scale view's current width, so they
                    // stay the same width as the keyboard.
                    params.width = scaleLayout.getKeyboardWidth();
                    touchBarLayoutParams.width = scaleLayout.getKeyboardWidth();
                    floatingContainerParams.width = scaleLayout.getKeyboardWidth();
                    popContainerParams.width = scaleLayout.getKeyboardWidth();
                    if (hand == 1) {
                        params.leftMargin = scaleLayout.getKeyboardLeftMargin();
                        touchBarLayoutParams.leftMargin = scaleLayout.getKeyboardLeftMargin();
                        floatingContainerParams.leftMargin = scaleLayout.getKeyboardLeftMargin();
                        popContainerParams.leftMargin = scaleLayout.getKeyboardLeftMargin();
                    }
                    floatTouchBarArea.setLayoutParams(touchBarLayoutParams);
                    floatingContainer.setLayoutParams(floatingContainerParams);
                    popContainer.setLayoutParams(popContainerParams);
                }
                kkLayout.setLayoutParams(params);
                KeyboardUtils.refreshKeyboardView();
                if (inputController == null) {
                    ListenerHub hub = (ListenerHub) ServiceManager.getService(ServiceType.SERVICE_STATE);
                    inputController = hub.register("SetSizePopupWindow", "KeyboardSize");
                }
                // Publishes the height as the reset_size_pipeline property on every step.
                inputController.setProperty("reset_size_pipeline", heightValue);
                // The keyboard container's left margin is saved here in floating mode only.
                if (FloatingKeyboardManager.getInstance().isFloatingAllowed()) {
                    FloatingMarginPrefs.saveMargin(AppContext.getInstance().getContext(), true, ScreenUtils.isLandscape(latinIme), params.leftMargin);
                }
            }
        });
    }

    @Override
    protected void create(Context context) {
        // Cached here because getResources, used below and by the scale callbacks, only returns
        // this field.
        this.resources = latinIme.getResources();
        LayoutInflater inflater = LayoutInflater.from(latinIme);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.popupwindow_content, null);
        View transparantView = layout.findViewById(R.id.extra_transparent);
        DragScaleLayout scaleLayout = (DragScaleLayout) layout.findViewById(R.id.scale_view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scaleLayout.getLayoutParams();
        scaleLayout.setLatinIme(latinIme);
        // Outside floating mode the drag is bounded by a minimum and a maximum from prefs, and
        // both lookups are given the resource default height.
        if (!FloatingKeyboardManager.getInstance().isFloatingAllowed()) {
            int defaultHeight = KeyboardPrefs.getKeyboardHeight(resources);
            scaleLayout.setHeightRange(KeyboardPrefs.getKeyboardHeightSmallOrDefault(latinIme, defaultHeight), KeyboardPrefs.getSuggestionHeightOrDefault(latinIme, defaultHeight));
        }
        applyHandSide(layoutParams);
        setupScaleLayout(scaleLayout, layoutParams);

        transparantView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the transparent area closes the popup; returning false leaves the
                // event unconsumed.
                dismissPopup();
                return false;
            }
        });
        boolean isLandscape = ScreenUtils.isLandscape(AppContext.getInstance().getContext());
        int savedMargin = FloatingMarginPrefs.getSavedMargin(AppContext.getInstance().getContext(), true, isLandscape);

        int[] coorandinates = new int[2];
        anchorView.getLocationOnScreen(coorandinates);
        // Index 1 of getLocationOnScreen is the anchor's y position on screen.
        int topMarginBar = coorandinates[ 1];

        int contentHeight = ProcessNameUtil.getViewOffset(anchorView);

        int statusHeight = contentHeight + DensityUtils.dpToPx(latinIme, 25.0f);


        // The top margin places the scale view above the anchor. For example, anchor y 1500, view
        // offset 60 and 25 dp at density 3 (75 px) give statusHeight 135 and a top margin of 1365,
        // less the status bar height in floating mode.
        layoutParams.topMargin = topMarginBar - statusHeight - (FloatingKeyboardManager.getInstance().isFloatingAllowed() ? KeyboardUtils.getStatusBarHeight() : 0);
        layoutParams.leftMargin = 0;
        if (FloatingKeyboardManager.getInstance().isFloatingAllowed()) {
            // Floating mode starts from the saved margin for the current orientation, shifted 25
            // dp left, and reduces the right margin by the same 25 dp.
            layoutParams.leftMargin = savedMargin - DensityUtils.dpToPx(latinIme, 25.0f);
            layoutParams.rightMargin = layoutParams.rightMargin - DensityUtils.dpToPx(latinIme, 25.0f);
        }

        scaleLayout.setLayoutParams(layoutParams);
        scaleLayout.setCompateMargTop(statusHeight);

        // In landscape the compact top offset adds the space below the anchor. In floating mode
        // that space first loses the touch bar height and the compact offset.
        if (ScreenUtils.isLandscape(context)) {
            int candidatesHeight = EmojiUtils.getScreenHeight(context) - (topMarginBar + anchorView.getHeight());
            int maxMov = FloatingKeyboardManager.getInstance().isFloatingAllowed()
                    ? candidatesHeight - FloatingKeyboardManager.getInstance().getTouchHeight() - scaleLayout.getCompactOffset(false)
                    : candidatesHeight;
            scaleLayout.setCompateMargTop(statusHeight + maxMov);
        }


        // The window is full width and six fifths of the screen height tall, so a 2000 px screen
        // gives 2400 and the overlay is taller than the screen.
        popupWindow = new DragDismissPopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                (EmojiUtils.getScreenHeight(latinIme) * 6) / 5);

        // Forwards the window's pre-dismiss hook to the caller's listener. dismissPopup nulls that
        // listener only after popupWindow.dismiss returns, so the caller is still notified.
        popupWindow.setDismissListener(new DragDismissPopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });

        // Fully transparent background with outside touch enabled; the transparent area's touch
        // listener handles dismissal.
        ColorDrawable cd = new ColorDrawable(Color.parseColor("#00ffffff"));
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    protected void show(View anchor) {
        if (popupWindow == null || popupWindow.isShowing()) {
            return;
        }
        // Uses the constructor's anchorView instead of the anchor argument; DragDismissPopupWindow
        // skips the call if that view has no window token.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
    }

    public void dismissPopup() {
        // Closes through DragDismissPopupWindow.dismiss rather than BasePopup.dismiss, so
        // popupWindow keeps its reference and PopupManager's list is untouched. A later
        // PopupManager.show reshows the same window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (dismissListener != null) {
            dismissListener = null;
        }
    }

    public void setDismissListener(DragDismissPopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }
}
