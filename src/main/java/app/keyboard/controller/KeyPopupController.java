/*
 * Manages the popups a keyboard view shows while keys are touched: text previews per pointer or
 * per key, icon previews driven by the theme, and the long-press panel of extra keys. Every popup
 * is a child of one PreviewPlacerView, which ensurePlacedInWindow attaches to the window's content
 * view once the keyboard has a nonzero size. PointerTracker and MoreKeysPanel callbacks, plus
 * TaggedValue events from the EventBus, decide what is shown and where. dismissHandler runs
 * delayed hiding (message 0) and delayed icon handling (message 1). onBind must run first because
 * it creates every map, list and helper the other methods use, and onUnbind stops pending messages
 * and detaches the placer.
 */
package app.keyboard.controller;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.Keyboard;
import com.bralerix.inputmethod.keyboard.KeyboardBuilder;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.bralerix.inputmethod.keyboard.MoreKeysKeyboardView;
import com.bralerix.inputmethod.keyboard.MoreKeysPanel;
import com.bralerix.inputmethod.keyboard.PointerTracker;
import com.bralerix.inputmethod.keyboard.internal.PreviewPlacerView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.modularization.ZalleRio;
import com.bralerix.widget.MeasureSensitiveTextView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;

import app.theme.BaseTheme;
import app.theme.ThemeManager;
import app.theme.resources.CustomThemeResources;
import app.core.DensityUtils;
import app.debug.EventExtras;
import app.floating.FloatingKeyboardManager;
import app.dictionary.SessionHolder;
import app.keyboard.prefs.KeyboardPrefs;
import app.model3.TaggedValue;
import app.view.KeyPressHelper;
import app.view.KeyStyle;
import app.view.PreviewPosition;
import app.view.ShadowOverlay;
import app.view.binding.ViewBinding;
import app.effect2.EffectLauncher;
import app.effect2.KeyboardUtils;
import res.StyleableAttrs;
import services.ServiceManager;
import services.ServiceType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.ResourceUtils;
import app.device.ScreenUtils;

import app.coordinates.CoordinateUtils;
import collection.CollectionUtils;
import app.util.LayoutUtils;

import app.perf.GlRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class KeyPopupController extends ViewBinding implements PointerTracker.Listener,
        MoreKeysPanel.Listener {

    /**
     * Keys collected by onEmojiKeyDown while the theme is locked; releasePendingKeys passes each
     * one to theme.onPress, and resetPreviews clears the list.
     */
    private List pendingKeys;
    /**
     * Text previews reused per key while the theme is sticky; dismissPreviews(true) hides them and
     * resetPreviews removes them from the placer.
     */
    private Map keyPreviewsByKey;
    /**
     * One ImageView per key, created by showPreviewWithSize for hidden themes and removed in
     * resetPreviews.
     */
    private Map iconPreviews;
    /**
     * Text previews keyed by pointer id when the theme is not sticky, so each finger reuses one
     * view; a call without a pointer uses id 0.
     */
    private Map keyPreviewsByCode;
    /**
     * Set by showPreviewWithSize from the delay theme.onTouch returns, and read by
     * scheduleShowPreview; a zero delay leaves this false.
     */
    private boolean hasPendingShow;
    private long previewShowDelay;
    /**
     * Dismiss delay returned by theme.onTimeStart in showPreview; it only counts when
     * hasDelayedDismiss is true.
     */
    private long previewDismissDelay;
    private PreviewPlacerView previewPlacer;
    /**
     * Extra vertical shift added to every text preview, read in onBind from styled attribute 42 or
     * 43.
     */
    private int previewOffsetY;
    private Drawable previewBackground;
    private KeyboardView keyboardView;
    private ShadowOverlay previewPresenter;
    private KeyPressHelper keyPressHelper;
    private MoreKeysPanel moreKeysView;
    private View moreKeysContainer;
    /**
     * More-keys keyboards built per key; weak keys let an entry go once its key is no longer
     * referenced elsewhere.
     */
    private WeakHashMap keyboardCache = CollectionUtils.createWeakMap();
    private View anchorView;
    /**
     * Coordinate buffer reused by every getLocationInWindow call; onKeyPreviewUpdate passes
     * whatever it last held to the effect launcher.
     */
    private int[] windowLocation;
    /**
     * Sticky previews whose theme.onTimeStart returned 0; the next delayed dismiss hides them and
     * empties the list.
     */
    private List lingeringPreviews;
    private boolean hasDelayedDismiss;
    /**
     * Shared with KeyboardBuilder: showPreview writes its width, height and offsetY, and
     * showMoreKeys reads offsetY to place the panel.
     */
    private PreviewPosition previewPosition;
    private boolean useExtendedPreview;

    /**
     * Returns null for a key without more keys. Otherwise it builds the key's keyboard once,
     * caches it, installs it in the MoreKeysKeyboardView inside the single shared container, and
     * measures the container so the panel's size is known before show positions it.
     */
    private MoreKeysPanel createMoreKeysView(KeyboardKey key, Context context) {
        if (key.getMoreKeys() == null) {
            return null;
        }

        Keyboard keyboard = (Keyboard) keyboardCache.get(key);
        if (keyboard == null) {
            keyboard = new KeyboardBuilder.Builder(context, key, keyboardView, previewPosition)
                    .build();

            keyboardCache.put(key, keyboard);
        }

        // The one container inflated in onBind is reused for every key, so installing a keyboard
        // replaces the one shown before.
        View container = moreKeysContainer;
        MoreKeysKeyboardView moreKeysKeyboardView =
                (MoreKeysKeyboardView) container.findViewById(R.id.more_keys_keyboard_view);
        moreKeysKeyboardView.setKeyboard(keyboard);
        container.measure(-2, -2);
        return moreKeysKeyboardView;
    }

    /**
     * Hides the previews, builds the panel, logs the open event with the key code and label, then
     * shows the panel anchored above the key and registers it with the pointer so later moves go
     * to the panel.
     */
    private void showMoreKeys(PointerTracker pointer) {
        dismissPreviews(true);
        KeyboardKey key = pointer.getKey();
        MoreKeysPanel panel = createMoreKeysView(key, view.getContext());
        if (panel == null) {
            return;
        }

        EventExtras.ExtraBundle extras = EventExtras.newExtras();
        extras.putString("code", String.valueOf(key.getCode()));
        String label = key.getLabel();
        if (!TextUtils.isEmpty(label)) {
            extras.putString("symbol", label);
        }

        MoreKeysKeyboardView.setLastOpenTime(System.currentTimeMillis());
        AnalyticsLogger.getInstance().logEventWithBundle(
                "keyboard_extend_open", extras.getBundle(), 2);

        int[] keyLoc = CoordinateUtils.newCoordinates();
        pointer.getLastCoordinates(keyLoc);

        boolean previewEnabled = ((KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING))
                .isKeyPreviewOn() && !key.isSpacer();

        // With the extended preview on and key previews off (or a spacer key), the panel follows
        // the touch x; otherwise it is centred on the drawn key, e.g. drawX 100 and drawWidth 60
        // give 130.
        int pointX;
        if (useExtendedPreview && !previewEnabled) {
            pointX = CoordinateUtils.getX(keyLoc);
        } else {
            int drawX = key.getDrawX();
            pointX = drawX + key.getDrawWidth() / 2;
        }

        // offsetY is -mostCommonKeyHeight once showPreview has run, so the panel is lifted one
        // common key height above the key's top.
        int pointY = key.getY() + previewPosition.offsetY;
        panel.show(view, this, pointX, pointY,
                keyboardView.getActionListener());
        pointer.setMoreKeysPanel(panel);
    }

    /**
     * Static bridge used by dismissHandler for message 1.
     */
    static void flushPendingDismiss(KeyPopupController holder) {
        holder.releaseIconPreviews();
    }

    /**
     * Tries to attach the placer to the window first, then adds the view with zero-position layout
     * params; showPreview sets the real position later through LayoutUtils.layout.
     */
    private void addPreviewView(View view) {
        ensurePlacedInWindow();
        var placer = previewPlacer;
        placer.addView(view,
                LayoutUtils.createLayoutParams(placer, 0, 0));
    }

    private void removeMoreKeysView() {
        // A panel that no longer reports showing is left in the placer and moreKeysView keeps
        // pointing to it.
        if (!isMoreKeysShowing()) {
            return;
        }
        previewPlacer.removeView(moreKeysView.getContainerView());
        moreKeysView = null;
    }

    /**
     * Creates and adds one ImageView per key on first use, then remeasures it on every call.
     */
    private ImageView getIconPreview(KeyboardKey key) {
        ImageView preview = (ImageView) iconPreviews.get(key);
        if (preview == null) {
            preview = new ImageView(view.getContext());
            addPreviewView(preview);
            iconPreviews.put(key, preview);
        }
        preview.measure(-2, -2);
        return preview;
    }

    /**
     * Finds the preview by key when sticky, else by pointer code, creating and adding it on a
     * miss. With setText it shows the text; with only a key it shows the key's icon; with neither,
     * the old content stays.
     */
    private TextView getTextPreview(KeyboardKey key, int pointerCode, boolean sticky, String setText, float textSize) {
        TextView preview;
        if (sticky) {
            preview = (TextView) keyPreviewsByKey.get(key);
        } else {
            preview = (TextView) keyPreviewsByCode.get(pointerCode);
        }

        if (preview == null) {
            preview = new MeasureSensitiveTextView(view.getContext());
            preview.setGravity(Gravity.CENTER);
            preview.setMinWidth(DensityUtils.dpToPx(view.getContext(), 32.0F));
            preview.setBackground(previewBackground);
            preview.setTextColor(ThemeManager.getInstance().getInt("keyPreviewTextColor", 0));
            addPreviewView(preview);
            if (sticky) {
                keyPreviewsByKey.put(key, preview);
            } else {
                keyPreviewsByCode.put(pointerCode, preview);
            }

        } else if (preview.getBackground() != previewBackground) {
            preview.setBackground(previewBackground);
        }

        if (setText != null) {
            KeyStyle keyStyle = keyboardView.getKeyParams();
            float updatedTextSize;
            if (key != null) {
                updatedTextSize = key.getTextSize(keyStyle);
                // An active ZalleRio style forces the default typeface over the key's own.
                if (ZalleRio.isSupport() && !TextUtils.isEmpty(ZalleRio.getInstance().getZalleRioStyle())) {
                    preview.setTypeface(Typeface.DEFAULT);
                } else {
                    preview.setTypeface(key.getTypeface(keyStyle));
                }
            } else {
                // Without a key, a positive textSize is used as given; 0 (as from onKeyLongPress)
                // falls back to the style's textSize.
                updatedTextSize = textSize > 0.0F ? textSize : keyStyle.textSize;
            }

            // Clears any icon set by an earlier icon preview, so text and icon never show together
            // on a reused view.
            preview.setCompoundDrawables(null, null, null, null);
            preview.setTextSize(TypedValue.COMPLEX_UNIT_PX, updatedTextSize);
            preview.setText(setText);

        } else if (key != null) {
            preview.setCompoundDrawables(null, null, null,
                    key.getIcon(keyboardView.getKeyboard().keyboardDefinition, -1, keyboardView.getKeyParams()));
            preview.setText(null);
        }

        preview.measure(-2, -2);
        return preview;
    }

    /**
     * Does nothing unless the current theme is hidden; then each icon preview is passed to
     * theme.onAttach.
     */
    private void releaseIconPreviews() {
        ThemeManager themeManager = ThemeManager.getInstance();
        BaseTheme theme = themeManager.getCurrentTheme();
        if (theme != null && theme.isHidden()) {
            Iterator iterator = iconPreviews.values().iterator();

            while (iterator.hasNext()) {
                ImageView preview = (ImageView) iterator.next();
                theme.onAttach(preview);
            }

        }
    }

    /**
     * Does nothing unless the current theme is locked; the list itself is cleared by
     * resetPreviews.
     */
    private void releasePendingKeys() {
        BaseTheme theme = ThemeManager.getInstance().getCurrentTheme();
        if (theme != null && theme.isLocked()) {
            Iterator iterator = pendingKeys.iterator();

            while (iterator.hasNext()) {
                KeyboardKey key = (KeyboardKey) iterator.next();
                theme.onPress(key);
            }

        }
    }

    /**
     * No-op when already attached or when the keyboard view is not laid out yet (zero width or
     * height), so callers can invoke it on every event.
     */
    private void ensurePlacedInWindow() {
        if (previewPlacer.getParent() != null) {
            return;
        }

        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0 || height == 0) {
            return;
        }

        view.getLocationInWindow(windowLocation);
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // Skips attachment on a tablet when floating is not allowed and the view's top is in the
        // upper quarter of the screen, e.g. above 500 px on a 2000 px display.
        if (ScreenUtils.getWindowTop(windowLocation) < metrics.heightPixels / 4
                && !FloatingKeyboardManager.getInstance().isFloatingAllowed()
                && ResourceUtils.isTablet(AppContext.getInstance().getContext())) {
            return;
        }

        // The placer goes into the window's content view and is then given the keyboard's window
        // position and size.
        var parent = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        if (parent != null) {
            parent.addView(previewPlacer);
            previewPlacer.place(windowLocation, width, height);
        }
    }

    public boolean isMoreKeysShowing() {
        var panel = moreKeysView;
        return panel != null && panel.isShowing();
    }

    /**
     * Returns early when popups are suppressed. It shows a preview only when previews are enabled,
     * a preview background exists and the input view is visible; with a pointer, that key's label
     * and geometry replace the text and position arguments, and a pointer without a key shows
     * nothing.
     */
    public void showPreview(PointerTracker pointer, String text, int x, int y, int width, int height, int textSize) {
        long startTime = SystemClock.elapsedRealtime();
        var keyboard = keyboardView.getKeyboard();
        var prefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        if (SessionHolder.suppressPopups) {
            return;
        }

        if (prefs.isKeyPreviewOn() && previewBackground != null && LatinIME.getInstance().isInputViewShown()) {
            KeyboardKey key = null;
            if (pointer != null) {
                key = pointer.getKey();
                if (key == null) {
                    return;
                }

                text = key.getLabel();
            }

            var themeManager = ThemeManager.getInstance();
            BaseTheme theme = themeManager.getCurrentTheme();
            boolean sticky = false;
            // A sticky theme gets a time tick with its duration and switches lookup to per-key
            // previews.
            if (theme != null && theme.isSticky()) {
                theme.onTimeTick(theme.getDuration());
                sticky = true;
            }

            TextView preview = getTextPreview(key, pointer != null ? pointer.pointerId : 0, sticky, text, textSize);
            if (key != null) {
                width = key.getWidth();
                height = key.getHeight();
                x = key.getX();
                y = key.getY();
            }


            // The preview is 1.3 times the key: a 100 x 150 key with a common height of 150 gives
            // width 130 and height (150+150)*1.3 = 390, so position.height becomes 240 and offsetY
            // -150.
            int previewWidth = (int) ((double) width * 1.3);
            int previewHeight = (int) ((double) (height + keyboard.mostCommonKeyHeight) * 1.3);
            var position = previewPosition;
            position.width = previewWidth;
            position.height = previewHeight - keyboard.mostCommonKeyHeight;
            position.offsetY = -keyboard.mostCommonKeyHeight;
            view.getLocationInWindow(windowLocation);
            // Centres the preview over the key and clamps it into the view: x 0, width 100,
            // preview 130 gives -15, raised to 0, then capped at viewWidth - 130 plus the window
            // x.
            int translateX = Math.max(
                    x - (previewWidth - width) / 2 + CoordinateUtils.getX(windowLocation), 0);
            translateX = Math.min(view.getWidth() - previewWidth +
                    CoordinateUtils.getX(windowLocation), translateX);
            int translateY = y - previewHeight + previewOffsetY +
                    CoordinateUtils.getY(windowLocation);
            // Without a key, the preview is lifted an extra height so it sits above the given
            // area.
            if (key == null) {
                translateY -= height;
            }

            translateY -= keyboard.mostCommonKeyHeight;

            // Passed right after previewWidth to LayoutUtils.layout; e.g. 390 + 10 padding - 150
            // gives 250.
            int right = previewHeight + preview.getPaddingBottom();
            right -= keyboard.mostCommonKeyHeight;

            // Each show clears the previous delay first, so only a sticky theme's onTimeStart can
            // set a new one.
            hasDelayedDismiss = false;
            previewDismissDelay = 0L;
            if (theme != null && sticky) {
                long dismissDelay = theme.onTimeStart(key,preview);
                if (dismissDelay != 0L) {
                    hasDelayedDismiss = true;
                    previewDismissDelay = dismissDelay;
                } else {
                    // A zero delay keeps the preview on screen: pending dismiss messages are
                    // cancelled and the view waits in lingeringPreviews for the next delayed
                    // dismiss.
                    lingeringPreviews.add(preview);
                    dismissHandler.removeMessages(0);
                }
            }

            LayoutUtils.layout(preview, translateX, translateY, previewWidth, right);
            preview.setVisibility(View.VISIBLE);
            GlRenderer.getInstance().recordTime(4, (int) (SystemClock.elapsedRealtime() - startTime));
        } else {
            // Keeps offsetY set with previews off, so the more-keys panel is still placed one
            // common key height above its key.
            previewPosition.offsetY = -keyboard.mostCommonKeyHeight;
        }
    }

    /**
     * Uses the same size and tablet guards as ensurePlacedInWindow, but only re-places the placer
     * and never attaches it.
     */
    public void updatePreviewLocation() {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0 || height == 0) {
            return;
        }

        view.getLocationInWindow(windowLocation);
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        if (ScreenUtils.getWindowTop(windowLocation) < metrics.heightPixels / 4
                && !FloatingKeyboardManager.getInstance().isFloatingAllowed()
                && ResourceUtils.isTablet(AppContext.getInstance().getContext())) {
            return;
        }
        previewPlacer.place(windowLocation, width, height);
    }

    @Override
    public void onKeyPreviewUpdate(PointerTracker pointer) {
        KeyboardKey key = null;
        if (pointer != null) {
            key = pointer.getKey();
        }
        if (key == null) {
            return;
        }
        ThemeManager themeManager = ThemeManager.getInstance();
        BaseTheme theme = themeManager.getCurrentTheme();
        // Only custom themes play a button effect; the keyboard view's parent is cast to
        // RelativeLayout, so any other parent throws ClassCastException.
        if (theme != null && theme instanceof CustomThemeResources) {
            var gifBox = (RelativeLayout) keyboardView.getParent();
            var resources = (CustomThemeResources) theme;
            EffectLauncher.playPresetEffect(gifBox,
                    resources.getButtonEffectType(),
                    resources.getButtonEffectImage(),
                    windowLocation, key);
        }
    }

    @Override
    public void onMoreKeysViewAttached(MoreKeysPanel panel) {
        ensurePlacedInWindow();
        if (panel.isShowing()) {
            panel.dismiss();
        }
        if (SessionHolder.suppressPopups) {
            return;
        }
        previewPlacer.addView(panel.getContainerView());
        moreKeysView = panel;
    }

    @Override
    public void onKeyUp(PointerTracker pointer) {
    }

    @Override
    public void onKeyHold(PointerTracker pointer, boolean held) {
        ensurePlacedInWindow();
        // Only the first pointer (id 0) is forwarded to the press helper.
        if (pointer.pointerId == 0) {
            keyPressHelper.handleHold(pointer);
        }
    }

    @Override
    public void onKeyPressed(KeyboardKey key) {
        keyboardView.dispatchKey(key);
    }

    @Override
    public void onEmojiKeyDown(PointerTracker pointer) {
        ThemeManager themeManager = ThemeManager.getInstance();
        BaseTheme theme = themeManager.getCurrentTheme();
        // Only a locked theme reacts: it ends the timing of its current key, then draws the new
        // key against one reused anchor view and queues the key for releasePendingKeys.
        if (theme != null && theme.isLocked()) {
            theme.onTimeEnd(theme.getKey());
            KeyboardKey key = null;
            if (pointer != null) {
                key = pointer.getKey();
            }

            if (key == null) {
                return;
            }

            if (anchorView == null) {
                anchorView = new View(view.getContext());
            }

            pendingKeys.add(key);
            theme.onDraw(key, anchorView, new BaseTheme.ThemeCallback() {
            });
        }

    }

    @Override
    public void onCancelPreview() {
        previewPresenter.hide();
    }

    @Override
    public void onMoreKeysDismissed(MoreKeysPanel panel) {
        // A panel other than the current one is removed directly; the current one is removed by
        // removeMoreKeysView only if it still reports showing.
        if (panel != null) {
            if (moreKeysView != panel) {
                previewPlacer.removeView(panel.getContainerView());
            }
        }
        removeMoreKeysView();
    }

    @Override
    public void onKeyPreviewShow(PointerTracker pointer) {
        ensurePlacedInWindow();
        previewPresenter.show(pointer);
    }

    @Override
    public void scheduleDismissPreview(PointerTracker pointer) {
        // Sends message 0 after the theme's delay, defaulting to 70 ms; -1 sends nothing, e.g.
        // onTimeStart returning -1 leaves the preview up.
        Message message = dismissHandler.obtainMessage(0);
        long dismissDelay;
        if (hasDelayedDismiss) {
            dismissDelay = previewDismissDelay;
        } else {
            dismissDelay = 0L;
        }

        if (dismissDelay == 0L) {
            dismissDelay = 70L;
        }

        if (dismissDelay != -1L) {
            dismissHandler.sendMessageDelayed(message, dismissDelay);
        }

    }

    @Override
    public void resetPreviews() {
        // Theme callbacks run before the views are removed, and dismissPreviews(true) hides sticky
        // previews so the theme gets onDetach for each.
        releaseIconPreviews();
        releasePendingKeys();
        dismissPreviews(true);
        pendingKeys.clear();
        for (Object preview : keyPreviewsByKey.values()) {
            previewPlacer.removeView((View) preview);
        }
        for (Object preview : iconPreviews.values()) {
            previewPlacer.removeView((View) preview);
        }
        keyPreviewsByKey.clear();
        lingeringPreviews.clear();
        iconPreviews.clear();
    }

    @Override
    public void dismissPreviews(boolean immediate) {
        var themeManager = ThemeManager.getInstance();
        var theme = themeManager.getCurrentTheme();
        if (theme != null && theme.isSticky()) {
            if (immediate) {
                for (TextView preview : (Iterable<TextView>) keyPreviewsByKey.values()) {
                    theme.onDetach(preview);
                    preview.setVisibility(View.INVISIBLE);
                }

            } else {
                for (TextView preview : (Iterable<TextView>) lingeringPreviews) {
                    preview.setVisibility(View.INVISIBLE);
                }

                lingeringPreviews.clear();
            }

        } else {
            Iterator iterator = keyPreviewsByCode.values().iterator();

            while (iterator.hasNext()) {
                TextView preview = (TextView) iterator.next();
                preview.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public void scheduleShowPreview(PointerTracker pointer) {
        if (!hasPendingShow) {
            return;
        }

        Message message = dismissHandler.obtainMessage(1);
        long delay = previewShowDelay;
        if (delay == 0L) {
            delay = 70L;
        }

        if (delay != -1L) {
            dismissHandler.sendMessageDelayed(message, delay);
        }
    }


    @Override
    public void dismissAllKeyboards(MoreKeysPanel panel) {
        // Cancels every tracked pointer; the panel argument is not used.
        var tracker = KeyboardUtils.getPointerTracker();
        if (tracker == null) {
            return;
        }

        for (int i = 0; i < tracker.size(); i++) {
            ((PointerTracker) tracker.valueAt(i)).cancel();
        }

    }

    /**
     * Ignored while the language board is active; values 9, 10, 11 and 7 route to showMoreKeys,
     * onMoreKeysViewAttached, onMoreKeysDismissed and removeMoreKeysView, and the tag is cast to
     * the type each one expects.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaggedValue event) {
        if (KeyboardUtils.isLanguageBoardActive()) {
            return;
        }

        if (event.value == 9) {
            showMoreKeys((PointerTracker) event.tag);
        } else if (event.value == 10) {
            onMoreKeysViewAttached((MoreKeysPanel) event.tag);
        } else if (event.value == 11) {
            onMoreKeysDismissed((MoreKeysPanel) event.tag);
        } else if (event.value == 7) {
            removeMoreKeysView();
        }

    }

    @Override
    public void onKeyLongPress(PointerTracker pointer) {
        if (KeyboardUtils.isLanguageBoardActive()) {
            return;
        }
        // The zero geometry is replaced by the pointer's key inside showPreview, so only the
        // pointer matters here.
        showPreview(pointer, null, 0, 0, 0, 0, 0);
    }

    @Override
    protected void onBind(Object object) {
        AttributeSet attrs = (AttributeSet) object;
        TypedArray a = view.getContext().obtainStyledAttributes(
                attrs,
                StyleableAttrs.MainKeyboardView,
                R.attr.mainKeyboardViewStyle,
                R.style.MainKeyboardView
        );
        // The indexes refer to StyleableAttrs.MainKeyboardView. Theme type 2 reads its preview
        // offset from a different index.
        useExtendedPreview = a.getBoolean(50, false);
        if (ThemeManager.getInstance().getCurrentStyleId() != 2) {
            previewOffsetY = a.getDimensionPixelOffset(42, 0);
        } else {
            previewOffsetY = a.getDimensionPixelOffset(43, 0);
        }

        keyboardView = (KeyboardView) view;
        previewPosition = new PreviewPosition();
        pendingKeys = new ArrayList<>();
        keyPreviewsByKey = new HashMap<>();
        lingeringPreviews = new ArrayList<>();
        keyPreviewsByCode = new HashMap<>();
        iconPreviews = new HashMap<>();
        previewBackground = ThemeManager.getInstance().getDrawable2("keyPreviewBG");
        // The shadow overlay and press helper are both registered as listeners of the placer that
        // hosts all popups.
        previewPlacer = new PreviewPlacerView(view.getContext(), attrs);
        previewPresenter = new ShadowOverlay(previewPlacer, a);
        previewPlacer.addListener(previewPresenter);
        keyPressHelper = new KeyPressHelper(previewPlacer, a);
        previewPlacer.addListener(keyPressHelper);
        windowLocation = CoordinateUtils.newCoordinates();
        // Resource id from attribute 49; the inflated view, with no parent, becomes the single
        // container shared by every more-keys panel.
        int moreKeysLayoutRes = a.getResourceId(49, 0);

        moreKeysContainer = LayoutInflater.from(view.getContext()).inflate(moreKeysLayoutRes, null);
        moreKeysContainer.setBackground(ThemeManager.getInstance().getDrawable2("android_background"));
        moreKeysContainer.setPadding(0, 0, 0, 0);
        // Recycled after all reads; the helpers built above get the same TypedArray, so their
        // reads from it have to happen while they are constructed.
        a.recycle();
        // Registration lets onMessageEvent receive TaggedValue posts on the main thread; onUnbind
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void showPreviewWithSize(PointerTracker pointer) {
        var themeManager = ThemeManager.getInstance();
        BaseTheme theme = themeManager.getCurrentTheme();
        if (theme != null && theme.isHidden()) {
            theme.onIconTick(theme.getTimestamp());
            KeyboardKey key = null;
            if (pointer != null) {
                key = pointer.getKey();
            }
            if (key == null) {
                return;
            }

            hasPendingShow = false;
            previewShowDelay = 0L;
            ImageView imageView = getIconPreview(key);
            int w = key.getWidth();
            int h = key.getHeight();
            int x = key.getX();
            int y = key.getY();
            x += CoordinateUtils.getX(windowLocation);
            y += CoordinateUtils.getY(windowLocation);
            long delay = theme.onTouch(key, imageView, w / 2 + x, y + h / 2, w, h);
            // A zero delay leaves no pending show; otherwise the delay is stored and any queued
            // message 1 is cancelled so scheduleShowPreview schedules a fresh one.
            if (delay == 0L) {
                return;
            }

            hasPendingShow = true;
            previewShowDelay = delay;
            dismissHandler.removeMessages(1);
        }
    }

    @Override
    protected void onUnbind() {
        // Clearing messages first means no delayed dismiss runs against views after the placer is
        // detached.
        dismissHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (previewPlacer.getParent() != null) {
            ((ViewGroup) previewPlacer.getParent()).removeView(previewPlacer);
        }
    }

    /**
     * Bound to the looper of the thread creating the controller; message 0 runs a delayed dismiss,
     * 1 handles icon previews, and other values are ignored.
     */
    private Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what != 0) {
                if (what == 1) {
                    KeyPopupController.flushPendingDismiss(KeyPopupController.this);
                }

            } else {
                dismissPreviews(false);
            }
        }
    };
}
