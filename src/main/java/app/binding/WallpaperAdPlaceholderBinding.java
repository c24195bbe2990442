/*
 * Binds an ad placeholder list item whose layout exposes only its root CardView. inflate() loads
 * the item and bind() wraps the root; there are no child lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;

public final class WallpaperAdPlaceholderBinding implements ViewBinding {
    private final CardView rootView;

    private WallpaperAdPlaceholderBinding(CardView cardView) {
        this.rootView = cardView;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    public static WallpaperAdPlaceholderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.wallpaper_ad_placeholder_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static WallpaperAdPlaceholderBinding bind(View view) {
        // inflate() never passes null here, so this check only matters when callers use bind()
        // directly; a non-CardView root throws ClassCastException.
        if (view != null) {
            return new WallpaperAdPlaceholderBinding((CardView) view);
        }
        throw new NullPointerException("rootView");
    }
}
