/*
 * Holds the title, content and add text views of one list row. They are found once in the
 * constructor, so binding code reads the public fields instead of searching the item view each
 * time.
 */
package view.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import viewholder.BaseViewHolder2;

public class CardViewHolder extends BaseViewHolder2 {

    public AppCompatTextView titleView;
    public AppCompatTextView contentView;
    public AppCompatTextView addView;

    public CardViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        contentView = itemView.findViewById(com.wallpapers.ai.live.icons.themes.keyboards.R.id.display_content);
        addView = itemView.findViewById(com.wallpapers.ai.live.icons.themes.keyboards.R.id.add);
    }
}
