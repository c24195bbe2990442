/*
 * Shows one background choice in a RecyclerView row: a rounded thumbnail loaded with Glide, a
 * selection marker, and a looping progress animation while the background downloads. The shared
 * Factory inflates the item layout and passes the view to the constructor. The constructor looks
 * up the four child views once. bind then updates all of them each time the adapter reuses the row
 * for another Background.
 */
package app.customize.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bralerix.application.AppContext;
import com.bralerix.customize.model.Background;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.core.DensityUtils;

public final class CustomizeBackgroundViewHolder extends RecyclerView.ViewHolder {
   /**
    * Shared Factory instance through which rows of this type are created from the item layout.
    */
   public static final CustomizeBackgroundViewHolder.Factory factory = new CustomizeBackgroundViewHolder.Factory((DefaultConstructorMarker)null);
   private final ImageView thumbnailView;
   private final View selectedView;
   /**
    * Container shown only while the background downloads; bind starts and stops progressAnimation
    * together with it.
    */
   private final View progressLayout;
   private final LottieAnimationView progressAnimation;

   /**
    * Resolves every child once so that bind does no lookups. The layout must contain all four ids,
    * or the not-null check fails on the missing one while the holder is being built.
    */
   public CustomizeBackgroundViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      View view = itemView.findViewById(R.id.iv_customize_background);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.thumbnailView = (ImageView)view;
      view = itemView.findViewById(R.id.view_customize_background_selected);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.selectedView = view;
      view = itemView.findViewById(R.id.layout_customize_background_progress);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.progressLayout = view;
      view = itemView.findViewById(R.id.lav_customize_background_progress);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.progressAnimation = (LottieAnimationView)view;
   }

   /**
    * Sets the marker, the progress and the thumbnail on every call. A recycled row therefore keeps
    * nothing from its earlier item.
    */
   public final void bind(Background background, boolean isSelected) {
      Intrinsics.checkNotNullParameter(background, "background");
      int selectVisibility = isSelected ? View.VISIBLE : View.GONE;
      // Visibility is written only when it changes. For example, isSelected false gives GONE, and
      // a marker that is already GONE is left untouched.
      if (this.selectedView.getVisibility() != selectVisibility) {
         this.selectedView.setVisibility(selectVisibility);
      }

      // The variable is reused for the progress layout: GONE (8) by default, and VISIBLE (0) only
      // while the background reports that it is downloading.
      selectVisibility = 8;
      if (background.isDownloading()) {
         this.progressAnimation.playAnimation();
         selectVisibility = 0;
      } else {
         // Cancelling also stops an animation left running by a recycled row whose earlier item
         // was downloading.
         this.progressAnimation.cancelAnimation();
      }

      if (this.progressLayout.getVisibility() != selectVisibility) {
         this.progressLayout.setVisibility(selectVisibility);
      }

      String thumbnail = background.getThumbnail();
      if (thumbnail != null) {
         // The thumbnail is center-cropped and then given 12 dp corners. DiskCacheStrategy.ALL
         // caches both the source and the transformed image. The same rounded placeholder is shown
         // while loading and on error. A null thumbnail clears the view instead.
         Glide.with(this.itemView.getContext()).load(thumbnail).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.img_placeholder_corners_12dp).placeholder(R.drawable.img_placeholder_corners_12dp).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dpToPx(AppContext.getInstance().getContext(), 12.0F), 0)))).into(this.thumbnailView);
      } else {
         // Clearing cancels any load still running for this ImageView, so a late result for the
         // previous item cannot land in this row.
         Glide.with(this.itemView.getContext()).clear(this.thumbnailView);
      }

   }

   public static final class Factory {
      private Factory() {
      }

      /**
       * Inflates with attachToRoot false, because RecyclerView attaches the item view itself, and
       * wraps the view in a new holder.
       */
      public final CustomizeBackgroundViewHolder factory(LayoutInflater inflater, ViewGroup parent) {
         Intrinsics.checkNotNullParameter(inflater, "inflater");
         Intrinsics.checkNotNullParameter(parent, "parent");
         Object companion = CustomizeBackgroundViewHolder.factory;
         View view = inflater.inflate(R.layout.item_customize_background, parent, false);
         Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
         return new CustomizeBackgroundViewHolder(view);
      }

      /**
       * Public constructor used by the static field; it only delegates to the private one.
       */
      public Factory(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
