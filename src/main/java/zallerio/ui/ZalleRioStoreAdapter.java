/*
 * Feeds the font store list, shown in an AutoMoreRecyclerView, with ZalleRioResouce entries whose
 * button shows a built-in, added or addable state. setItems copies the incoming list and
 * recomputes each entry's added flag against ZalleRioManager's added fonts before refreshing.
 * Tapping a row logs an analytics event and opens ZalleRioContentActivity for that font; the
 * button itself gets no click listener here.
 */
package zallerio.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.zallerio.ZalleRioContentActivity;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import lanberen.ZalleRioManager;
import ads.AnalyticsLogger;
import viewholder.EditableItemHolder;

import java.util.ArrayList;
import java.util.List;

public class ZalleRioStoreAdapter extends AutoMoreRecyclerView.AutoMoreAdapter {

    /**
     * Refilled by setItems; entries are cast to ZalleRioResouce when bound.
     */
    private List items;
    private Context context;
    private String keyword;

    private final String addLabel;
    private final String addedLabel;

    public ZalleRioStoreAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();

        addLabel = "Add";
        addedLabel = "Added";
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(items != null && position < items.size()) {

            final ZalleRioResouce item = (ZalleRioResouce) items.get(position);
            EditableItemHolder dHolder = (EditableItemHolder) holder;

            // The row title is the resource ID, not its preview text.
            dHolder.titleView.setText(item.getID());

            // isRes is checked first, so a built-in entry shows Added even when its added flag is
            // set; added fonts show DELETE and all others show Add. Every branch clears the paint
            // shader so that no gradient stays on a recycled button.
            if(item.isRes()) {
                dHolder.addView.getPaint().setShader(null);
                dHolder.addView.setText(addedLabel);
                dHolder.addView.setTextColor(Color.parseColor("#ffffff"));
                dHolder.addView.setBackgroundResource(R.drawable.sticker2_store_added_pre_bg);
            } else if(item.isAdded()) {
                dHolder.addView.getPaint().setShader(null);
                dHolder.addView.setText("DELETE");
                dHolder.addView.setTextColor(Color.parseColor("#FF5C46FF"));
                dHolder.addView.setBackgroundResource(R.drawable.sticker2_store_added_btn_bg);
            } else {
                dHolder.addView.getPaint().setShader(null);
                dHolder.addView.setText(addLabel);
                dHolder.addView.setTextColor(Color.parseColor("#ffffff"));
                Drawable drawable = context.getResources().getDrawable(R.drawable.sticker2_store_add_btn_bg);

                dHolder.addView.setBackgroundDrawable(drawable);
            }

            dHolder.itemView.setOnClickListener((v) -> {
                openDetail(item, v);
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int position) {
        View view = layoutInflater.inflate(R.layout.sticker_store_zallerio, viewGroup, false);
        return new EditableItemHolder(view);
    }

    @Override
    public int getDataItemCount() {
        return items.size();
    }

    public List getItems() {
        return items;
    }

    /**
     * A null list just empties the adapter; refreshAddedState then ends in notifyDataSetChanged in
     * every case.
     */
    public void setItems(List newList) {
        items.clear();
        if (newList != null) {
            items.addAll(newList);
        }
        refreshAddedState();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 刷新状态项
     */
    public void refreshAddedState() {
        if (items.isEmpty()){
            notifyDataSetChanged();
            return;
        }
        // Membership uses List.contains, that is ZalleRioResouce.equals, and sets the added flag
        // in place on the objects passed in through setItems.
        List resouceList = ZalleRioManager.getInstance().getAddedFonts();
        // With no added fonts at all, every entry is reset to not added.
        if (resouceList.isEmpty()){
            for (ZalleRioResouce resouce : (List<ZalleRioResouce>)items) {
                resouce.setAdded(false);
            }
        } else {
            for (ZalleRioResouce resouce : (List<ZalleRioResouce>)items) {
                if (resouceList.contains(resouce)) {
                    resouce.setAdded(true);
                } else {
                    resouce.setAdded(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    private void openDetail(final ZalleRioResouce item, View v) {
        // Logged before the detail screen opens, once per row tap.
        AnalyticsLogger.getInstance().logEvent("sticker_zallerio_detail_enter", 2);
        context.startActivity(ZalleRioContentActivity.newIntent(context, item));
    }
}
