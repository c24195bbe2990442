/*
 * Shows one bundled background image, given as a drawable resource id, in a RecyclerView row. The
 * Factory inflates the gallery item layout and builds the holder. The constructor finds the
 * ImageView once, and bind sets it straight from the GalleryBackground, with no Glide request
 * involved.
 */
package app.customize.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.customize.model.GalleryBackground;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public final class GalleryBackgroundViewHolder extends RecyclerView.ViewHolder {
   /**
    * Shared Factory instance through which gallery rows are created.
    */
   public static final GalleryBackgroundViewHolder.Factory factory = new GalleryBackgroundViewHolder.Factory((DefaultConstructorMarker)null);
   private final ImageView imageView;

   /**
    * The layout must contain the gallery image id, or the not-null check fails while the holder is
    * being built.
    */
   public GalleryBackgroundViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      View view = itemView.findViewById(R.id.iv_customize_gallery_background);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.imageView = (ImageView)view;
   }

   /**
    * setImageResource decodes on the calling thread and replaces whatever image the recycled row
    * held before.
    */
   public final void bind(GalleryBackground galleryBackground) {
      Intrinsics.checkNotNullParameter(galleryBackground, "galleryBackground");
      this.imageView.setImageResource(galleryBackground.getResId());
   }

   public static final class Factory {
      private Factory() {
      }

      /**
       * Inflates with attachToRoot false, since RecyclerView attaches the row itself, and wraps
       * the view in a new holder.
       */
      public final GalleryBackgroundViewHolder factory(LayoutInflater inflater, ViewGroup parent) {
         Intrinsics.checkNotNullParameter(inflater, "inflater");
         Intrinsics.checkNotNullParameter(parent, "parent");
         Object companion = GalleryBackgroundViewHolder.factory;
         View view = inflater.inflate(R.layout.item_customize_gallery_background, parent, false);
         Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
         return new GalleryBackgroundViewHolder(view);
      }

      public Factory(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
