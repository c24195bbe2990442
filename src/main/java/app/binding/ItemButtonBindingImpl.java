/*
 * Concrete binding for R.layout.item_button: it locates five child views through VIEW_IDS and
 * hands them to ItemButtonBinding. With no layout variables, its dirty flag only records whether a
 * bind is still pending. The flag starts non-zero, invalidateAll sets it, and executeBindings
 * clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemButtonBindingImpl extends ItemButtonBinding {

    /**
     * Maps each child id to its slot in the array built by mapBindings. Slot 0 is the root, so
     * five ids need an array of 6.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.decline_button, 1);
        VIEW_IDS.put(R.id.accept_button, 2);
        VIEW_IDS.put(R.id.load_progress, 3);
        VIEW_IDS.put(R.id.iv_retry, 4);
        VIEW_IDS.put(R.id.iv_select, 5);
    }

    private final ConstraintLayout rootView;
    /**
     * Starts at -1, so hasPendingBindings reports true before the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public ItemButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, (ViewDataBinding.IncludedLayouts) null, VIEW_IDS));
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // The flag is set before requestRebind, so hasPendingBindings stays true until the
        // scheduled bind clears it.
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

    private ItemButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow VIEW_IDS: 2 accept_button, 1 decline_button, 4 iv_retry, 5 iv_select, 3
        // load_progress. Changing a number in only one place would cast the wrong view.
        super(bindingComponent, root, 0,
                (ImageView) bindings[2], (ImageView) bindings[1],
                (ImageView) bindings[4], (ImageView) bindings[5],
                (LottieAnimationView) bindings[3]);
        this.rootView = (ConstraintLayout) bindings[0];
        // Clears the root's tag, then setRootTag ties root to this binding and invalidateAll
        // queues the first bind.
        this.rootView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
