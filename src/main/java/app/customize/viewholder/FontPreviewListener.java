/*
 * Glide request listener for the font preview images in CustomizeFontViewHolder, which attaches a
 * new instance to each preview request. When an image loads, the listener tints it with the
 * primary text color and sets its bounds to a 30 dp square. It then lets Glide display the image
 * as usual.
 */
package app.customize.viewholder;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.Target;
import com.bralerix.application.AppContext;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.RequestListener;

import kotlin.jvm.internal.Intrinsics;
import app.core.DensityUtils;

public final class FontPreviewListener implements RequestListener {
   FontPreviewListener() {
   }

   @Override
   public boolean onLoadFailed(GlideException glideLoadResult, Object model, Target target, boolean isFirstResource) {
      Intrinsics.checkNotNullParameter(target, "target");
      return false;
   }

   @Override
   public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
      return styleResource((Drawable)resource, model, target, dataSource, isFirstResource);
   }

   /**
    * SRC_IN keeps the image's shape from its alpha but paints every drawn pixel in the primary
    * text color. Returning false means Glide still places the drawable into the target itself.
    */
   public boolean styleResource(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
      Intrinsics.checkNotNullParameter(resource, "resource");
      Intrinsics.checkNotNullParameter(model, "model");
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      resource.setColorFilter(new PorterDuffColorFilter(AppContext.getInstance().getContext().getResources().getColor(R.color.text_color_primary), PorterDuff.Mode.SRC_IN));
      int outlineSize = DensityUtils.dpToPx(AppContext.getInstance().getContext(), 30.0F);
      resource.setBounds(0, 0, outlineSize, outlineSize);
      return false;
   }
}
