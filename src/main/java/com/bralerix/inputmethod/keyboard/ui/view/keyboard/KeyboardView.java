package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralerix.inputmethod.keyboard.KeyDetector;
import com.bralerix.inputmethod.keyboard.Keyboard;
import com.bralerix.inputmethod.keyboard.KeyboardActionListener;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.bralerix.inputmethod.keyboard.MoreKeysPanel;
import com.bralerix.inputmethod.keyboard.PointerTracker;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.coordinates.CoordinateUtils;
import app.effect2.KeyDrawer;
import app.keyboard.controller.KeyPopupController;
import app.keyboard.controller.KeyRepeatPresenter;
import app.led.LedEffect;
import app.theme.ThemeManager;
import app.view.KeyStyle;
import app.view.binding.ViewBinder;

/**
 * Draws a Keyboard and turns touches into key callbacks, one PointerTracker per finger. Its
 * KeyRepeatPresenter times the held keys (repeat, long press) and its KeyPopupController shows
 * the key previews, the press effects and the more-keys panels.
 */
public class KeyboardView extends View {
    private final SparseArray<PointerTracker> trackers = new SparseArray<>();
    /** Draws each key's background, label, icon and the space bar with the current theme. */
    private final KeyDrawer keyDrawer = new KeyDrawer();
    /** Finds the key at a point of the keyboard. */
    private final KeyDetector keyDetector = new KeyDetector(0);
    private LedEffect ledEffect;
    /** The upper-case twins of the keys, drawn in their place while the keyboard is shifted. */
    private final Map<KeyboardKey, KeyboardKey> shiftedTwins = new HashMap<>();
    private Keyboard keyboard;
    private KeyboardActionListener actionListener = KeyboardActionListener.EMPTY_LISTENER;
    private Locale language = Locale.getDefault();
    private KeyStyle keyParams;
    private PopupWindow previewWindow;

    private PointerTracker.TimerProxy timerProxy;
    /** The presenters bound with this view's attributes; null for a more-keys panel. */
    private ViewBinder presenters;
    private PointerTracker.Listener popupListener;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        keyDrawer.loadAttributes(this, attrs);
        // The key timers and the popups over the keys read this view's attributes, so they are
        // bound while they can be read.
        if (!(this instanceof MoreKeysPanel)) {
            KeyRepeatPresenter timer = new KeyRepeatPresenter();
            KeyPopupController popups = new KeyPopupController();
            presenters = new ViewBinder(this).bind(timer).bind(popups);
            presenters.dispatchBind(attrs);
            timerProxy = timer;
            popupListener = popups;
        }
    }

    /** The keyboard goes away: its timers and popups stop listening. */
    public void unbindPresenters() {
        if (presenters != null) {
            presenters.dispatchUnbind();
        }
    }

    /** The key's pressed state changed: it is drawn again. */
    public void dispatchKey(KeyboardKey key) {
        invalidate();
    }

    public void setKeyboard(Keyboard keyboard) {
        this.keyboard = keyboard;
        shiftedTwins.clear();
        if (keyboard != null) {
            getKeyParams().updateForKeyHeight(keyboard.gridHeight - keyboard.mostCommonKeyHeight);
            // the theme may have changed since the last keyboard: its colours and key background
            getKeyParams().updateForTheme();
            keyDrawer.setKeyBackground(ThemeManager.getInstance().getDrawable2("keyBackground"));
            keyDetector.setKeyboard(keyboard, 0, 0);
        }
        if (popupListener != null) {
            popupListener.resetPreviews();
        }
        for (int i = 0; i < trackers.size(); i++) {
            trackers.valueAt(i).setKeyboard(keyboard);
        }
        requestLayout();
        invalidate();
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    public KeyDetector getKeyDetector() {
        return keyDetector;
    }

    /** The theme's LED effect lights the keys it is told of; null draws none. One set on a laid-out keyboard takes its size at once. */
    public void setLedEffect(LedEffect effect) {
        ledEffect = effect;
        if (effect != null && getWidth() > 0) {
            effect.setSize(getWidth(), getHeight());
        }
        keyDrawer.setDrawHook(effect);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (ledEffect != null) {
            ledEffect.setSize(w, h);
        }
    }

    /** A disabled keyboard takes no key input. */
    public boolean isInputLocked() {
        return !isEnabled();
    }

    /** A point of this view in the keyboard's coordinates; -1 (no point) stays -1. */
    public int mapX(int x) {
        return CoordinateUtils.isValid(x) ? x - getPaddingLeft() : x;
    }

    public int mapY(int y) {
        return CoordinateUtils.isValid(y) ? y - getPaddingTop() : y;
    }

    public void setKeyboardActionListener(KeyboardActionListener listener) {
        this.actionListener = listener != null ? listener : KeyboardActionListener.EMPTY_LISTENER;
        for (int i = 0; i < trackers.size(); i++) {
            trackers.valueAt(i).setListener(actionListener);
        }
    }

    public KeyboardActionListener getActionListener() {
        return actionListener;
    }

    public void setTimerProxy(PointerTracker.TimerProxy proxy) {
        this.timerProxy = proxy;
        for (int i = 0; i < trackers.size(); i++) {
            trackers.valueAt(i).setTimerProxy(timerProxy);
        }
    }

    public void setLanguage(Locale locale) {
        this.language = locale;
        shiftedTwins.clear();
        invalidate();
    }

    /** Cancels what the fingers on the old keyboard were doing. */
    public void release() {
        for (int i = 0; i < trackers.size(); i++) {
            trackers.valueAt(i).onCancelEvent();
        }
        if (timerProxy != null) {
            timerProxy.cancelAllRepeatTimers();
        }
    }

    /** A finger holds a key: the floating keyboard is not dragged meanwhile. */
    public boolean isBlockingDrag() {
        for (int i = 0; i < trackers.size(); i++) {
            if (trackers.valueAt(i).getKey() != null) {
                return true;
            }
        }
        return false;
    }

    /** The floating keyboard was dragged: the trackers place popups at its new screen position. */
    public void onFloatingMoved() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        for (int i = 0; i < trackers.size(); i++) {
            trackers.valueAt(i).setKeyboardLocation(location);
        }
    }

    /** The sizes, colours and typeface the keys are drawn with. */
    public KeyStyle getKeyParams() {
        if (keyParams == null) {
            keyParams = new KeyStyle(getContext());
        }
        return keyParams;
    }

    /**
     * Shows what a suggestion-strip item types in a bubble of the given size over its place (x, y
     * from the keyboard's left and top); a text size of 0 fits the text to the bubble's height.
     */
    public void showPreview(String text, int x, int y, int width, int height, int textSize) {
        if (getWindowToken() == null) {
            return;
        }
        if (previewWindow == null) {
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.BLACK);
            label.setBackgroundColor(Color.WHITE);
            previewWindow = new PopupWindow(label);
            previewWindow.setTouchable(false);
            previewWindow.setClippingEnabled(false);
        }
        TextView label = (TextView) previewWindow.getContentView();
        label.setText(text);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize > 0 ? textSize : height * 0.6f);
        previewWindow.setWidth(width);
        previewWindow.setHeight(height);
        int[] location = new int[2];
        getLocationInWindow(location);
        if (previewWindow.isShowing()) {
            previewWindow.update(location[0] + x, location[1] + y - height, width, height);
        } else {
            previewWindow.showAtLocation(this, Gravity.NO_GRAVITY, location[0] + x, location[1] + y - height);
        }
    }

    /** The preview bubble of a key, or with null of any strip item, goes away. */
    public void hidePreview(KeyboardKey key) {
        if (previewWindow != null && previewWindow.isShowing()) {
            previewWindow.dismiss();
        }
    }

    /**
     * Before a popup covers the keyboard: the keys held are let go without typing and their repeat
     * stops, so no key stays pressed under the popup.
     */
    public void prepareForPopup() {
        release();
        if (keyboard != null) {
            for (KeyboardKey key : keyboard.getKeys()) {
                key.onReleased();
            }
        }
        invalidate();
    }

    public PointerTracker getTracker(int pointerId) {
        PointerTracker tracker = trackers.get(pointerId);
        if (tracker == null) {
            tracker = new PointerTracker(pointerId);
            tracker.setKeyboard(keyboard);
            tracker.setListener(actionListener);
            tracker.setTimerProxy(timerProxy);
            tracker.setPopupListener(popupListener);
            trackers.put(pointerId, tracker);
        }
        return tracker;
    }

    public SparseArray<PointerTracker> getPointerTracker() {
        return trackers;
    }

    public PointerTracker getPointerTracker(int pointerId) {
        return getTracker(pointerId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (keyboard == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(keyboard.width + getPaddingLeft() + getPaddingRight(),
                keyboard.height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (keyboard == null) {
            return false;
        }
        int action = event.getActionMasked();
        int index = event.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                getTracker(event.getPointerId(index)).onDownEvent(x(event, index), y(event, index));
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    getTracker(event.getPointerId(i)).onMoveEvent(x(event, i), y(event, i));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                getTracker(event.getPointerId(index)).onUpEvent(x(event, index), y(event, index));
                break;
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
            default:
                break;
        }
        return true;
    }

    private int x(MotionEvent event, int index) {
        return mapX((int) event.getX(index));
    }

    private int y(MotionEvent event, int index) {
        return mapY((int) event.getY(index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (keyboard == null) {
            return;
        }
        KeyStyle style = getKeyParams();
        for (KeyboardKey key : keyboard.getKeys()) {
            // KeyDrawer draws a key from its top-left corner
            float left = getPaddingLeft() + key.getX();
            float top = getPaddingTop() + key.getY();
            canvas.translate(left, top);
            keyDrawer.drawKeyBackground(key, canvas, -1);
            keyDrawer.drawKey(keyboard, shown(key), canvas, style, -1);
            canvas.translate(-left, -top);
        }
        keyDrawer.drawRowDividers(keyboard, canvas);
        // A pressed key started the LED: each frame moves it on until it ends.
        if (ledEffect != null && ledEffect.isRunning()) {
            ledEffect.draw(canvas);
            invalidate();
        }
    }

    /** The key as it shows: while shifted, a key with a label shows it in upper case. */
    private KeyboardKey shown(KeyboardKey key) {
        if (!keyboard.isShifted() || key.isModifier() || key.getLabel() == null) {
            return key;
        }
        KeyboardKey twin = shiftedTwins.get(key);
        if (twin == null) {
            twin = new KeyboardKey(key.getCode(), key.getLabel().toUpperCase(language), key.getText(),
                    key.getMoreKeys(), key.getX(), key.getY(), key.getWidth(), key.getHeight(), false,
                    key.isRepeatable());
            twin.setLabelFlags(key.getLabelFlags());
            twin.setHintLabel(key.getHintLabel());
            twin.setIconName(key.getIconName());
            shiftedTwins.put(key, twin);
        }
        return twin;
    }
}
