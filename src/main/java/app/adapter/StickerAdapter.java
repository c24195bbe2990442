/*
 * Shows stickers in a grid, loading each preview with Glide and letting a long press ask the
 * listener for a larger preview. setStickers replaces the list and redraws all rows. Each bind
 * first resets the row, then loads the image only when its URL is present and not blank.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bralerix.model.Sticker2;
import com.bralerix.widget.RoundedRatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.text.StringsKt;
import listener.StickerListener;

import com.bumptech.glide.request.RequestOptions;
public final class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    /**
     * Null when the adapter is built with the no-argument constructor; long presses then do
     * nothing.
     */
    private final StickerListener listener;
    private final ArrayList<Sticker2> stickers;

    public StickerAdapter() {
        this(null);
    }

    public StickerAdapter(StickerListener listener) {
        this.listener = listener;
        this.stickers = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        bindSticker(holder, position);
    }

    public void bindSticker(StickerViewHolder holder, int position) {
        Sticker2 sticker = stickers.get(position);
        Sticker2.Image image = sticker.image;
        // Rows without an image, or whose preview fails the check below, return before loading.
        // Such rows show the default background and have no long-click handler.
        holder.itemView.setOnLongClickListener(null);
        // Cancels any Glide load still pending for a recycled view, so a late result for an
        // earlier sticker cannot overwrite this row.
        Glide.with(holder.imageView.getContext()).clear(holder.imageView);
        holder.imageView.setImageResource(R.color.item_default_background);
        if (image == null) {
            return;
        }
        String str = image.url;
        if (str == null || StringsKt.isBlank(str)) {
            return;
        }
        holder.loadPreview(str);
        Sticker2.Image image2 = sticker.image;
        String url = image2 == null ? null : image2.url;
        // The lambda captures this URL and the bind-time position and hands both to the listener.
        holder.itemView.setOnLongClickListener(v -> {
            StickerListener listener = this.listener;
            if (listener != null) {
                listener.onPreviewRequested(url, position);
            }
            // Returning false leaves the long press unhandled, so the view's default long-click
            // handling still runs.
            return false;
        });
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_sticker2_content_item, parent, false);
        return new StickerViewHolder(inflate);
    }

    public final void setStickers(List<Sticker2> stickers) {
        this.stickers.clear();
        // The list must not be null; an empty list just clears the grid.
        Collection<Sticker2> collection = stickers;
        if (!collection.isEmpty()) {
            this.stickers.addAll(collection);
        }
        notifyDataSetChanged();
    }

    public final class StickerViewHolder extends RecyclerView.ViewHolder {
        private final RoundedRatioImageView imageView;

        public StickerViewHolder(View itemView) {
            super(itemView);
            // The layout's image view must be a RoundedRatioImageView, or this cast fails.
            View findViewById = itemView.findViewById(com.wallpapers.ai.live.icons.themes.keyboards.R.id.image);
            this.imageView = (RoundedRatioImageView) findViewById;
        }

        /**
         * The placeholder and error image are the same default colour used on reset. DATA caching
         * keeps the downloaded source on disk rather than resized copies.
         */
        public final void loadPreview(String url) {
            Glide.with(this.imageView.getContext()).load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.color.item_default_background)
                            .error(R.color.item_default_background)
                            .diskCacheStrategy(DiskCacheStrategy.DATA))
                    .into(this.imageView);
        }
    }
}
