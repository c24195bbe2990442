/*
 * Abstract data binding for the gravity_wallpaper_item layout that exposes its single image view.
 * Both factory methods go through ViewDataBinding.inflateInternal, which inflates the layout and
 * returns the binding registered for it. The cast assumes that binding subclasses this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.widget.RatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class GravityWallpaperItemBinding extends androidx.databinding.ViewDataBinding {
    public final RatioImageView wallpaperImage;

    protected GravityWallpaperItemBinding(Object obj, View view, int i, RatioImageView ratioImageView) {
        super(obj, view, i);
        this.wallpaperImage = ratioImageView;
    }

    public static GravityWallpaperItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflateInternal(layoutInflater, viewGroup, attachToParent, null);
    }

    /**
     * With attachToParent true and a non-null viewGroup, the inflated root is added to viewGroup,
     * and the binding for that root is returned.
     */
    public static GravityWallpaperItemBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (GravityWallpaperItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(layoutInflater, R.layout.gravity_wallpaper_item, viewGroup, attachToParent, obj);
    }
}
