/*
 * Binds the font selector bar's items into the single item_selector_bar_cool_font layout. convert
 * casts each item, and bindItem picks a binder by runtime type: action items show only an icon,
 * and font items show their preview text plus a check mark and a selected background when they
 * match the current font reported by ZalleRioManager. View type 5891 is registered here, and
 * ZalleRioSelectorBar gives that type to every font item it builds.
 */
package zallerio.selector;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralerix.zallerio.model.ZalleRioBarActionItem;
import com.bralerix.zallerio.model.ZalleRioBarItem;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import lanberen.ZalleRioManager;

public final class ZalleRioSelectorAdapter extends BaseMultiItemQuickAdapter {
    public ZalleRioSelectorAdapter() {
        // super(null) starts the adapter with no data; ZalleRioSelectorBar.refreshItems fills it
        // later through addData.
        super(null);
        addItemType(5891, R.layout.item_selector_bar_cool_font);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MultiItemEntity)item);
    }

    protected void bindItem(BaseViewHolder holder, MultiItemEntity item) {
        if (item instanceof ZalleRioBarActionItem) {
            ZalleRioBarActionItem actionItem = item instanceof ZalleRioBarActionItem ? (ZalleRioBarActionItem)item : null;
            bindActionItem(holder, actionItem);
        } else {
            ZalleRioBarItem fontItem = item instanceof ZalleRioBarItem ? (ZalleRioBarItem)item : null;
            bindFontItem(holder, fontItem);
        }
    }

    private final void bindFontItem(BaseViewHolder holder, ZalleRioBarItem item) {
        int unselectedBackground = R.drawable.btn_zallerio_menu_unselected;
        // Both item kinds share one layout, so the action icon is hidden first; a recycled holder
        // may still show it from an action item.
        holder.setVisible(R.id.iv_cool_font_action, false).setVisible(R.id.tv_cool_font_name, true);
        if (item == null) {
            return;
        }
        ZalleRioResouce fontRes = item.getZalleRioRes();
        if (fontRes == null) {
            return;
        }
        holder.setText(R.id.tv_cool_font_name, fontRes.getPreview());
        ZalleRioResouce current = ZalleRioManager.getInstance().getCurrentFont();
        // An item is marked selected only when a current font exists, its preview is non-empty and
        // equals this item's preview. For example, current preview "Abc" and item preview "Abc"
        // gives the check mark and the selected background; any other case resets both.
        if (current != null && current.mPreview.length() > 0 && current.mPreview.equals(fontRes.getPreview())) {
            holder.setVisible(R.id.iv_cool_font_select, true).setBackgroundResource(R.id.tv_cool_font_name, R.drawable.btn_zallerio_menu_selected);
        } else {
            holder.setVisible(R.id.iv_cool_font_select, false).setBackgroundResource(R.id.tv_cool_font_name, unselectedBackground);
        }
    }

    private final void bindActionItem(BaseViewHolder holder, ZalleRioBarActionItem item) {
        int unselectedBackground = R.drawable.btn_zallerio_menu_unselected;
        if (item == null) {
            return;
        }
        holder.setImageResource(R.id.iv_cool_font_action, item.getIconResId());
        // Clearing the text and setting the unselected background keeps a holder reused from a
        // font item from showing a leftover name or selection.
        holder.setText(R.id.tv_cool_font_name, "").setBackgroundResource(R.id.tv_cool_font_name, unselectedBackground);
        holder.setVisible(R.id.iv_cool_font_select, false).setVisible(R.id.iv_cool_font_action, true);
    }
}
