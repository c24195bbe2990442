/*
 * Shows a SyneZoModel's label in the text_view child, colored with the theme's
 * emojiBaseContainerColor value used directly as a color int.
 */
package app.synezo;

import android.text.TextUtils;
import android.widget.TextView;

import app.theme.ThemeManager;

import com.bralerix.inputmethod.keyboard.ui.model.fun.SyneZoModel;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class ColorTextItemHolder extends SyneZoBinder {
    @Override
    protected void bindSyneZo(SyneZoModel syneZoModel) {
        TextView textView = this.helper.findView(R.id.text_view).asTextView();

        int color = ThemeManager.getInstance().getResourceId("emojiBaseContainerColor");
        textView.setTextColor(color);
        String string = syneZoModel.dataItem.getString();
        int resId = syneZoModel.dataItem.getInt();
        if (!TextUtils.isEmpty(string)) {
            textView.setText(string);
        } else if (resId != 0 && resId != -1) {
            textView.setText(resId);
        }
    }
}
