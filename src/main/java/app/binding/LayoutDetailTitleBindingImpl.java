/*
 * Concrete binding for the detail title layout. It maps the root and the flBack view into a
 * two-slot array and hands them to the parent constructor. The layout declares no variables and no
 * observed fields, so a rebind only clears the dirty flags. A single flag word records whether a
 * rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class LayoutDetailTitleBindingImpl extends LayoutDetailTitleBinding {

    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Places the view with id flBack in slot 1 of the array that mapBindings fills; slot 0
        // receives the root view.
        sViewsWithIds.put(R.id.flBack, 1);
    }

    public LayoutDetailTitleBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // The count of 2 sizes that array to hold the root and flBack.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag value, including the initial -1, counts as pending.
        boolean isStop = true;
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                isStop = false;
            }
        }
        return isStop;
    }

    private LayoutDetailTitleBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (FrameLayout) objArr[1], (RelativeLayout) objArr[0]);
        // Set before invalidateAll, which overwrites it with 1 and schedules the first rebind.
        this.mDirtyFlags = -1;
        this.relativeContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
