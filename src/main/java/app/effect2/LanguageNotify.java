/*
 * Shows a banner above the BOARD_INPUT keyboard that lists the enabled input languages, with a
 * flag where one is known, and offers a button to the language chooser. The static showing flag
 * stops show from inflating a second banner until one of the banner's buttons clears it. Each show
 * adds one to a stored show count and saves the time. Pressing positive also stores
 * notify_try_now. Both show and the click handler need the BOARD_INPUT panel and do nothing
 * without it.
 */
package app.effect2;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.application.AppContext;
import com.bralerix.ui.LanguageChooserActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.core.DensityUtils;
import app.core.StorageUtil;
import app.panel.PanelType;
import board.module.BoardInputModule;
import dict.download.ImeSubtype;
import dict.download.SubtypeContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LanguageNotify {

    /**
     * Set by show and cleared by any banner button. While it is true, show does nothing.
     */
    private static boolean showing;

    static void setShowing(boolean value) {
        showing = value;
    }

    /**
     * One listener serves the positive, negative and close buttons. Only positive starts the
     * chooser and records notify_try_now. Every button clears showing and removes the banner by
     * setting a null top view with 0 height.
     */
    private static View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BoardInputModule boardInput = (BoardInputModule) KeyboardUtils.getBoard(PanelType.BOARD_INPUT);
            if (boardInput == null)
                return;

            if (v.getId() == R.id.positive) {
                Intent intent = new Intent();
                intent.setClass(AppContext.getInstance().getContext(), LanguageChooserActivity.class);
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getInstance().getContext().startActivity(intent);

                StorageUtil.putBoolean("notify_try_now", true);
            }

            setShowing(false);
            boardInput.setTopContainerView(null, 0);
        }
    };

    public static void show() {
        BoardInputModule boardInput = (BoardInputModule) KeyboardUtils.getBoard(PanelType.BOARD_INPUT);
        if (boardInput == null)
            return;

        if (!LanguageNotify.showing) {
            LanguageNotify.showing = true;

            View notifyView = LayoutInflater.from(LatinIME.getInstance())
                    .inflate(R.layout.language_notify, null);

            View positive = notifyView.findViewById(R.id.positive);
            View negative = notifyView.findViewById(R.id.negative);
            View btnClose = notifyView.findViewById(R.id.button_close);

            positive.setOnClickListener(clickListener);
            negative.setOnClickListener(clickListener);
            btnClose.setOnClickListener(clickListener);

            TextView content = (TextView) notifyView.findViewById(
                    com.applovin.mediation.adapters.bigo.R.id.content);

            List<ImeSubtype> enabledSubtypes =
                    SubtypeContainer.getInstance().getEnabledSubtypes();

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < enabledSubtypes.size(); i++) {
                String tag = enabledSubtypes.get(i).getLocaleTag();
                // Keeps only the part before the first underscore, so "en_US" becomes "en". A tag
                // with no underscore, or one that starts with "_", is kept whole for the flag
                // lookup.
                int index = tag.indexOf("_");
                if (index > 0) {
                    tag = tag.substring(0, index);
                }

                String flag = (String) SubtypeContainer.LanguageFlag.FLAGS.get(tag);
                if (null != flag) {
                    sb.append(flag).append(" ");
                }
                sb.append(enabledSubtypes.get(i).getDisplayName());
                // No separator follows the last entry, giving text such as "A, B, C".
                if (i != enabledSubtypes.size() - 1) {
                    sb.append(", ");
                }
            }
            content.setText(sb.toString());

            // The banner height is 100 dp converted to pixels for this IME's display.
            boardInput.setTopContainerView(notifyView,
                    DensityUtils.dpToPx(LatinIME.getInstance(), 100.0F));

            // The count starts from 0 when none is stored. Both values are written together in a
            // single putAll.
            int showCounts = StorageUtil.getInt("notify_show_counts", 0);
            Map<String, Object> values = new HashMap<>();
            values.put("notify_show_counts", showCounts + 1);
            values.put("notify_last_show_time", System.currentTimeMillis());
            StorageUtil.putAll(values);
        }
    }
}
