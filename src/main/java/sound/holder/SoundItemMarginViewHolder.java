/*
 * Binds a Sound to a grid cell, choosing the image by sound.type in the same way as a plain sound
 * row. It also mirrors the card's horizontal margins by position, so even and odd cells get
 * opposite large and small gaps. Both margins are converted from dp once per holder, and
 * bindSoundAt applies them before calling bindSound.
 */
package sound.holder;

import app.theme.BaseTheme;
import app.theme.ThemeManager;

import app.core.DensityUtils;

import com.bralerix.application.AppContext;

import viewholder.BaseViewHolder2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class SoundItemMarginViewHolder extends BaseViewHolder2 {
    public View cardView;
    public ImageView imageView;
    public AppCompatImageView superThemeIcon;
    public AppCompatImageButton deleteButton;
    public View selectedView;
    /**
     * Set to the same view that is passed to super.
     */
    public View itemView;
    public AppCompatImageView updateButton;
    public ProgressBar progressBar;

    private ImageView previewHintView;
    private View vipBadgeView;
    /**
     * Pixel values of 6dp and 14dp from DensityUtils, computed once in the constructor and reused
     * on every bind.
     */
    private int littleMargin;
    private int largeMargin;

    public SoundItemMarginViewHolder(View view) {
        super(view);
        littleMargin = DensityUtils.dpToPx(AppContext.getInstance().getContext(), 6.0f);
        largeMargin = DensityUtils.dpToPx(AppContext.getInstance().getContext(), 14.0f);

        itemView = view;
        this.cardView = view.findViewById(R.id.card_view);
        this.imageView = view.findViewById(com.applovin.mediation.adapters.bigo.R.id.image_view);
        this.superThemeIcon = view.findViewById(R.id.sound_super_theme_icon);
        this.deleteButton = view.findViewById(R.id.delete_button_action);
        this.selectedView = view.findViewById(R.id.selected);
        this.previewHintView = view.findViewById(R.id.image_preview_hint);
        this.vipBadgeView = view.findViewById(R.id.image_vip);
        this.updateButton = view.findViewById(R.id.btn_update);
        this.progressBar = view.findViewById(R.id.progress);
    }

    public void bindSound(Sound sound) {
        // Package-based sounds take the installed app's label as their name; on any failure the
        // exception is logged and the name is left unchanged.
        if (sound.type == 3) {
            PackageManager packageManager = this.imageView.getContext().getPackageManager();
            try {
                sound.name = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(sound.pkgName, 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Clears a pending Glide request on this recycled view so it cannot overwrite the image
        // chosen below.
        Glide.with(this.imageView.getContext()).clear(this.imageView);
        if (sound.type == 4) {
            BaseTheme appTheme = ThemeManager.getInstance().getCurrent();
            Drawable img = appTheme != null ? appTheme.getDrawable3() : null;
            if (img == null) {
                this.imageView.setImageResource(R.mipmap.ic_launcher_keyboard);
            } else {
                this.imageView.setImageDrawable(img);
            }
            this.superThemeIcon.setVisibility(View.VISIBLE);
        } else {

            // Hidden up front for every non-theme type, so the branches below only need to set the
            // image.
            this.superThemeIcon.setVisibility(View.GONE);
            if (sound.type == 5) {
                Glide.with(this.imageView.getContext())
                        .load(sound.preview)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(this.imageView);
            } else {
                Context context = this.imageView.getContext();
                Resources resources = context.getResources();
                int resId = 0;

                if (sound.type == 3) {
                    try {
                        // The preview drawable lives in the sound's own package
                        context = this.imageView.getContext().createPackageContext(sound.pkgName, Context.CONTEXT_IGNORE_SECURITY);
                        resources = context.getResources();
                        resId = resources.getIdentifier("ic_preview", "drawable", sound.pkgName);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Looks up sound.icon as a drawable name in this app; an unknown name gives 0.
                    resId = resources.getIdentifier(sound.icon, "drawable",  context.getPackageName());
                }

                if (resId == 0) {
                    // Back to this app's context, since the default id does not belong to the
                    // sound's package.
                    context = this.imageView.getContext();
                    resId = R.drawable.sound_item_img;
                }

                try {
                    // If the drawable cannot be loaded, the catch shows the default image instead.
                    this.imageView.setImageDrawable(ContextCompat.getDrawable(context, resId));
                } catch (Exception e) {
                    e.printStackTrace();
                    this.imageView.setImageResource(R.drawable.sound_item_img);
                }

            }
        }
    }

    public void bindSoundAt(Sound sound, int position) {
        // Even and odd positions get mirrored start/end margins
        if (position % 2 == 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            // Layout params are written back only when they differ, so rebinding a cell that
            // already has the right margins does not request a new layout.
            if (layoutParams.getMarginStart() != largeMargin || layoutParams.getMarginEnd() != littleMargin) {
                layoutParams.setMarginStart(largeMargin);
                layoutParams.setMarginEnd(littleMargin);
                cardView.setLayoutParams(layoutParams);
            }
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            if (layoutParams.getMarginStart() != littleMargin || layoutParams.getMarginEnd() != largeMargin) {
                layoutParams.setMarginStart(littleMargin);
                layoutParams.setMarginEnd(largeMargin);
                cardView.setLayoutParams(layoutParams);
            }
        }
        bindSound(sound);
    }

    public void setPreviewHintImage(int resId) {
        if (previewHintView == null) {
            return;
        }
        // 0 hides the hint; any other value is set as the hint image and made visible.
        if (resId == 0) {
            previewHintView.setVisibility(View.GONE);
        } else {
            previewHintView.setImageResource(resId);
            previewHintView.setVisibility(View.VISIBLE);
        }
    }
}
