/*
 * Adapter that lists popup stickers in a RecyclerView: each row is inflated from one layout and
 * bound by a StickerViewHolder, which gets the sticker, its position and the current listener.
 * setItems copies new data into the adapter's own list, clear drops the items and the listener,
 * and both redraw the whole list.
 */
package app.sticker2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import ui.popup.StickerViewHolder;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import zalvanor.PopupStickerListener;

import java.util.ArrayList;
import java.util.List;

public final class StickerAdapter extends RecyclerView.Adapter {
    private final List items = new ArrayList();
    private PopupStickerListener listener;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Both casts assume every item is a MultiRecommendPopupSticker and every holder came from
        // onCreateViewHolder.
        MultiRecommendPopupSticker item = (MultiRecommendPopupSticker) this.items.get(position);
        StickerViewHolder stickerHolder = (StickerViewHolder) holder;
        // The listener is null before setListener and after clear, and is passed on as is.
        stickerHolder.bind(item, position, this.listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the view itself; the parent still
        // supplies layout params.
        View view = inflater.inflate(
                R.layout.layout_pop_flash_sticker_list_item,
                parent,
                false
        );

        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");

        return new StickerViewHolder(view);
    }

    public final void setItems(List data) {
        // Null leaves the current items untouched, while an empty list empties the adapter.
        if (data != null) {
            this.items.clear();
            this.items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public final void clear() {
        this.listener = null;
        this.items.clear();
        notifyDataSetChanged();
    }

    public final void setListener(PopupStickerListener listener) {
        this.listener = listener;
    }
}
