/*
 * Binds a static wallpaper list item: a CardView root holding one ratio-aware preview image.
 * inflate() loads the item and bind() resolves the image by ID, throwing if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.bralerix.widget.RatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WallpaperStaticItemBinding implements ViewBinding {
    public final CardView cardView;
    public final RatioImageView previewImage;
    private final CardView rootView;

    private WallpaperStaticItemBinding(CardView cardView, CardView cardView2, RatioImageView ratioImageView) {
        this.rootView = cardView;
        this.cardView = cardView2;
        this.previewImage = ratioImageView;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    public static WallpaperStaticItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.layout_wallpaper_static, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static WallpaperStaticItemBinding bind(View view) {
        // The root is cast first, so a non-CardView root fails with ClassCastException before the
        // preview lookup.
        CardView cardView = (CardView) view;
        int i = R.id.previewIV;
        RatioImageView ratioImageView = (RatioImageView) ViewBindings.findChildViewById(view, R.id.previewIV);
        if (ratioImageView != null) {
            // The root is passed twice, so getRoot() and the cardView field are the same CardView.
            return new WallpaperStaticItemBinding(cardView, cardView, ratioImageView);
        }
        // Only previewIV can be missing here, so the message always names that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
