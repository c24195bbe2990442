/*
 * Abstract data binding for the live_wallpaper_more_item layout that holds the previewImage view.
 * Its static factories inflate the layout through ViewDataBinding.inflateInternal and cast the
 * result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

/**
 * Base type for the live_wallpaper_more_item layout. Subclasses such as LiveWallpaperMoreItemBindingImpl
 * supply previewImage from their mapped views.
 */
public abstract class LiveWallpaperMoreItemBinding extends ViewDataBinding {
    
	public final com.bralerix.widget.RatioImageView previewImage;
	
	protected LiveWallpaperMoreItemBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralerix.widget.RatioImageView previewImage) {
	        // The local field count tells ViewDataBinding how many observable fields to track; the
	        // implementation passes 0.
	        super(_bindingComponent, _root, _localFieldCount);
	        this.previewImage = previewImage;
	}
	
	
	
	public static LiveWallpaperMoreItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Inflation continues with a null component rather than the value read here.
		DataBindingUtil.getDefaultComponent();
		return inflateWithComponent(inflater, root, attachToRoot, null);
	}
	
	
	public static LiveWallpaperMoreItemBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
		// A ClassCastException results if the binding built for this layout is of another type.
		return (LiveWallpaperMoreItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.live_wallpaper_more_item, root, attachToRoot, _bindingComponent);
	}
	
}
