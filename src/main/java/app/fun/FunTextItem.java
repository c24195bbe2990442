/*
 * Builds a text tab: a bold, centered TextView from the category's String data, colored by the
 * category's own text color or the theme fallback. When showBadge is set, it compares the
 * category's update time with the last time stored under a per-key preference. A tab with a
 * divider records the newer time as seen, while a tab without one shows a red dot instead. The
 * divider flag is read at bind time; the badge flag is fixed at construction.
 */
package app.fun;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.core.DensityUtils;
import app.core.StorageUtil;
import app.theme.ThemeManager;

public class FunTextItem extends FunBaseItem {

    private boolean showDivider = false;
    private boolean showBadge;

    public FunTextItem() {
        this(false);
    }

    public FunTextItem(boolean showBadge) {
        this.showBadge = showBadge;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @Override
    protected void bindCategory(FunCategoryModel category) {
        int paddingHorizontal = DensityUtils.dpToPx(helper.getContext(), 12.0F);

        TextView textView = new TextView(helper.getContext());
        textView.setText((String) category.getResData());
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        // Relative padding puts the 12dp on start and end, so it mirrors in right-to-left layouts;
        // top and bottom keep the view's defaults.
        textView.setPaddingRelative(paddingHorizontal, textView.getPaddingTop(), paddingHorizontal, textView.getPaddingBottom());
        // A null category color falls back to the theme color, and the divider below makes the
        // same choice so both match.
        int textColor = category.getTextColor() != null ? category.getTextColor() : ThemeManager.getInstance().getResourceId("emojiBaseContainerColor");
        textView.setTextColor(textColor);

        textView.setGravity(Gravity.CENTER);

        helper.addView(textView);

        // Last update time the user has already seen for this tag
        long seenUpdateTime = 0L;
        if (showBadge) {
            seenUpdateTime = StorageUtil.getLong("pref_key_wc_tag_update_time_" + category.getKey(), 0L);
        }

        if (showDivider) {
            View divider = new View(helper.getContext());
            android.widget.FrameLayout.LayoutParams dividerParams = new android.widget.FrameLayout.LayoutParams(
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(helper.getContext(), 2.0F));
            dividerParams.gravity = Gravity.BOTTOM;
            divider.setLayoutParams(dividerParams);
            int dividerColor = category.getTextColor() != null ? category.getTextColor() : ThemeManager.getInstance().getResourceId("emojiBaseContainerColor");
            divider.setBackgroundColor(dividerColor);
            helper.addView(divider);
            // Example: a stored 100 and an update time of 150 store 150, so later binds of this
            // category show no dot.
            if (showBadge && seenUpdateTime < category.getUpdateTime()) {
                StorageUtil.putLong("pref_key_wc_tag_update_time_" + category.getKey(), category.getUpdateTime());
            }
        } else if (showBadge && seenUpdateTime < category.getUpdateTime()) {
            ImageView badge = new ImageView(helper.getContext());
            android.widget.FrameLayout.LayoutParams badgeParams = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
            badgeParams.gravity = Gravity.TOP | Gravity.END;
            badgeParams.rightMargin = DensityUtils.dpToPx(helper.getContext(), 5.0F);
            badgeParams.topMargin = DensityUtils.dpToPx(helper.getContext(), 7.0F);
            badge.setLayoutParams(badgeParams);
            badge.setImageResource(R.drawable.red_dot);
            helper.addView(badge);
        }
    }

    @Override
    protected void onUnbind() {

    }
}
