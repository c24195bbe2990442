/*
 * Caches a list row's title text, add text and delete icon. Each is looked up once by id when the
 * holder is built, and the row view is handed to BaseViewHolder2.
 */
package viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;


import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class EditableItemHolder extends BaseViewHolder2 {
    public AppCompatTextView titleView;
    public AppCompatTextView addView;
    public AppCompatImageView deleteView;

    public EditableItemHolder(View view) {
        super(view);
        titleView = (AppCompatTextView) view.findViewById(R.id.title);
        addView = (AppCompatTextView) view.findViewById(com.wallpapers.ai.live.icons.themes.keyboards.R.id.add);
        deleteView = (AppCompatImageView) view.findViewById(com.wallpapers.ai.live.icons.themes.keyboards.R.id.iv_del);
    }
}
