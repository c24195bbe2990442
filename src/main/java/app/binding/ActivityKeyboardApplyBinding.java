/*
 * Declares the views of the keyboard-apply screen, plus two layout variables: an alpha value and
 * one click listener shared by several views. Their setters are left abstract for a subclass. The
 * static inflate methods build the binding for R.layout.activity_keyboard_apply through
 * ViewDataBinding.inflateInternal and cast the result to this type. Callers then set the
 * variables, and the subclass applies them to the views when it rebinds. getAlpha reads back the
 * protected field that the subclass setter writes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdContainerKbFrameLayout;
import com.bralerix.widget.KeyBoardApplyEditText;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class ActivityKeyboardApplyBinding extends ViewDataBinding {
    public final AdContainerKbFrameLayout adContainer;
    public final KeyBoardApplyEditText etKeyboardApply;
    public final AppCompatImageView ivApplyComplete;
    public final AppCompatImageView ivBack;
    public final LottieAnimationView lavApplying;
    public final LinearLayout contentLayout;
    public final AppCompatTextView tvApply;

    /**
     * Each view argument is stored as is; a subclass passes them by position, so its arguments
     * must follow this parameter order.
     */
    protected ActivityKeyboardApplyBinding(Object bindingComponent, View rootView,
                                           int localFieldCount,
                                           AdContainerKbFrameLayout adContainer,
                                           KeyBoardApplyEditText etKeyboardApply,
                                           AppCompatImageView ivApplyComplete,
                                           AppCompatImageView ivBack,
                                           LottieAnimationView lavApplying,
                                           LinearLayout contentLayout,
                                           AppCompatTextView tvApply) {
        super(bindingComponent, rootView, localFieldCount);
        this.adContainer = adContainer;
        this.etKeyboardApply = etKeyboardApply;
        this.ivApplyComplete = ivApplyComplete;
        this.ivBack = ivBack;
        this.lavApplying = lavApplying;
        this.contentLayout = contentLayout;
        this.tvApply = tvApply;
    }

    public abstract void setAlpha(float alpha);

    /**
     * Returns whatever the subclass setter last stored, or 0.0f, the field default, if nothing was
     * stored yet.
     */
    public float getAlpha() {
        return this.alpha;
    }

    public abstract void setOnClickListener(View.OnClickListener onClickListener);

    protected float alpha;
    protected View.OnClickListener onClickListener;


    /**
     * Passes null as the binding component, so the resulting binding carries no component object.
     */
    public static ActivityKeyboardApplyBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflateWithTag(inflater, null);
    }

    /**
     * The layout is inflated with no parent and is not attached, so the caller must add the root
     * itself; the cast assumes inflateInternal returns a binding of this type for this layout.
     */
    public static ActivityKeyboardApplyBinding inflateWithTag(LayoutInflater inflater, Object bindingComponent) {
        return (ActivityKeyboardApplyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_keyboard_apply, null, false, bindingComponent);
    }
}
