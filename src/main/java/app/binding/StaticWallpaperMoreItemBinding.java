/*
 * Abstract data binding exposing the image view of the static_wallpaper_more_item layout. Both
 * factories inflate through ViewDataBinding.inflateInternal and cast the result, which requires
 * the binding registered for that layout to subclass this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.widget.RatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class StaticWallpaperMoreItemBinding extends androidx.databinding.ViewDataBinding {
    public final RatioImageView wallpaperImage;

    protected StaticWallpaperMoreItemBinding(Object obj, View view, int i, RatioImageView ratioImageView) {
        super(obj, view, i);
        this.wallpaperImage = ratioImageView;
    }

    public static StaticWallpaperMoreItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflateInternal(layoutInflater, viewGroup, attachToParent, null);
    }

    public static StaticWallpaperMoreItemBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        // With attachToParent true and a non-null viewGroup, the inflated root is added to
        // viewGroup, and the binding for that root is returned.
        return (StaticWallpaperMoreItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(layoutInflater, R.layout.static_wallpaper_more_item, viewGroup, attachToParent, obj);
    }
}
