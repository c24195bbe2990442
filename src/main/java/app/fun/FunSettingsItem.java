/*
 * Builds a settings button: a 24dp gear icon tinted with the theme color. A click anywhere on the
 * item view closes the keyboard window and reloads the menu board. It then opens the downloads
 * screen on a tab chosen by the FunType given to the constructor.
 */
package app.fun;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.ui.MyDownloadsActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;

import app.core.DensityUtils;
import app.effect2.KeyboardUtils;
import app.panel.PanelType;
import app.theme.ThemeManager;

public class FunSettingsItem extends FunBaseItem {

    private FunModel.FunType type;

    public FunSettingsItem(FunModel.FunType type) {
        this.type = type;
    }

    @Override
    protected void bindCategory(FunCategoryModel category) {
        AppCompatImageView imageView = new AppCompatImageView(helper.getContext());
        int tempWH = DensityUtils.dpToPx(AppContext.getInstance().getContext(), 24.0F);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(tempWH, tempWH));
        imageView.setImageResource(R.drawable.ic_kb_topbar_setting);
        // The wrapped drawable is set back on the view because wrap may return a new drawable that
        // carries the tint.
        Drawable tempWrapped = DrawableCompat.wrap(imageView.getDrawable());
        DrawableCompat.setTint(tempWrapped, ThemeManager.getInstance().getResourceId("emojiBaseContainerColor"));
        imageView.setImageDrawable(tempWrapped);

        // The listener sits on helper's item view, so a tap anywhere on the item, not only the
        // icon, triggers it.
        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                LatinIME.getInstance().hideWindow();
                KeyboardUtils.reloadBoard(PanelType.BOARD_MENU);
                // Every type except FUN_TYPE_EMOTICON, a null type included, opens the "diy" tab;
                // only the emoticon type also logs the analytics event.
                String tab = "diy";

                if (type == FunModel.FunType.FUN_TYPE_EMOTICON) {
                    tab = "emoticon";
                    AnalyticsLogger.getInstance().logEventWithBundle("keyboard_textface_manage_click", null, 2);
                }

                Intent manage = MyDownloadsActivity.newIntent(AppContext.getInstance().getContext(), tab);
                // NEW_TASK is required to start an activity from a non-activity context such as
                // the application context. CLEAR_TOP reuses an existing instance in that task by
                // finishing activities above it.
                manage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                AppContext.getInstance().getContext().startActivity(manage);
            }
        });
        helper.addView(imageView);
    }

    @Override
    protected void onUnbind() {

    }
}
