/*
 * Card that shows the clipboard history count, a clear button and an on/off switch for clipboard
 * recording. createView builds the views and registers a size listener on the shared history whose
 * updates are posted onto the root view's queue. On first use it shows a one-time inline tip that
 * leads to a bubble tip on the switch. When the switch is off, a guide overlay covers the card and
 * the clear button is disabled. Clearing asks for confirmation in a popup over the float
 * container; on yes, it posts a tagged event on the default event bus.
 */
package app.solvatra;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.application.AppContext;
import com.bralerix.widget.bubble.BubbleBuilder;
import com.bralerix.widget.bubble.BubbleLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;
import ads.ClipboardHistory;

import app.core.DensityUtils;
import app.core.StorageUtil;
import app.debug.EventExtras;
import app.effect2.KeyboardUtils;
import app.model3.TaggedValue;
import app.theme.ThemeManager;
import featurecard.BaseCard;

import org.greenrobot.eventbus.EventBus;

public class ClipboardFloatView extends BaseCard {
    private CheckBox enableSwitch;
    private ImageView clearButton;
    private TextView countText;
    private View rootView4;
    private ClipboardHistory clipboardHelper;
    private PopupWindow confirmPopup;
    private BubbleLayout bubbleLayout;
    /**
     * Storage key for whether the switch bubble tip is still due; it defaults to true and is
     * written false once the bubble has been shown.
     */
    private final String switchTipKey = "clipboard_switch_tip";
    private View guideView = null;
    private View tipView;
    /**
     * Read from switchTipKey in createView and cleared as the bubble is shown, so a later tip tap
     * does not post it again.
     */
    private boolean showTip = false;

    @Override
    public boolean isAvailable() {
        // rootView4 is set in createView, so that must run first.
        return rootView4.isShown();
    }

    @Override
    public boolean isDismissible() {
        // An open confirm popup takes the dismiss request: it is closed and true is returned;
        // otherwise the base class decides.
        if (confirmPopup != null && confirmPopup.isShowing()) {
            dismissPopup();
            return true;
        }
        return super.isDismissible();
    }

    @Override
    public View createView(ViewGroup container) {
        rootView4 = View.inflate(container.getContext(), R.layout.layout_float_clipboard_clear, null);
        clearButton = rootView4.findViewById(R.id.iv_float_clipboard_clear);
        ImageView toggleImage = rootView4.findViewById(R.id.iv_switch_clipboard_enable);
        countText = rootView4.findViewById(R.id.tv_float_clipboard_count);
        bubbleLayout = rootView4.findViewById(R.id.bubble_container);
        enableSwitch = rootView4.findViewById(R.id.switch_clipboard_enable);
        int colorSuggested = ThemeManager.getInstance().getInt("colorSuggested", 0);
        clearButton.setColorFilter(colorSuggested, PorterDuff.Mode.MULTIPLY);
        toggleImage.setColorFilter(colorSuggested, PorterDuff.Mode.MULTIPLY);
        countText.setTextColor(colorSuggested);
        // First-time flow: the inline tip is shown once and marked seen at once. On later opens,
        // the bubble tip is posted while it is still due, so it runs from the view's queue after
        // the view is attached.
        boolean tipShown = StorageUtil.getBoolean("is_show_clipboard_tip", false);
        showTip = StorageUtil.getBoolean(switchTipKey, true);
        if (!tipShown) {
            StorageUtil.putBoolean("is_show_clipboard_tip", true);
            tipView = rootView4.findViewById(R.id.ll_clipboard_tip);
            tipView.setVisibility(View.VISIBLE);
            tipView.setOnClickListener(this::onTipClicked);
        } else if (showTip) {
            rootView4.post(this::showSwitchTip);
        }

        clipboardHelper = ClipboardHistory.getInstance();
        int size = clipboardHelper.getClipItems().size();
        updateCount(size);

        // Listener calls go through postRefreshCount, which defers view updates to the root view's
        // queue.
        clipboardHelper.setSizeListener(this::postRefreshCount);

        boolean isOn = clipboardHelper.isClipSwitchOn();
        // setChecked runs before the listener is attached, so the initial state neither logs a
        // toggle nor writes the switch back.
        enableSwitch.setChecked(isOn);
        enableSwitch.setOnCheckedChangeListener(this::onSwitchChanged);

        if (!isOn) {
            showGuide();
        }
        return rootView4;
    }

    @Override
    public void onResume() {
        super.onResume();
        ClipboardHistory clipboardHistory = clipboardHelper;
        if (clipboardHistory != null) {
            // This registers the size listener from createView again.
            clipboardHistory.setSizeListener(this::postRefreshCount);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissPopup();
    }

    private void onTipClicked(View v) {
        tipView.setVisibility(View.GONE);
        if (showTip) {
            rootView4.post(this::showSwitchTip);
        }
    }

    /**
     * Anchors a bubble to the switch inside bubbleLayout with fixed offsets and dp-scaled radius
     * and margins; touches outside do not close it. The stored flag is cleared after showing, so
     * the tip appears only once across sessions.
     */
    private void showSwitchTip() {
        showTip = false;
        Context context = AppContext.getInstance().getContext();
        View content = View.inflate(context, R.layout.layout_clipboard_switch_tip, null);
        BubbleBuilder builder = bubbleLayout.attach(content);
        builder.setOutsideTouchable(false);
        builder.setTarget(enableSwitch);
        builder.setOffset(20, 12);
        builder.setRadius(DensityUtils.dpToPx(context, 4.0f));
        int color = ContextCompat.getColor(context, R.color.clipboard_switch_tip_bg);
        builder.setBackgroundColor(color);
        builder.setMargin(DensityUtils.dpToPx(context, 5.0f), DensityUtils.dpToPx(context, 4.0f));
        builder.show();

        StorageUtil.putBoolean(switchTipKey, false);
    }

    /**
     * Turning on re-enables the clear button, at half alpha if history is empty. The guide is
     * toggled instead of being set from isChecked: a visible guide is hidden, otherwise it is
     * shown, which also disables the clear button. The new state is then saved in the history.
     */
    private void onSwitchChanged(CompoundButton button, boolean isChecked) {
        logToggle(isChecked);
        if (isChecked) {
            clearButton.setEnabled(true);
            clearButton.setAlpha(clipboardHelper != null && clipboardHelper.getClipItems().isEmpty() ? 0.5f : 1.0f);
        }
        if (clipboardHelper == null) {
            return;
        }
        if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
            guideView.setVisibility(View.GONE);
        } else {
            showGuide();
        }
        clipboardHelper.setClipSwitch(isChecked);
    }

    private void onClearClicked(View v) {
        showConfirmPopup();
        logDeleteAll();
    }

    private void refreshCount(int i) {
        updateCount(i);
    }

    /**
     * Skipped until createView has set the root; the count is captured in the posted lambda.
     */
    private void postRefreshCount(int i) {
        if (rootView4 != null) {
            rootView4.post(()-> refreshCount(i));
        }
    }

    /**
     * Example: 0 items gives alpha 0.5, no click listener and the count string formatted with 0; 3
     * items gives full alpha and a listener that opens the confirm popup.
     */
    private void updateCount(int i) {
        boolean hasText = i > 0;
        if (clearButton != null) {
            float alpha;
            if (hasText) {
                alpha = 1.0f;
            } else {
                alpha = 0.5f;
            }
            clearButton.setAlpha(alpha);
            if (hasText) {
                clearButton.setOnClickListener(v -> onClearClicked(v));
            } else {
                clearButton.setOnClickListener(null);
            }
        }
        if (countText != null) {
            Resources resources = countText.getResources();
            String format = resources.getString(R.string.clipboard_count, i);
            countText.setText(format);
        }
    }

    /**
     * Returns early if the popup is already showing or there is no float container to cover.
     */
    private void showConfirmPopup() {
        PopupWindow popupWindow = confirmPopup;
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View anchorView = KeyboardUtils.getFloatContainer();
        if (anchorView == null) {
            return;
        }
        Context context = AppContext.getInstance().getContext();

        View popupView = View.inflate(context, R.layout.view_popup_permission_request, null);
        TextView contentView = popupView.findViewById(com.applovin.mediation.adapters.bigo.R.id.content);
        TextView positiveButton = popupView.findViewById(R.id.positive_button);
        TextView negativeButton = popupView.findViewById(R.id.negative_button);
        positiveButton.setTextColor(LatinIME.getInstance().getResources().getColor(R.color.neon_primary_color));
        negativeButton.setTextColor(LatinIME.getInstance().getResources().getColor(R.color.neon_primary_color));
        positiveButton.setAllCaps(false);
        negativeButton.setAllCaps(false);

        contentView.setText(R.string.confirm_clear_clipboard);

        positiveButton.setText(R.string.dialog_yes);
        negativeButton.setText(R.string.dialog_cancel);
        positiveButton.setOnClickListener(this::onConfirmClicked);
        negativeButton.setOnClickListener(this::onCancelClicked);
        // The popup is full width at the container's height. It is placed at the container's
        // window coordinates with no gravity, so it covers the container exactly.
        int height = anchorView.getHeight();
        confirmPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        // INPUT_METHOD_NOT_NEEDED: the popup takes no text input.
        confirmPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        confirmPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1]);
    }

    /**
     * Any exception from dismiss is swallowed, and the field is reset only after dismiss returns
     * normally.
     */
    private void dismissPopup() {
        try {
            if (confirmPopup != null) {
                confirmPopup.dismiss();
                confirmPopup = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The history is not cleared here; the popup closes and tagged value 38 is posted on the
     * default bus for subscribers.
     */
    private void onConfirmClicked(View v) {
        dismissPopup();
        EventBus.getDefault().post(new TaggedValue(38));
    }

    /**
     * Empty handler; setting a click listener makes the guide clickable, so it consumes taps
     * instead of passing them to views beneath.
     */
    private static void onGuideClicked(View v) {
    }

    /**
     * performClick toggles the switch, which runs onSwitchChanged and so hides the visible guide.
     */
    private void onTurnOnClicked(View v) {
        if (enableSwitch == null) {
            return;
        }
        enableSwitch.performClick();
    }

    private void onCancelClicked(View v) {
        dismissPopup();
    }

    /**
     * A ViewStub can be inflated only once, so later calls only make the existing guide visible
     * again.
     */
    private void showGuide() {
        clearButton.setEnabled(false);
        clearButton.setAlpha(0.5f);
        if (guideView != null) {
            guideView.setVisibility(View.VISIBLE);
            return;
        }
        Context context = AppContext.getInstance().getContext();
        ViewStub stub = rootView4.findViewById(R.id.view_stub_resource_download_size);
        guideView = stub.inflate();
        guideView.setOnClickListener(ClipboardFloatView::onGuideClicked);
        View guideBg = guideView.findViewById(R.id.cl_clipboard_switch_guide);
        View turnOnBtn = guideView.findViewById(R.id.tv_guide_turn_on);
        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) guideBg.getLayoutParams();
        // Width comes from the keyboard bottom height; height is the total offset minus the
        // suggestion strip, e.g. offset 900 px and strip 120 px give 780 px.
        bgParams.width = KeyboardUtils.getKeyboardBottomHeight();
        int totalOffset = KeyboardUtils.getTotalOffset();
        int stripHeight = context.getResources().getDimensionPixelSize(R.dimen.suggestions_strip_height);
        bgParams.height = totalOffset - stripHeight;
        guideBg.setLayoutParams(bgParams);
        turnOnBtn.setOnClickListener(this::onTurnOnClicked);
    }

    private void logDeleteAll() {
        String flag = "copy_paste_tip".concat("_").concat("delete_all");
        AnalyticsLogger.getInstance().logEvent(flag, 2);
    }

    private void logToggle(boolean z) {
        EventExtras.ExtraBundle extraBundle = EventExtras.newExtras();
        String state = z ? "on" : "off";
        extraBundle.putString("state", state);
        AnalyticsLogger.getInstance().logEventWithBundle("copy_paste_toggle", extraBundle.getBundle(), 2);
    }
}
