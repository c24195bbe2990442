/*
 * Builds one emoji category tab. bindCategory reads an Integer index from the category's resource
 * data and picks the pressed or light-normal drawable from two parallel 20-entry tables. It
 * decodes that drawable to a bitmap and adds a new ImageView to helper. The selected and tinted
 * flags are read only at bind time, so their setters must run before binding to take effect.
 */
package app.fun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import app.core.BitmapUtils;
import app.effect2.TaldaLiaViews;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class EmojiCategoryItem extends FunBaseItem {
    /**
     * Index-aligned with normalIcons, so entry i of each table is the same category in its pressed
     * and normal look. Entries 1 to 8 and 9 to 16 repeat the same drawables, so index 9 shows the
     * same people icon as index 1.
     */
    private static final int[] pressedIcons = new int[]{R.drawable.h_emoji_recent_raw_pressed, R.drawable.h_emoji_people_raw_pressed, R.drawable.h_emoji_nature_raw_pressed, R.drawable.h_emoji_cake_raw_pressed, R.drawable.h_emoji_basketball_raw_pressed, R.drawable.h_emoji_places_raw_pressed, R.drawable.h_emoji_objects_raw_pressed, R.drawable.h_emoji_symbols_raw_pressed, R.drawable.h_emoji_flag_raw_pressed, R.drawable.h_emoji_people_raw_pressed, R.drawable.h_emoji_nature_raw_pressed, R.drawable.h_emoji_cake_raw_pressed, R.drawable.h_emoji_basketball_raw_pressed, R.drawable.h_emoji_places_raw_pressed, R.drawable.h_emoji_objects_raw_pressed, R.drawable.h_emoji_symbols_raw_pressed, R.drawable.h_emoji_flag_raw_pressed, R.drawable.h_emoji_emoticon_raw_pressed, R.drawable.h_emoji_font_raw_pressed, R.drawable.h_emoji_kika_custom_emoji_raw_pressed};
    private static final int[] normalIcons = new int[]{R.drawable.h_emoji_recent_light_normal, R.drawable.h_emoji_people_light_normal, R.drawable.h_emoji_nature_light_normal, R.drawable.h_emoji_cake_light_normal, R.drawable.h_emoji_basketball_light_normal, R.drawable.h_emoji_places_light_normal, R.drawable.h_emoji_objects_light_normal, R.drawable.h_emoji_symbols_light_normal, R.drawable.h_emoji_flag_light_normal, R.drawable.h_emoji_people_light_normal, R.drawable.h_emoji_nature_light_normal, R.drawable.h_emoji_cake_light_normal, R.drawable.h_emoji_basketball_light_normal, R.drawable.h_emoji_places_light_normal, R.drawable.h_emoji_objects_light_normal, R.drawable.h_emoji_symbols_light_normal, R.drawable.h_emoji_flag_light_normal, R.drawable.h_emoji_emoticon_light_normal, R.drawable.h_emoji_font_light_normal, R.drawable.h_emoji_kika_custom_emoji_light_normal};
    private boolean tinted = false;
    private boolean selected = false;

    @Override
    protected void bindCategory(FunCategoryModel category) {
        Context context = helper.getContext();
        // Unboxing throws on null resource data, and an index outside 0 to 19 throws when a table
        // is read.
        int icon = (Integer) category.getResData();

        ImageView imageView = new ImageView(context);
        // MULTIPLY multiplies each icon pixel by the theme's normal icon color, tinting the icon
        // toward it.
        if (tinted)
            imageView.setColorFilter(TaldaLiaViews.getNormalIconColor(), PorterDuff.Mode.MULTIPLY);

        Bitmap bitmap;
        if (selected) {
            bitmap = BitmapUtils.decodeResource(context.getResources(), pressedIcons[icon]);
        } else {
            bitmap = BitmapUtils.decodeResource(context.getResources(), normalIcons[icon]);
        }
        // A failed decode leaves the view empty, but it is still added.
        if (bitmap != null)
            imageView.setImageBitmap(bitmap);
        helper.addView(imageView);
    }

    @Override
    protected void onUnbind() {

    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTinted(boolean tinted) {
        this.tinted = tinted;
    }
}
