/*
 * Binds one sound choice into a RecyclerView row. The constructor caches the icon, a progress
 * container with its Lottie animation, and a selection overlay, and bind sets all of them from the
 * Sound. Items of type 5 load their preview URL with Glide and return early. Other types look up a
 * drawable resource named by sound.icon in the app package and fall back to sound_item_img when
 * none is found.
 */
package app.ui.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LightingSoundViewHolder extends RecyclerView.ViewHolder {

    public LightingSoundViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.iv_lighting_sound);
        progressContainer = itemView.findViewById(R.id.layout_lighting_sound_progress);
        progressAnimation = itemView.findViewById(R.id.lav_lighting_sound_progress);
        selectedView = itemView.findViewById(R.id.view_lighting_sound_selected);
    }

    private final ImageView imageView;
    private final View progressContainer;
    private final LottieAnimationView progressAnimation;
    private final View selectedView;

    public final void bind(
            Sound sound,
            boolean selected
    ) {
        int selectedVisibility = selected ? View.VISIBLE : View.GONE;
        if (selectedView.getVisibility() != selectedVisibility) {
            selectedView.setVisibility(selectedVisibility);
        }
        int progressVisibility;
        // The animation plays only while the sound is downloading and is cancelled otherwise. This
        // way a recycled row whose download finished does not keep animating behind a hidden
        // container.
        if (sound.isDownloading) {
            progressAnimation.playAnimation();
            progressVisibility = View.VISIBLE;
        } else {
            progressAnimation.cancelAnimation();
            progressVisibility = View.GONE;
        }
        if (progressContainer.getVisibility() != progressVisibility) {
            progressContainer.setVisibility(progressVisibility);
        }

        if (sound.type == 5) {
            Glide.with(itemView.getContext())
                    .load(sound.preview)
                    .into(imageView);
            return;
        }
        // A recycled row may have a Glide load pending from a type 5 item. Clearing it stops that
        // image from replacing the resource drawable set below.
        Glide.with(itemView.getContext()).clear(imageView);
        Context context = itemView.getContext();
        int imageId = context.getResources().getIdentifier(sound.icon, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable with that name exists. For example, an icon
        // name with no matching resource yields 0, and the default sound_item_img id is used
        // instead.
        if (imageId == 0) {
            imageId = R.drawable.sound_item_img;
            context = itemView.getContext();
        }
        // If the drawable cannot be loaded, the error is logged and the default image is set
        // directly, so this path still ends with an image in the view.
        try {
            Drawable drawable = ContextCompat.getDrawable(context, imageId);
            imageView.setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
            imageView.setImageResource(R.drawable.sound_item_img);
        }
    }

    public static final Factory factory = new Factory(null);

    public static final class Factory {

        private Factory() {
            super();
        }

        public final LightingSoundViewHolder createViewHolder(
                LayoutInflater inflater,
                ViewGroup parent
        ) {
            View itemView = inflater.inflate(
                    R.layout.item_lighting_sound,
                    parent,
                    false
            );
            return new LightingSoundViewHolder(itemView);
        }

        public /* synthetic */ Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
