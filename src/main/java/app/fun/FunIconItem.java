/*
 * Builds an icon tab: a new ImageView whose drawable and tint depend on the selected and
 * showDivider flags. When showDivider is set, a 2dp theme-colored bar is pinned to the bottom.
 * Both flags are read at bind time, so set them before binding.
 */
package app.fun;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import app.core.DensityUtils;
import app.effect2.TaldaLiaViews;
import app.theme.ThemeManager;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class FunIconItem extends FunBaseItem {

    private boolean selected = false;
    private boolean showDivider = false;

    @Override
    protected void bindCategory(FunCategoryModel category) {
        Context context = helper.getContext();
        ImageView imageView = new ImageView(context);

        // The tint applies when either flag is on, so a divider-only tab still tints its own
        // category icon.
        if (selected || showDivider)
            imageView.setColorFilter(TaldaLiaViews.getNormalIconColor(), PorterDuff.Mode.MULTIPLY);
        // Both flags give the pressed recent icon, selected alone gives the light recent icon, and
        // neither gives the category's own drawable resource id.
        if (selected && showDivider)
            imageView.setImageResource(R.drawable.h_emoji_recent_raw_pressed);
        else if (selected)
            imageView.setImageResource(R.drawable.h_emoji_recent_light_normal);
        else
            imageView.setImageResource((Integer) category.getResData());

        helper.addView(imageView);
        if (showDivider) {
            context = helper.getContext();
            View divider = new View(context);
            // Full width and 2dp tall, anchored to the bottom edge so it underlines the icon.
            android.widget.FrameLayout.LayoutParams dividerParams = new android.widget.FrameLayout.LayoutParams(
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(helper.getContext(), 2.0F));
            dividerParams.gravity = Gravity.BOTTOM;
            divider.setLayoutParams(dividerParams);
            divider.setBackgroundColor(ThemeManager.getInstance().getResourceId("emojiBaseContainerColor"));
            helper.addView(divider);
        }
    }

    @Override
    protected void onUnbind() {

    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
