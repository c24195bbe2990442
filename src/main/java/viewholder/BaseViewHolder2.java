package viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

/**
 * Common base of the app's list holders. It is an expandable-item holder, so the group and child
 * rows of the expandable lists (advrecyclerview) can use it, and a plain RecyclerView holder for
 * the other lists.
 */
public class BaseViewHolder2 extends AbstractExpandableItemViewHolder {

    public BaseViewHolder2(@NonNull View itemView) {
        super(itemView);
    }
}
