/*
 * Caches the views of one expandable row, covering its header title, indicator and sync status, a
 * divider and the content area. They are looked up once in the constructor and exposed as public
 * fields. findViewById returns null for an id missing from the layout, so that field would stay
 * null.
 */
package app.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bralerix.widget.ExpandableItemIndicator;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import viewholder.BaseViewHolder2;

public class ExpandableItemHolder extends BaseViewHolder2 {

    public LinearLayout container;

    public AppCompatTextView titleView;

    public ExpandableItemIndicator expandIndicator;

    public TextView syncText;

    public View syncIcon;

    public View divider;

    public View contentContainer;

    public ExpandableItemHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.container);
        titleView = itemView.findViewById(R.id.text_title);
        expandIndicator = itemView.findViewById(R.id.indicator);
        syncText = itemView.findViewById(R.id.tv_sync);
        syncIcon = itemView.findViewById(R.id.iv_sync);
        divider = itemView.findViewById(R.id.view_divider);
        contentContainer = itemView.findViewById(R.id.ll_container);
    }
}
