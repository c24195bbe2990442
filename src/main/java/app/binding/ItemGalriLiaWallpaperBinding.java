/*
 * Abstract data binding exposing the image view of the item_photo_shuffle_wallpaper layout. Its
 * factory methods inflate that layout through ViewDataBinding.inflateInternal and cast the result.
 * That cast assumes the binding registered for the layout subclasses this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.widget.RatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class ItemGalriLiaWallpaperBinding extends androidx.databinding.ViewDataBinding {
    public final RatioImageView wallpaperImage;

    protected ItemGalriLiaWallpaperBinding(Object obj, View view, int i, RatioImageView ratioImageView) {
        super(obj, view, i);
        this.wallpaperImage = ratioImageView;
    }

    public static ItemGalriLiaWallpaperBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflateInternal(layoutInflater, viewGroup, attachToParent, null);
    }

    public static ItemGalriLiaWallpaperBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        // With attachToParent true and a non-null viewGroup, the inflated root is added to
        // viewGroup, and the binding for that root is returned.
        return (ItemGalriLiaWallpaperBinding) androidx.databinding.ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_photo_shuffle_wallpaper, viewGroup, attachToParent, obj);
    }
}
