/*
 * Declares a data-binding class for the activity_keyboard_new_try layout that exposes five child
 * views as final fields. It also declares two setters, for the click handler and the apply-enabled
 * state, which a concrete subclass must implement. The static inflate methods inflate the layout
 * through ViewDataBinding with no parent and return the resulting binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralerix.widget.AdContainerKbFrameLayout;
import com.bralerix.widget.KeyBoardApplyEditText;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class KeyboardNewTryBinding extends ViewDataBinding {

    public final AppCompatImageView ivBack;

    public final ImageView ivPreview;

    public final KeyBoardApplyEditText editText;

    public final AdContainerKbFrameLayout adContainer;

    public final View viewApplyBg;

    /**
     * Protected, so the subclass that implements setClickHandler can store the listener here and
     * read it back when it binds.
     */
    protected View.OnClickListener clickHandler;

    protected boolean pendingFlag;

    /**
     * @param _bindingComponent The binding component (for data binding)
     * @param _root             Direct reference to the root view of this binding class
     */
    protected KeyboardNewTryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    AdContainerKbFrameLayout adContainer, KeyBoardApplyEditText editText, ImageView ivPreview,
                                    AppCompatImageView ivBack, View viewApplyBg) {
        // _localFieldCount tells ViewDataBinding how many observable local fields to track for
        // this layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.editText = editText;
        this.ivPreview = ivPreview;
        this.ivBack = ivBack;
        this.viewApplyBg = viewApplyBg;
    }

    /**
     * Nullable, so passing null is allowed and can clear a listener set earlier.
     */
    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

    public abstract void setApplyEnabled(boolean applyEnabled);

    public static KeyboardNewTryBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static KeyboardNewTryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The parent is null and attach is false, so the returned root has no parent layout params
        // and must be added by the caller; component may be null.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_keyboard_new_try,
                null, false, component);
    }
}
