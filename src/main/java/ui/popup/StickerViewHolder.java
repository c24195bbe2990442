/*
 * Shows one recommended popup sticker in a RecyclerView row. bind validates the item, sizes the
 * image to the sticker's aspect ratio and loads its GIF URL with Glide. It then wires a click that
 * reports the position, URL and item to the listener. Any failed check clears the image and leaves
 * it without a click handler.
 */
package ui.popup;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;

import kotlin.text.StringsKt;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import zalvanor.PopupStickerListener;

import app.core.DensityUtils;

import com.bumptech.glide.request.RequestOptions;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
public final class StickerViewHolder extends RecyclerView.ViewHolder {
    private final ImageView imageView;

    public StickerViewHolder(final View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image);
    }

    public final void bind(MultiRecommendPopupSticker item, final int position, final PopupStickerListener listener) {
        // Cleared first so a recycled view never keeps the previous item's handler, even on the
        // early returns below.
        imageView.setOnClickListener(null);
        if (item == null) {
            // Clearing cancels any pending load, so an old sticker cannot appear in this reused
            // view.
            Glide.with(itemView).clear(imageView);
            return;
        }
        String resId = item.getResId();
        if (resId == null || StringsKt.isBlank(resId)) {
            Glide.with(itemView).clear(imageView);
            return;
        }
        if (item.getTag() == null) {
            Glide.with(itemView).clear(imageView);
            return;
        }

        itemView.setTag(position);
        final String imgUrl = item.getGifUrl();
        if (imgUrl == null) {
            Glide.with(itemView).clear(imageView);
            return;
        }

        imageView.layout(0, 0, 0, 0);
        // Scale the width to keep the sticker's aspect ratio at the current height
        if (item.getWidth() > 0 && item.getHeight() > 0) {
            // Needs the height to be a set pixel size. Example: height 120 and a 200 by 100
            // sticker give width 240; integer division truncates.
            imageView.getLayoutParams().width = imageView.getLayoutParams().height * item.getWidth() / item.getHeight();
        }

        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.error(com.wallpapers.ai.live.icons.themes.keyboards.R.drawable.bg_default_background_corners_8dp)
                .placeholder(com.wallpapers.ai.live.icons.themes.keyboards.R.drawable.bg_default_background_corners_8dp);
        // CenterInside fits the image without cropping, then the corners are rounded by 8dp with
        // no margin.
        requestOptions = requestOptions.transform(new CenterInside(), new RoundedCornersTransformation(DensityUtils.dpToPx(itemView.getContext(), 8), 0));

        // DATA caches the downloaded source data rather than resized results.
        Glide
                .with(itemView)
                .load(imgUrl)
                .apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA))
                .into(imageView);

        imageView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is captured at bind time, not read at tap time.
                listener.onStickerSelected(position, imgUrl, item);
            }
        });
    }
}
