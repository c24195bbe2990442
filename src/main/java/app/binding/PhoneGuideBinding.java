/*
 * Abstract data-binding class for the item_phone_guide layout, exposing its single image view.
 * inflate passes the caller's parent and attach flag through, with an optional binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class PhoneGuideBinding extends ViewDataBinding {
    @NonNull
    public final ImageView guideImage;

    /**
     * The parameter guidImage fills the guideImage field; the subclass passes the view from slot
     * 1.
     */
    protected PhoneGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView guidImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideImage = guidImage;
    }
    @NonNull
    public static PhoneGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Forwards with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static PhoneGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on the binding made for item_phone_guide being this type.
        return (PhoneGuideBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_phone_guide, root, attachToRoot, bindingComponent);
    }
}
