/*
 * Shows one lighting effect in a RecyclerView list. The factory inflates item_lighting_effect with
 * the caller's inflater, and the constructor looks up the preview image and selection overlay
 * once. bind then toggles the overlay and loads the effect preview through Glide as a
 * circle-cropped image. Holders are reused across positions, so bind resets each view it touches.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raltanor.model.LightingEffect;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import glide.GlideRequestOptions;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LightingEffectViewHolder extends RecyclerView.ViewHolder {

    public LightingEffectViewHolder(View itemView) {
        super(itemView);
        effectImage = itemView.findViewById(R.id.iv_lighting_effect);
        selectedView = itemView.findViewById(R.id.view_lighting_effect_selected);
    }

    private final ImageView effectImage;
    private final View selectedView;

    public final void bind(
            LightingEffect lightingEffect,
            boolean selected
    ) {
        int visibility = selected ? View.VISIBLE : View.GONE;
        // Visibility is written only when it differs, so rebinding a row with the same selection
        // does not call setVisibility.
        if (selectedView.getVisibility() != visibility) {
            selectedView.setVisibility(visibility);
        }
        String preview = lightingEffect.getEffectPreview();
        // A recycled row may still hold a pending or finished load for another effect. Clearing
        // the request and the drawable keeps that image from showing here.
        if (preview == null) {
            Glide.with(itemView.getContext()).clear(effectImage);
            effectImage.setImageDrawable(null);
            return;
        }
        // DATA disk caching stores the downloaded source bytes, so the circle crop can be redone
        // from disk instead of fetching the preview again.
        Glide.with(itemView.getContext()).load(preview)
                .apply(new GlideRequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.DATA))
                .into(effectImage);
    }

    public static final Factory factory = new Factory(null);

    public static final class Factory {

        private Factory() {
            super();
        }

        public final LightingEffectViewHolder createViewHolder(
                LayoutInflater inflater,
                ViewGroup parent
        ) {
            View itemView = inflater.inflate(
                    R.layout.item_lighting_effect,
                    parent,
                    false
            );
            return new LightingEffectViewHolder(itemView);
        }

        public /* synthetic */ Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
