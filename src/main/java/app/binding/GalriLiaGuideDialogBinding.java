/*
 * Abstract data-binding class for the photo_shuffle_guide_dialog layout, exposing its image and
 * text views. inflate lets the caller pick the parent, whether to attach, and optionally a binding
 * component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class GalriLiaGuideDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView guideImage;
    @NonNull
    public final TextView guideText;
    /**
     * Both view references are assigned once here and passed in by a subclass.
     */
    protected GalriLiaGuideDialogBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView guideImage, TextView guideText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideImage = guideImage;
        this.guideText = guideText;
    }
    @NonNull
    public static GalriLiaGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Forwards with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static GalriLiaGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true, the inflated layout is added to root. The cast relies on the
        // binding made for this layout being this type.
        return (GalriLiaGuideDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.photo_shuffle_guide_dialog, root, attachToRoot, bindingComponent);
    }
}
