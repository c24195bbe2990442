/*
 * Provides the data-binding type for a single icon list item whose one bound view is an ImageView.
 * Both inflate paths go through ViewDataBinding.inflateInternal with this item layout, and the
 * data-binding runtime builds the concrete binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class IconsItemBinding extends ViewDataBinding {
    public final ImageView icon;

    protected IconsItemBinding(Object obj, View view, int i, ImageView imageView) {
        super(obj, view, i);
        this.icon = imageView;
    }

    public static IconsItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The returned component is not used; null is passed on as the binding component instead.
        DataBindingUtil.getDefaultComponent();
        return inflateInternal(layoutInflater, viewGroup, attachToParent, null);
    }

    public static IconsItemBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        // When attachToParent is true, the inflated view is attached to viewGroup. The cast assumes the layout
        // yields an IconsItemBinding.
        return (IconsItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.icons_item, viewGroup, attachToParent, obj);
    }
}
