package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

/**
 * Data-binding base for R.layout.item_app_list, a row of the installed-apps list: the app's icon
 * and its name. ItemAppListBindingImpl is the layout's binding class.
 */
public abstract class ItemAppListBinding extends ViewDataBinding {
    public final ImageView appIcon;
    public final TextView appName;

    protected ItemAppListBinding(Object bindingComponent, View root, int localFieldCount,
                                 ImageView appIcon, TextView appName) {
        super(bindingComponent, root, localFieldCount);
        this.appIcon = appIcon;
        this.appName = appName;
    }

    public static ItemAppListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemAppListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                             Object bindingComponent) {
        return (ItemAppListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_app_list, root,
                attachToRoot, bindingComponent);
    }
}
