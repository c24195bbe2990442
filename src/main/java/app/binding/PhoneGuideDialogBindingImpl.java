/*
 * Concrete data binding whose root is a ShadowLayout. Its three children, a RecyclerView and two
 * TextViews, are located through VIEW_IDS and passed to PhoneGuideDialogBinding. It has no layout
 * variables, so executeBindings only clears the dirty flag that invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lihang.ShadowLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PhoneGuideDialogBindingImpl extends PhoneGuideDialogBinding {

    /**
     * Slots 1 to 3 hold the children and slot 0 the root, hence the size of 4 passed to
     * mapBindings.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.tv_show_title, 1);
        VIEW_IDS.put(R.id.theme_guide, 2);
        VIEW_IDS.put(R.id.tv_try_now, 3);
    }

    private final ShadowLayout shadowLayout;
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings sets the flag to 0.
     */
    private long dirtyFlags = -1L;

    public PhoneGuideDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, (ViewDataBinding.IncludedLayouts) null, VIEW_IDS));
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    private PhoneGuideDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (theme_guide) is cast to RecyclerView, and slots 1 (tv_show_title) and 3
        // (tv_try_now) to TextView, passed in that order. Their numbers must stay in step with
        // VIEW_IDS.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (TextView) bindings[1],
                (TextView) bindings[3]);
        this.shadowLayout = (ShadowLayout) bindings[0];
        // Clears the root's tag, then setRootTag ties root to this binding and invalidateAll
        // requests the first bind.
        this.shadowLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
