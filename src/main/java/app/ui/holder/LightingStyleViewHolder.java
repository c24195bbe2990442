/*
 * Binds one lighting style into a RecyclerView row. The factory inflates item_lighting_style, and
 * the constructor caches the preview image, the selection overlay, and a download progress
 * container with its Lottie animation. bind updates all of them from the LightingStyle. The
 * preview loads through Glide, centered inside the view with rounded corners, and
 * img_placeholder_corners_12dp is shown while loading and on error.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raltanor.model.LightingStyle;
import com.bralerix.application.AppContext;
import app.core.DensityUtils;
import glide.GlideRequestOptions;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LightingStyleViewHolder extends RecyclerView.ViewHolder {

    public LightingStyleViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.iv_lighting_style);
        selectedView = itemView.findViewById(R.id.view_lighting_style_selected);
        progressContainer = itemView.findViewById(R.id.layout_lighting_style_progress);
        progressAnimation = itemView.findViewById(R.id.lav_lighting_style_progress);
    }

    private final ImageView imageView;
    private final View selectedView;
    private final View progressContainer;
    private final LottieAnimationView progressAnimation;

    public final void bind(
            LightingStyle lightingStyle,
            boolean selected
    ) {
        // Visibility is compared before writing, so repeated binds with unchanged state skip
        // setVisibility.
        int selectedVisibility = selected ? View.VISIBLE : View.GONE;
        if (selectedView.getVisibility() != selectedVisibility) {
            selectedView.setVisibility(selectedVisibility);
        }

        int progressVisibility;
        // Playing while downloading and cancelling otherwise keeps the animation in step with the
        // container's visibility when rows are recycled.
        if (lightingStyle.isDownloading()) {
            progressAnimation.playAnimation();
            progressVisibility = View.VISIBLE;
        } else {
            progressAnimation.cancelAnimation();
            progressVisibility = View.GONE;
        }
        if (progressContainer.getVisibility() != progressVisibility) {
            progressContainer.setVisibility(progressVisibility);
        }

        String preview = lightingStyle.getStylePreview();
        // With no preview, the row's earlier Glide request is cleared so a recycled holder does
        // not finish loading another style's image. The method then returns without starting a new
        // load.
        if (preview == null) {
            Glide.with(itemView.getContext()).clear(imageView);
            return;
        }

        // The corner radius is what DensityUtils.dpToPx returns for 12 with the application
        // context, and the second argument 0 is the transformation's margin. DATA caching stores
        // the source bytes, so the transforms can be rerun from disk.
        Glide.with(itemView.getContext())
                .load(preview)
                .apply(new GlideRequestOptions().centerInside()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.img_placeholder_corners_12dp)
                        .placeholder(R.drawable.img_placeholder_corners_12dp)
                        .transform(new RoundedCornersTransformation(
                                DensityUtils.dpToPx(
                                        AppContext.getInstance().getContext(),
                                        12.0f
                                ),
                                0
                        )))
                .into(imageView);
    }

    public static final Factory factory = new Factory(null);

    public static final class Factory {

        private Factory() {
            super();
        }

        public final LightingStyleViewHolder createViewHolder(
                LayoutInflater inflater,
                ViewGroup parent
        ) {
            View itemView = inflater.inflate(R.layout.item_lighting_style, parent, false);
            return new LightingStyleViewHolder(itemView);
        }

        public /* synthetic */ Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
