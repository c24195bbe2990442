/*
 * Shows a two-button prompt over the keyboard. The positive button hides the input window, reloads
 * the board menu, logs a click, clears a red-dot state flag and opens NavigationActivity on the
 * "sticker_store_textface" target. The negative button only logs and dismisses. bindData is empty,
 * so any PopupData passed to show is ignored.
 */
package app.popup2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;
import app.effect2.KeyboardUtils;
import app.debug.EventExtras.ExtraBundle;
import app.panel.PanelType;
import emoticon.EmoticonCache;

public class EmoticonPopup extends BasePopup implements View.OnClickListener {

    private TextView positiveButton;
    private TextView negativeButton;

    @Override
    public void bindData(PopupData data) {
    }

    @Override
    public void onClick(View v) {
        // The buttons are matched by identity against the views found in onViewCreated; clicks
        // from any other view do nothing.
        if (v == positiveButton) {
            LatinIME.getInstance().hideWindow();
            KeyboardUtils.reloadBoard(PanelType.BOARD_MENU);
            ExtraBundle testExtraBundle = new ExtraBundle();
            testExtraBundle.putString("type", "ok");
            // Both branches log the same event name and differ only in the "type" extra, "ok" or
            // "cancel".
            AnalyticsLogger.getInstance().logEventWithBundle("keyboard_emoticon_pop_click", testExtraBundle.getBundle(), 2);
            EmoticonCache.updateState("display_reddot_emoticon", false);
            Intent intent = NavigationActivity.newIntent(v.getContext(), "sticker_store_textface");
            // NEW_TASK lets startActivity run from a context that is not an Activity, and
            // CLEAR_TOP closes activities above an existing instance in its task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("from_third_emoticon", true);
            v.getContext().startActivity(intent);
            // This dismisses through BasePopup.hide directly, not through PopupManager, so the
            // manager's own reference to this popup is left as it is.
            dismiss();

        } else if (v == negativeButton) {
            ExtraBundle testExtraBundle = new ExtraBundle();
            testExtraBundle.putString("type", "cancel");
            AnalyticsLogger.getInstance().logEventWithBundle("keyboard_emoticon_pop_click", testExtraBundle.getBundle(), 2);
            dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_popup_emoticon;
    }

    @Override
    protected void onViewCreated(Context ctx) {
        super.onViewCreated(ctx);
        // The views are looked up once after inflation; onClick relies on these fields to tell the
        // buttons apart.
        positiveButton = contentView.findViewById(R.id.positive_button);
        negativeButton = contentView.findViewById(R.id.negative_button);
        positiveButton.setTextColor(LatinIME.getInstance().getResources().getColor(R.color.accent_color));
        negativeButton.setTextColor(LatinIME.getInstance().getResources().getColor(R.color.accent_color));
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        // Makes isInteractive false, which PopupManager.isInteractivePopup then reports while this
        // popup is current.
        setInteractive(false);
    }

    @Override
    protected void onShown(ViewGroup parentView, View contentView, PopupData data) {
        super.onShown(parentView, contentView, data);
    }

    @Override
    public void release() {
        super.release();
    }
}
