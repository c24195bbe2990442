/*
 * Caches the single emoticon text view of a list row, found once by id when the holder is created,
 * for binding code to fill.
 */
package view.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import viewholder.BaseViewHolder2;

public class EmoticonViewHolder extends BaseViewHolder2 {

    public AppCompatTextView emoticonView;

    public EmoticonViewHolder(View view) {
        super(view);
        emoticonView = view.findViewById(R.id.tv_emocticon);
    }
}
