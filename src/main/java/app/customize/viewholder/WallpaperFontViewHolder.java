/*
 * Shows one font choice in a wallpaper RecyclerView row, either as a preview image loaded with
 * Glide or as a title in the font's own typeface, with a selection marker and a progress
 * animation. The Factory inflates the wallpaper font layout and builds the holder, and the
 * constructor looks up the five child views once. bind first calls updateDownloadState. It uses
 * the preview only when the font has no usable path but does offer a preview URL, and routes that
 * request through WallpaperFontPreviewListener for tinting and sizing.
 */
package app.customize.viewholder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bralerix.application.AppContext;
import com.bralerix.font.FontInfo;
import com.wallpapers.ai.live.icons.themes.keyboards.R;
import com.xinmei365.elsavex.bean.Font;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class WallpaperFontViewHolder extends RecyclerView.ViewHolder {
   /**
    * Shared Factory instance through which wallpaper font rows are created.
    */
   public static final WallpaperFontViewHolder.Factory factory = new WallpaperFontViewHolder.Factory((DefaultConstructorMarker)null);
   private final TextView titleView;
   private final ImageView previewView;
   private final View progressLayout;
   private final LottieAnimationView progressAnimation;
   private final View selectedView;

   /**
    * The wallpaper layout must contain every one of these ids; a missing one fails its not-null
    * check during construction.
    */
   public WallpaperFontViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      View view = itemView.findViewById(R.id.tv_customize_font);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.titleView = (TextView)view;
      view = itemView.findViewById(R.id.iv_customize_font);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.previewView = (ImageView)view;
      view = itemView.findViewById(R.id.layout_customize_font_progress);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.progressLayout = view;
      view = itemView.findViewById(R.id.lav_customize_font_progress);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.progressAnimation = (LottieAnimationView)view;
      view = itemView.findViewById(R.id.view_customize_font_selected);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.selectedView = view;
   }

   /**
    * isSelected affects only the marker. fontInfo alone decides between preview and title, and
    * whether progress appears.
    */
   public final void bind(FontInfo fontInfo, boolean isSelected) {
      Intrinsics.checkNotNullParameter(fontInfo, "fontInfo");
      int selectVisibility = isSelected ? View.VISIBLE : View.GONE;
      if (this.selectedView.getVisibility() != selectVisibility) {
         this.selectedView.setVisibility(selectVisibility);
      }

      // Runs before getDownloadState is read in the preview branch, so that check sees any change
      // made here.
      fontInfo.updateDownloadState();
      // Without a font path, a preview image is shown when one is available
      String fontPath = fontInfo.path;
      // Blank counts as missing here too. For example, a path of only spaces takes this branch.
      if (fontPath == null || StringsKt.isBlank(fontPath)) {
         Font font = fontInfo.font;
         // No font means no URL, and the row falls through to the title branch.
         String fontDIYPreviewUrl = font != null ? font.getFontDIYPreviewUrl() : null;
         if (fontDIYPreviewUrl != null) {
            // Exactly one of preview and title is visible at a
            // time.
            this.previewView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            this.previewView.setVisibility(View.VISIBLE);
            this.titleView.setVisibility(View.GONE);
            // Uses the white 12 dp background drawable as both placeholder and error image.
            Glide.with(this.itemView.getContext()).load(Uri.parse(fontDIYPreviewUrl)).placeholder(R.drawable.bg_default_background_white_corners_12dp).error(R.drawable.bg_default_background_white_corners_12dp).listener(new WallpaperFontPreviewListener()).into(this.previewView);
            // Progress only ever appears in the preview branch. A download state of 1 plays the
            // animation with the layout VISIBLE (0); any other state cancels it and sets GONE (8).
            int progressVisibility = 0;
            if (fontInfo.getDownloadState() == 1) {
               this.progressAnimation.playAnimation();
            } else {
               this.progressAnimation.cancelAnimation();
               progressVisibility = 8;
            }

            if (this.progressLayout.getVisibility() != progressVisibility) {
               this.progressLayout.setVisibility(progressVisibility);
            }

            // Returning keeps the title branch below from undoing the preview setup.
            return;
         }
      }

      // Taken when the path is non-blank or no preview URL exists. The title shows in the font's
      // typeface, and the progress layout is hidden regardless of the download state.
      this.titleView.setTypeface(fontInfo.getTypeface(AppContext.getInstance().getContext()));
      this.titleView.setVisibility(View.VISIBLE);
      this.previewView.setVisibility(View.GONE);
      if (this.progressLayout.getVisibility() != View.GONE) {
         this.progressLayout.setVisibility(View.GONE);
      }

   }

   public static final class Factory {
      private Factory() {
      }

      /**
       * Inflates with attachToRoot false, since RecyclerView attaches the row itself, and wraps it
       * in a new holder.
       */
      public final WallpaperFontViewHolder factory(LayoutInflater inflater, ViewGroup parent) {
         Intrinsics.checkNotNullParameter(inflater, "inflater");
         Intrinsics.checkNotNullParameter(parent, "parent");
         Object companion = WallpaperFontViewHolder.factory;
         View view = inflater.inflate(R.layout.item_wallpaper_font, parent, false);
         Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
         return new WallpaperFontViewHolder(view);
      }

      /**
       * Public constructor used by the static field; it only delegates to the private one.
       */
      public Factory(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
