/*
 * Typed handle for the R.layout.activity_customize_management view tree: a floating action button,
 * two image views and a RecyclerView, plus a click listener layout variable. Instances come from
 * the inflate methods, where ViewDataBinding.inflateInternal creates the concrete subclass. That
 * subclass passes the view references to the constructor and must implement setClickListener.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CustomizeManagementBinding extends ViewDataBinding {

    public final FloatingActionButton fab;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final RecyclerView itemList;

    /**
     * Layout variable behind setClickListener; it stays null until a subclass assigns it.
     */
    protected View.OnClickListener clickListener;

    protected CustomizeManagementBinding(Object component, View view, int fieldCount, FloatingActionButton fab, ImageView leftIcon, ImageView rightIcon, RecyclerView itemList) {
        super(component, view, fieldCount);
        this.fab = fab;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.itemList = itemList;
    }

    public static CustomizeManagementBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Passes a null component, so inflation falls back to the default data binding component.
        return inflate(inflater, null);
    }

    public static CustomizeManagementBinding inflate(LayoutInflater inflater, Object component) {
        // Always inflates with no parent and unattached (null, false), so the caller must add
        // getRoot() to a hierarchy itself. If the layout resolves to another binding type, the
        // cast throws ClassCastException.
        return (CustomizeManagementBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_customize_management, null, false, component);
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
}
