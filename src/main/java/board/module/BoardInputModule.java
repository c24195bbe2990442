/*
 * Builds the main keyboard card and switches it between full-width and one-hand layouts.
 * createView inflates the input layout and binds three presenters to the keyboard view through a
 * ViewBinder. Depending on the current theme, it also adds a gravity-sensor view behind or above
 * the keys, shows a lighting float view, and picks an LED effect. refreshBoard enters one-hand
 * layout and resetBoardLayout leaves it; both end by rebuilding the keyboard in loadKeyboard2,
 * which reloads through the KeyboardLoader made in createView. Most public methods dereference
 * views and presenters that createView sets, so it must run first; onHide sets the availability
 * flag and starts gravity sensing, and onPause clears the flag and stops sensing.
 */
package board.module;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import app.effect2.KeyboardUtils;
import app.effect2.LanguageNotify;
import app.keyboard.controller.InputActionPresenter;
import app.keyboard.controller.InputTouchPresenter;
import app.keyboard.controller.KeyboardModeController;
import app.keyboard.controller.OneHandPresenter;
import app.keyboard.prefs.KeyboardPrefs;
import app.led.KeyLedRenderer;
import app.led.LedEffect;
import app.theme.BaseTheme;
import app.theme.ThemeManager;
import app.theme.resources.CustomThemeResources;
import app.view.KeyboardLoader;
import app.view.binding.ViewBinder;
import app.floating.FloatingKeyboardManager;
import app.panel.PanelType;
import ads.FeatureGate;
import ime.keyboard.InputSession;
import app.model3.TaggedValue;
import services.ServiceManager;
import services.ServiceType;
import com.android.inputmethod.latin.LanguageSettings;
import com.raltanor.keyboardtheme.Led;
import com.bralerix.application.AppContext;
import com.bralerix.gravity.GravityView;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.bralerix.inputmethod.keyboard.KeyboardRefresher;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.inputmethod.keyboard.ui.view.widget.LightingFloatView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;
import app.core.Logger;
import featurecard.BaseCard;
import gravity.GravitySensorController;

import org.greenrobot.eventbus.EventBus;

public class BoardInputModule extends BaseCard {
    /**
     * Root of the inflated layout; replaced by each createView call, and parent of the strip, the
     * keyboard view, the one-hand bars and any gravity view.
     */
    private RelativeLayout rootLayout;
    /**
     * Holds at most one view, the one last passed to setTopContainerView.
     */
    private RelativeLayout topContainer;
    private FunctionStripView stripView;
    private KeyboardView keyboardView;
    private ViewBinder viewBinder;
    /**
     * Last KeyboardRefresher built by loadKeyboard2; null until the first load.
     */
    private KeyboardRefresher keyboard;
    private KeyboardLoader keyboardLoader;
    /**
     * Bound to the keyboard view and handed to the KeyboardLoader; restoreSavedMode, setSticky and
     * showEmojiFromKey all go through it.
     */
    private KeyboardModeController keyboardHandler;
    private InputActionPresenter actionPresenter;
    /**
     * Created by createView only for themes that get a GravityView; every lifecycle use is
     * null-checked.
     */
    private GravitySensorController gravityController;
    private View oneHandLeftView;
    private View oneHandRightView;
    /**
     * Set by onHide and cleared by onPause; isAvailable returns it.
     */
    private boolean resumed;
    private LightingFloatView lightingFloatView = null;
    /**
     * True when the current theme's LED asks for the lighting float view; playLightingFloat needs
     * both this and the view.
     */
    private boolean lightingFloatFlag = false;

    // Option 1 pins the view to the left edge, any other option to the right edge.
    private void alignOneHandBar(int direction, RelativeLayout.LayoutParams layoutParams) {
        // Rules 9 and 11 are RelativeLayout's ALIGN_PARENT_LEFT and ALIGN_PARENT_RIGHT; adding the
        // opposite rule with 0 clears it, so params that were pinned the other way are not left
        // stretched between both edges.
        if (direction == 1) {
            layoutParams.addRule(9);
            layoutParams.addRule(11, 0);
        } else {
            layoutParams.addRule(11);
            layoutParams.addRule(9, 0);
        }
    }

    /**
     * Runs once per layout (createView drops the bars of an earlier one). The left bar doubles as
     * the "already inflated" marker, so later calls reuse both bars.
     */
    private void inflateOneHandBars() {
        if (oneHandLeftView != null) {
            return;
        }
        Context context = KeyboardUtils.getContext();
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(context);
        // Not attached here, so each bar can be added below with its own fixed-width params, as
        // tall as the strip and the keys (the card's height wraps them).
        oneHandLeftView = layoutInflaterFrom.inflate(R.layout.layout_one_hand_left, this.rootLayout, false);
        oneHandRightView = layoutInflaterFrom.inflate(R.layout.layout_one_hand_right, this.rootLayout, false);
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.one_hand_bar);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dimensionPixelSize, ViewGroup.LayoutParams.MATCH_PARENT);
        // Both bars start pinned to their own edge; applyKeyboardWidth later decides which one is
        // visible.
        layoutParams.addRule(9);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.function_strip_view);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.keyboard_view);
        this.rootLayout.addView(oneHandLeftView, layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(dimensionPixelSize, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams2.addRule(11);
        layoutParams2.addRule(RelativeLayout.ALIGN_TOP, R.id.function_strip_view);
        layoutParams2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.keyboard_view);
        this.rootLayout.addView(oneHandRightView, layoutParams2);
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) this.stripView.getLayoutParams();
        // Rules 1 and 0 are RIGHT_OF and LEFT_OF: the strip and the keys are laid out between the
        // two bars, so the visible bar takes width from them.
        layoutParams3.addRule(1, R.id.one_hand_left);
        layoutParams3.addRule(0, R.id.one_hand_right);
        this.stripView.setLayoutParams(layoutParams3);
        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) this.keyboardView.getLayoutParams();
        layoutParams4.addRule(1, R.id.one_hand_left);
        layoutParams4.addRule(0, R.id.one_hand_right);
        this.keyboardView.setLayoutParams(layoutParams4);
        // One OneHandPresenter per bar, bound with this card as host; this binder is not stored in
        // viewBinder.
        new ViewBinder(this.rootLayout).bindAt(R.id.one_hand_left, new OneHandPresenter()).bindAt(R.id.one_hand_right, new OneHandPresenter()).dispatchBind(this);
    }

    /**
     * Restores full width (MATCH_PARENT) on the three containers. Nothing changes while
     * floating is allowed or if any container is missing.
     */
    private void fillKeyboardWidth() {
        if (FloatingKeyboardManager.getInstance().isFloatingAllowed()) {
            return;
        }
        View keyboardContainer = KeyboardUtils.getKeyboardContainer();
        View floatContainer = KeyboardUtils.getFloatContainer();
        View popContainer = KeyboardUtils.getPopContainer();
        if (keyboardContainer == null || floatContainer == null || popContainer == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floatContainer.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) keyboardContainer.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) popContainer.getLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams3.width = ViewGroup.LayoutParams.MATCH_PARENT;
        keyboardContainer.setLayoutParams(layoutParams2);
        floatContainer.setLayoutParams(layoutParams);
        popContainer.setLayoutParams(layoutParams3);
    }

    /**
     * Sets the width of the keyboard, float and pop containers to
     * KeyboardUtils.getKeyboardBottomHeight and pins them to one side. Option 1 shows the right
     * bar and pins the containers left; any other value shows the left bar and pins them right.
     * The bars must already exist, which refreshBoard ensures by calling inflateOneHandBars first.
     */
    private void applyKeyboardWidth() {
        View keyboardContainer = KeyboardUtils.getKeyboardContainer();
        View floatContainer = KeyboardUtils.getFloatContainer();
        View popContainer = KeyboardUtils.getPopContainer();
        if (keyboardContainer == null || floatContainer == null || popContainer == null) {
            return;
        }
        int keyboardBottomHeight = KeyboardUtils.getKeyboardBottomHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floatContainer.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) keyboardContainer.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) popContainer.getLayoutParams();
        layoutParams.width = keyboardBottomHeight;
        layoutParams2.width = keyboardBottomHeight;
        layoutParams3.width = keyboardBottomHeight;
        int oneHandOption = KeyboardPrefs.getOneHandOption();
        if (oneHandOption == 1) {
            this.oneHandLeftView.setVisibility(View.GONE);
            this.oneHandRightView.setVisibility(View.VISIBLE);
        } else {
            this.oneHandLeftView.setVisibility(View.VISIBLE);
            this.oneHandRightView.setVisibility(View.GONE);
        }
        alignOneHandBar(oneHandOption, layoutParams2);
        alignOneHandBar(oneHandOption, layoutParams);
        alignOneHandBar(oneHandOption, layoutParams3);
        keyboardContainer.setLayoutParams(layoutParams2);
        floatContainer.setLayoutParams(layoutParams);
    }

    /**
     * Order matters: applyKeyboardWidth uses the bars that inflateOneHandBars creates. Then the
     * keyboard is rebuilt for the current editor as non-sticky, the language notice is shown, and
     * a TaggedValue(6) is posted on the default EventBus.
     */
    public void refreshBoard() {
        inflateOneHandBars();
        applyKeyboardWidth();
        loadKeyboard2(InputSession.getInstance().getEditorInfo(), false);
        LanguageNotify.show();
        EventBus.getDefault().post(new TaggedValue(6));
    }

    @Override
    public boolean isAvailable() {
        return this.resumed;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    @Override
    public View createView(ViewGroup root) {
        Context context = KeyboardUtils.getContext();
        // Inflated with no parent, so the root's own layout params are not applied here; the view
        // is returned to the caller, which attaches it.
        rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.kika_input_view, null);
        // Bars of an earlier layout are not in this one: refreshBoard inflates them again.
        oneHandLeftView = null;
        oneHandRightView = null;
        // Nor is its lighting view: this layout's stub is inflated below.
        lightingFloatView = null;
        topContainer = rootLayout.findViewById(R.id.top_container);
        // A new top container holds no notice yet: the keys take no notice's offset.
        KeyboardUtils.extraOffset = 0;
        stripView = rootLayout.findViewById(R.id.function_strip_view);
        // The presenters of an earlier layout stop listening, or each event would act once per layout.
        if (viewBinder != null) {
            viewBinder.dispatchUnbind();
            keyboardView.unbindPresenters();
        }
        keyboardView = rootLayout.findViewById(R.id.keyboard_view);
        // New controllers for each layout; the KeyboardLoader is built on the new mode controller,
        // so later reloads drive the current keys.
        keyboardHandler = new KeyboardModeController();
        actionPresenter = new InputActionPresenter();
        viewBinder = new ViewBinder(keyboardView);
        // actionPresenter must be set here before chooseLedEffect gives it the LED composer.
        viewBinder.bind(keyboardHandler).bind(new InputTouchPresenter()).bind(actionPresenter).dispatchBind(this);
        keyboardLoader = new KeyboardLoader(keyboardHandler);
        BaseTheme current = ThemeManager.getInstance().getCurrent();
        // A GravityView is added only for repeatable themes, and not when the theme is visible
        // while the feature gate is on.
        if (current.isRepeatable()) {
            if (current.isVisible() && FeatureGate.isFeatureEnabled()) {
                //no-op
            } else {
                GravityView decorView = new GravityView(AppContext.getInstance().getContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Aligned to the keyboard view's top and the parent's bottom, so the view spans
                // the keys' height.
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.keyboard_view);
                // Inserting at the keyboard view's index places the view before the keys in
                // drawing order, so it sits behind them; for animating themes index+1 places it
                // just after, drawn over them.
                int index = rootLayout.indexOfChild(keyboardView);
                if (current.isAnimating()) {
                    index += 1;
                }
                rootLayout.addView(decorView, index, layoutParams);
                gravityController = new GravitySensorController();
                // Only attached here; sensing starts in onHide.
                gravityController.attach(context, current, decorView);
            }
        }
        Led led = current.getLed();
        // Runs after the keyboard view and action presenter are bound, since it sets the effect on
        // both.
        chooseLedEffect();
        if (led != null && led.isShowLightingFloatView()) {
            // The view inflated from this layout's stub is kept for playLightingFloat.
            if (lightingFloatView == null) {
                lightingFloatView = (LightingFloatView) ((ViewStub) rootLayout.findViewById(R.id.lighting_float_view)).inflate();
            }
            lightingFloatFlag = true;
            lightingFloatView.setVisibility(View.VISIBLE);
        } else {
            lightingFloatFlag = false;
            if (lightingFloatView != null) {
                lightingFloatView.setVisibility(View.GONE);
            }
        }
        if (KeyboardPrefs.isOneHandEnabled()) {
            // With one-hand mode on, the bars and narrowed width are applied as soon as the layout
            // exists.
            refreshBoard();
        } else if (oneHandLeftView != null && oneHandRightView != null) {
            oneHandLeftView.setVisibility(View.GONE);
            oneHandRightView.setVisibility(View.GONE);
        }
        return rootLayout;
    }

    @Override
    public void onResume() {
        // Releases the presenters bound in createView and detaches the gravity controller;
        // viewBinder is used unchecked, so createView must have run.
        viewBinder.dispatchUnbind();
        keyboardView.unbindPresenters();
        if (gravityController != null) {
            gravityController.detach();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (gravityController != null) {
            gravityController.stopSensing();
        }
        // If the extra clipboard panel is active, it is reloaded through KeyboardUtils.
        PanelType extraClipboard = PanelType.EXTRA_CLIPBOARD;
        if (KeyboardUtils.isBoardActive(extraClipboard)) {
            KeyboardUtils.reloadBoard(extraClipboard);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        resumed = true;
        if (gravityController != null) {
            gravityController.startSensing();
        }
    }

    /** The current theme's LED lights the keys the action presenter hears pressed; the refresh chooses it again. */
    public void chooseLedEffect() {
        BaseTheme current = ThemeManager.getInstance().getCurrent();
        // A KeyLedRenderer is made only for a CustomThemeResources theme that has an LED; any
        // other theme gets null, which clears the effect on both the keyboard view and the action
        // presenter.
        LedEffect ledEffect = current.getLed() != null && current instanceof CustomThemeResources ? new KeyLedRenderer() : null;
        if (ledEffect != null) {
            // The theme tells which parts of the keys the LED draws: backgrounds, hints, labels, icons.
            ledEffect.setState(current.isDirty(), current.isPreview(), current.isPressed(), current.isScrollable());
        }
        keyboardView.setLedEffect(ledEffect);
        actionPresenter.setComposer(ledEffect);
    }

    public void resetKeyboardState() {
        keyboardHandler.restoreSavedMode();
    }

    public FunctionStripView getFunctionStripView() {
        return stripView;
    }

    public KeyboardRefresher getKeyboard() {
        return keyboard;
    }

    public KeyboardLoader getKeyboardLoader() {
        return keyboardLoader;
    }

    public KeyboardView getKeyboardView() {
        return keyboardView;
    }

    public InputActionPresenter getActionPresenter() {
        return actionPresenter;
    }

    /**
     * Builds a new KeyboardRefresher for the editor from the size prefs, the current subtype and
     * five key options, keeps it for getKeyboard, then reloads the loader. keyboardHandler is
     * null-checked here but keyboardLoader is not, so createView must have run.
     */
    public void loadKeyboard2(EditorInfo editorInfo, boolean isSticky) {
        Logger.log("xthkb", "BoardInputModule loadKeyboard()");

        // The settings service's instance method decides emoji input for this editor; the other
        // options are read through static KeyboardPrefs calls.
        KeyboardPrefs settings = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        Context context = KeyboardUtils.getContext();

        KeyboardRefresher.Builder builder = new KeyboardRefresher.Builder(context, editorInfo);
        builder.setKeyboardSize(KeyboardPrefs.getKeyboardWidth(context.getResources(), context), KeyboardPrefs.getKeyboardHeightSetting(context));
        builder.setSubtype(LanguageSettings.getInstance().getCurrentSubtype());

        // The third key option (the language key) is on only when the keyboard has more than one
        // language to switch to (LanguageSettings, which the language keys step through).
        int dictCount = LanguageSettings.getInstance().getEnabledLanguageCount();

        builder.setKeyOptions(
                settings.isEmojiInputAllowed(editorInfo),
                true,
                dictCount > 1,
                KeyboardPrefs.isEmojiKeyEnabled(PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getContext())),
                KeyboardPrefs.hasNumberKey(context));
        this.keyboard = builder.build();

        KeyboardModeController controller = keyboardHandler;
        if (controller != null) {
            controller.setSticky(isSticky);
        }
        // Reload runs after setSticky so the new mode controller state applies to the reloaded
        // keys.
        this.keyboardLoader.reload();
    }

    public void playLightingFloat() {
        // Restarts only when the current layout's theme asked for the view and it was inflated.
        if (lightingFloatFlag && lightingFloatView != null) {
            lightingFloatView.restartAnimation();
        }
    }

    public void setKeyListener(KeyboardKey keyboardKey) {
        // Passes the key to the mode controller's showEmojiFromKey; nothing is stored.
        keyboardHandler.showEmojiFromKey(keyboardKey);
    }

    public void setTopContainerView(View view, int offset) {
        // Replaces whatever the container held; a null view only clears it. The offset is set in
        // either case, so a null view with a non-zero offset still shifts the keys.
        topContainer.removeAllViews();
        if (view != null) {
            topContainer.addView(view);
        }
        KeyboardUtils.setExtraOffset(offset);
    }

    /**
     * Leaves one-hand layout: hides the bars if they were inflated, restores full width unless
     * floating is allowed, rebuilds the keyboard and shows the language notice. Unlike
     * refreshBoard, it posts no event.
     */
    public void resetBoardLayout() {
        // The left bar is checked alone because inflateOneHandBars always sets both bars together.
        if (oneHandLeftView != null) {
            oneHandLeftView.setVisibility(View.GONE);
            oneHandRightView.setVisibility(View.GONE);
        }
        fillKeyboardWidth();
        loadKeyboard2(InputSession.getInstance().getEditorInfo(), false);
        LanguageNotify.show();
    }
}
