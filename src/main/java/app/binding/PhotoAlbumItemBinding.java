/*
 * Abstract data-binding class for the photo album item layout, exposing its root, image, title
 * text and selection overlay. Both inflate methods end in ViewDataBinding.inflateInternal, which
 * builds the view tree and returns the generated binding for that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class PhotoAlbumItemBinding extends ViewDataBinding {
    public final ConstraintLayout root;
    public final ImageView photoImage;
    public final TextView titleText;
    public final View selectionOverlay;

    protected PhotoAlbumItemBinding(Object obj, View view, int i, ConstraintLayout root, ImageView photoImage, TextView titleText, View selectionOverlay) {
        // obj is the binding component, view is the root and i is the count of observed local
        // fields; all three go to ViewDataBinding unchanged.
        super(obj, view, i);
        this.root = root;
        this.photoImage = photoImage;
        this.titleText = titleText;
        this.selectionOverlay = selectionOverlay;
    }

    public static PhotoAlbumItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument overload with a null component object.
        return inflate(inflater, parent, attachToParent, null);
    }

    public static PhotoAlbumItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object obj) {
        // The cast requires that the binding generated for photo_album_item extends this class.
        return (PhotoAlbumItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.photo_album_item, parent, attachToParent, obj);
    }
}
