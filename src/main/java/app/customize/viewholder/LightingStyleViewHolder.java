/*
 * Shows one lighting style preview in a RecyclerView row as an image loaded with Glide,
 * center-cropped and given rounded corners. The Factory inflates the style item layout and builds
 * the holder, whose constructor finds the ImageView once. bind then loads or clears that image for
 * each LightingStyle. bind accepts isSelected but does not use it to change the view.
 */
package app.customize.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.raltanor.model.LightingStyle;
import com.bralerix.application.AppContext;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.core.DensityUtils;

public final class LightingStyleViewHolder extends RecyclerView.ViewHolder {
   /**
    * Shared Factory instance through which style rows are created.
    */
   public static final LightingStyleViewHolder.Factory factory = new LightingStyleViewHolder.Factory((DefaultConstructorMarker)null);
   private final ImageView styleImage;

   /**
    * The layout must contain the style image id, or the not-null check fails while the holder is
    * being created.
    */
   public LightingStyleViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      View view = itemView.findViewById(R.id.iv_customize_style);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.styleImage = (ImageView)view;
   }

   public final void bind(LightingStyle lightingStyle, boolean isSelected) {
      Intrinsics.checkNotNullParameter(lightingStyle, "lightingStyle");
      // A null preview skips the request and clears any earlier request and image.
      String stylePreview = lightingStyle.getStylePreview();
      if (stylePreview != null) {
         // Uses the same options as the background thumbnails: center crop followed by 12 dp
         // rounded corners, with both source and result in the disk cache. The 12 dp placeholder
         // drawable shows while loading and on error.
         Glide.with(this.itemView.getContext()).load(stylePreview).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.img_placeholder_corners_12dp).placeholder(R.drawable.img_placeholder_corners_12dp).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dpToPx(AppContext.getInstance().getContext(), 12.0F), 0)))).into(this.styleImage);
      } else {
         Glide.with(this.itemView.getContext()).clear(this.styleImage);
         this.styleImage.setImageDrawable(null);
      }

   }

   public static final class Factory {
      private Factory() {
      }

      /**
       * Inflates with attachToRoot false, because RecyclerView adds the view itself, and wraps it
       * in a new holder.
       */
      public final LightingStyleViewHolder factory(LayoutInflater inflater, ViewGroup parent) {
         Intrinsics.checkNotNullParameter(inflater, "inflater");
         Intrinsics.checkNotNullParameter(parent, "parent");
         Object companion = LightingStyleViewHolder.factory;
         View view = inflater.inflate(R.layout.item_customize_style, parent, false);
         Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
         return new LightingStyleViewHolder(view);
      }

      /**
       * Public constructor used by the static field; it only delegates to the private one.
       */
      public Factory(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
