/*
 * Builds a sticker tab: Glide loads the image named by the category's String resource data into a
 * 44dp-wide, full-height, centered ImageView with 4dp padding. When showDivider is set, a
 * 44dp-wide, 2dp-tall bar is added at the bottom. The flag is read at bind time.
 */
package app.fun;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.core.DensityUtils;
import app.theme.ThemeManager;
import com.bumptech.glide.Glide;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import com.bumptech.glide.request.RequestOptions;

public class FunStickerItem extends FunBaseItem {

    private boolean showDivider = false;

    @Override
    protected void bindCategory(FunCategoryModel category) {
        ContextCompat.getDrawable(helper.getContext(), R.drawable.sticker_loading);

        ImageView imageView = new ImageView(helper.getContext());
        android.widget.FrameLayout.LayoutParams imageParams = new android.widget.FrameLayout.LayoutParams(
                DensityUtils.dpToPx(helper.getContext(), 44.0F),
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
        imageParams.gravity = Gravity.CENTER;
        int padding = DensityUtils.dpToPx(helper.getContext(), 4.0F);
        imageView.setPadding(padding, padding, padding, padding);

        imageView.setLayoutParams(imageParams);
        // Loading is asynchronous; until it finishes, and if it fails, the view shows the default
        // item background color. Resource data that is not a String throws on the cast.
        Glide.with(helper.getContext()).load((String) category.getResData())
                .apply(new RequestOptions().placeholder(R.color.item_default_background).error(R.color.item_default_background))
                .into(imageView);
        helper.addView(imageView);
        if (showDivider) {
            View divider = new View(helper.getContext());
            // Same width as the image, so the bar spans exactly the sticker's width.
            android.widget.FrameLayout.LayoutParams dividerParams = new android.widget.FrameLayout.LayoutParams(
                    DensityUtils.dpToPx(helper.getContext(), 44.0F),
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

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
