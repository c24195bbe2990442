/*
 * Declares the views of an icon-change list item as fields that a concrete data binding fills in:
 * two cards, four images, a check box, a background view and a name label. The static inflate
 * methods create that concrete instance through ViewDataBinding.inflateInternal, and callers then
 * read the views from these public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class ItemChangeIconBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox checkBox;
    @NonNull
    public final androidx.cardview.widget.CardView cardOne;
    @NonNull
    public final androidx.cardview.widget.CardView cardTwo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivFour;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivOne;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivThree;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivTwo;
    @NonNull
    public final View bgView;
    @NonNull
    public final TextView tvName;

    /**
     * Views arrive in this parameter order, bgView first, which differs from the order of the
     * fields. A subclass must pass them in this order; the four image views share a type, so a
     * swap compiles silently. _localFieldCount goes to the superclass unchanged.
     */
    protected ItemChangeIconBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View bgView
        , androidx.appcompat.widget.AppCompatCheckBox checkBox
        , androidx.cardview.widget.CardView cardOne
        , androidx.cardview.widget.CardView cardTwo
        , androidx.appcompat.widget.AppCompatImageView ivOne
        , androidx.appcompat.widget.AppCompatImageView ivTwo
        , androidx.appcompat.widget.AppCompatImageView ivThree
        , androidx.appcompat.widget.AppCompatImageView ivFour
        , TextView tvName
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgView = bgView;
        this.checkBox = checkBox;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.ivOne = ivOne;
        this.ivTwo = ivTwo;
        this.ivThree = ivThree;
        this.ivFour = ivFour;
        this.tvName = tvName;
    }

    @NonNull
    public static ItemChangeIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The returned default component is discarded and null is passed on, so inflation runs
        // without a custom component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ItemChangeIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates item_change_icon and returns the binding registered for that
        // layout. The cast throws ClassCastException if that binding is not an
        // ItemChangeIconBinding.
        return (ItemChangeIconBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_change_icon, root, attachToRoot, bindingComponent);
    }

}
