/*
 * Typed handle for the R.layout.item_button view tree: accept and decline buttons, retry and
 * select icons, and a Lottie progress animation. It declares no layout variables. The inflate
 * overloads let ViewDataBinding.inflateInternal create the concrete binding, such as
 * ItemButtonBindingImpl, which hands the found views to the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemButtonBinding extends ViewDataBinding {

    public final ImageView acceptButton;
    public final ImageView declineButton;
    public final ImageView retryIcon;
    public final ImageView selectIcon;
    public final LottieAnimationView loadProgress;

    /**
     * ItemButtonBindingImpl passes a fieldCount of 0.
     */
    protected ItemButtonBinding(Object component, View view, int fieldCount, ImageView acceptBtn, ImageView declineBtn, ImageView retryIcon, ImageView selectIcon, LottieAnimationView loadProgress) {
        super(component, view, fieldCount);
        this.acceptButton = acceptBtn;
        this.declineButton = declineBtn;
        this.retryIcon = retryIcon;
        this.selectIcon = selectIcon;
        this.loadProgress = loadProgress;
    }

    public static ItemButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        // parent supplies layout params for the new row; when attachToParent is true the view is
        // also added to it.
        return inflate(inflater, parent, attachToParent, null);
    }

    public static ItemButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // Throws ClassCastException if the layout resolves to a binding of another type.
        return (ItemButtonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_button, parent, attachToParent, component);
    }

}
