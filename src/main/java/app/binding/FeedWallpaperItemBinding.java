/*
 * Declares the data-binding base for the item_feed_wallpaper layout and exposes its single
 * RatioImageView. Both inflate methods end in ViewDataBinding.inflateInternal, which builds the
 * binding mapped to that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralerix.widget.RatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class FeedWallpaperItemBinding extends ViewDataBinding {
    @NonNull
    public final RatioImageView imageView;

    /**
     * Only subclasses can call this; imageView is stored exactly as passed.
     */
    protected FeedWallpaperItemBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , RatioImageView imageView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }
    @NonNull
    public static FeedWallpaperItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is looked up but no component is passed on.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static FeedWallpaperItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while the layout maps to a subclass of this class; otherwise it
        // throws ClassCastException.
        return (FeedWallpaperItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_feed_wallpaper, root, attachToRoot, bindingComponent);
    }
}
