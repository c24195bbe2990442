/*
 * Abstract base for a two-level expandable list in which each group row shows a title from
 * groupTitles and an expand indicator. The number of groups comes from childCounts, not from the
 * titles array, so the two are sized independently. Child rows are left to subclasses. Group
 * binding and the expand/collapse check go through bindGroupHolder and isChildSelectable, which
 * subclasses may override.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.ExpandableItemHolder;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.ArrayList;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
public abstract class ExpandableGroupAdapter extends AbstractExpandableItemAdapter {
    public final String[] groupTitles;
    /**
     * One entry per group giving its child count; its size alone decides how many groups the list
     * has.
     */
    public ArrayList<Integer> childCounts;

    public ExpandableGroupAdapter(String[] groupTitles) {
        this.childCounts = new ArrayList<>();
        this.groupTitles = groupTitles;
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPos, int childPos) {
        bindGroupHolder((AbstractExpandableItemViewHolder) holder, groupPos, childPos);
    }

    @Override
    public long getChildId(int groupPos, int childPos) {
        // Packs group and child into one id. For example, group 2 child 5 gives 2*1024+5 = 2053.
        // The ids stay distinct only while childPos is below 1024, and the product is computed in
        // int before it widens to long.
        return (groupPos * 1024) + childPos;
    }

    @Override
    public int getGroupCount() {
        // A title with no matching childCounts entry is never shown.
        return childCounts.size();
    }

    @Override
    public long getGroupId(int groupPos) {
        return groupPos;
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPos, int childPos, int flatPos, boolean isExpand) {
        // A group may expand or collapse only when its row is enabled and clickable, as decided in
        // isChildSelectable.
        return isChildSelectable((AbstractExpandableItemViewHolder) holder, groupPos, childPos, flatPos, isExpand);
    }

    public int getChildCountOf(int groupPos) {
        // A group at or past the end of childCounts reports zero children instead of throwing.
        return groupPos < childCounts.size() ? childCounts.get(groupPos) : 0;
    }

    public void bindGroupHolder(AbstractExpandableItemViewHolder holder, int position, int offset) {
        if (holder instanceof ExpandableItemHolder) {
            ExpandableItemHolder h = (ExpandableItemHolder) holder;
            // Titles are optional: a null array, or one shorter than the group count, leaves the
            // title text as it was.
            if (groupTitles != null && position < groupTitles.length) {
                h.titleView.setText(groupTitles[position]);
            }

            // Marking the row clickable is what lets isChildSelectable allow it to expand or
            // collapse.
            h.itemView.setClickable(true);
            int flags = holder.getExpandStateFlags();
            // The indicator is touched only when the top flag bit is set. Then bit value 4 gives
            // the expanded state and 8 whether to animate, as the local names read.
            if ((flags & 0x80000000) != 0) {
                boolean animated = (flags & 8) != 0;
                boolean expand = (flags & 4) != 0;
                h.expandIndicator.setExpanded(expand, animated);
            }
        }
    }

    public boolean isChildSelectable(AbstractExpandableItemViewHolder holder, int groupPos, int childPos, int flatPos, boolean isExpand) {
        return holder.itemView.isEnabled() && holder.itemView.isClickable();
    }

    @Override
    public AbstractExpandableItemViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.theme_list_group_item, parent, false);
        return new ExpandableItemHolder(view);
    }
}
