/*
 * Binds one Sound to a row view: it looks up its child views once, then picks the preview image by
 * sound.type and toggles the super-theme icon, update button, preview hint and VIP badge. Type 3
 * sounds come from another installed package, type 4 use the current theme's drawable, and type 5
 * load a remote preview through Glide. Any other type resolves a drawable by name in this app and
 * falls back to a default image.
 */
package sound.holder;

import app.theme.BaseTheme;
import app.theme.ThemeManager;

import viewholder.BaseViewHolder2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class LocalSoundViewHolder extends BaseViewHolder2 {

    private View vipBadgeView;
    public View cardView;
    public ImageView imageView;
    public AppCompatImageView superThemeIcon;
    /**
     * Looked up by id and may be null when the layout lacks it; the setters for the hint and the
     * VIP badge check for that.
     */
    private ImageView previewHintView;
    public AppCompatImageButton deleteButton;
    public View selectedView;
    public AppCompatImageView updateButton;
    public ProgressBar progressBar;

    public LocalSoundViewHolder(View itemView) {
        super(itemView);
        cardView = itemView.findViewById(R.id.card_view);
        imageView = itemView.findViewById(com.applovin.mediation.adapters.bigo.R.id.image_view);
        superThemeIcon = itemView.findViewById(R.id.sound_super_theme_icon);
        deleteButton = itemView.findViewById(R.id.delete_button_action);
        selectedView = itemView.findViewById(R.id.selected);
        previewHintView = itemView.findViewById(R.id.image_preview_hint);
        vipBadgeView = itemView.findViewById(R.id.image_vip);
        updateButton = itemView.findViewById(R.id.btn_update);
        progressBar = itemView.findViewById(R.id.progress);
    }

    public void bindSound(Sound sound) {
        // For a package-based sound the display name is replaced by that app's label; if the
        // package is missing or the label is not a String, the exception is logged and the old
        // name stays.
        if (sound.type == 3) {
            PackageManager packageManager = this.imageView.getContext().getPackageManager();
            try {
                sound.name = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(sound.pkgName, 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cancels any Glide load still bound to this recycled view, so an earlier row's remote
        // preview cannot land on top of the image set below.
        Glide.with(this.imageView.getContext()).clear(this.imageView);
        if (sound.type == 4) {
            BaseTheme appTheme = ThemeManager.getInstance().getCurrent();
            // With no current theme, or no drawable from it, the launcher icon is shown instead.
            Drawable img = appTheme != null ? appTheme.getDrawable3() : null;
            if (img == null) {
                this.imageView.setImageResource(R.mipmap.ic_launcher_keyboard);
            }
            else {
                this.imageView.setImageDrawable(img);
            }
            this.superThemeIcon.setVisibility(View.VISIBLE);
        }
        else if (sound.type == 5) {
            // White stays in place while loading and after a failure.
            Glide.with(this.imageView.getContext())
                    .load(sound.preview)
                    .placeholder(R.color.white)
                    .error(R.color.white)
                    .into(this.imageView);
            this.superThemeIcon.setVisibility(View.GONE);
        }
        else {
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
                // getIdentifier returns 0 when no drawable has that name, which leads to the
                // fallback below.
                resId = resources.getIdentifier(sound.icon, "drawable", context.getPackageName());
            }

            if (resId == 0) {
                // The context is reset because the fallback id belongs to this app, not to the
                // sound's package.
                context = this.imageView.getContext();
                resId = R.drawable.sound_item_img;
            }

            try {
                // Any failure to fetch or set the drawable falls back to the default image.
                this.imageView.setImageDrawable(ContextCompat.getDrawable(context, resId));
            }
            catch (Exception e) {
                e.printStackTrace();
                this.imageView.setImageResource(R.drawable.sound_item_img);
            }
            this.superThemeIcon.setVisibility(View.GONE);
        }
    }

    public void bindSoundAt(Sound sound, int position) {
        // The position is ignored, so a row binds the same way at every index.
        bindSound(sound);
    }

    /** The row's state: 0 is plain, any other shows its update button. */
    public void setState(int state) {
        if (updateButton != null) {
            updateButton.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /** Marks the row as the highlighted one. */
    public void setHighlighted(boolean highlighted) {
        itemView.setActivated(highlighted);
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

    public void setVipVisible(boolean isVisible){
        if (vipBadgeView == null) {
            return;
        }
        vipBadgeView.setVisibility((isVisible) ?  View.VISIBLE : View.GONE);
    }
}
