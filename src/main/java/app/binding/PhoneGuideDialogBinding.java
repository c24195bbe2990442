/*
 * Data-binding base type for the phone_guide_dialog layout. It exposes a RecyclerView and two text
 * views and has no binding variables. Inflation delegates to ViewDataBinding.inflateInternal,
 * which attaches to the parent itself when asked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class PhoneGuideDialogBinding extends ViewDataBinding {
    public final RecyclerView buttonList;
    public final TextView confirmText;
    public final TextView titleText;

    /**
     * The first TextView becomes titleText and the second becomes confirmText, the reverse of
     * their declaration order.
     */
    protected PhoneGuideDialogBinding(Object obj, View view, int i, RecyclerView recyclerView, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.buttonList = recyclerView;
        this.titleText = textView;
        this.confirmText = textView2;
    }

    /**
     * The default component is discarded and a null component is passed. When attachToParent is true, viewGroup
     * receives the inflated root.
     */
    public static PhoneGuideDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflateWith(layoutInflater, viewGroup, attachToParent, 
        null);
    }

    /**
     * Unlike the ViewBinding classes, the parent and attach flag go straight to inflateInternal.
     * The cast fails with ClassCastException if the layout is not mapped to this type.
     */
    public static PhoneGuideDialogBinding inflateWith(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (PhoneGuideDialogBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.phone_guide_dialog, viewGroup, attachToParent, obj);
    }
}
