/*
 * Connects the guide dialog layout to its binding base class, which receives an ImageView and a
 * TextView. mapBindings fills a three-slot array: slot 0 is the root ShadowLayout, and viewIndices
 * puts tv_show_title in slot 1 and iv_photo_shuffle in slot 2. No expressions are bound, so the
 * dirty flag only records that a rebind was requested, and executeBindings just clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class GalriLiaGuideDialogBindingImpl extends GalriLiaGuideDialogBinding  {

    /**
     * Maps view ids to slots in the array mapBindings returns; the count 3 passed there must
     * exceed the largest slot.
     */
    @Nullable
    private static final SparseIntArray viewIndices = new SparseIntArray();
    static {
        viewIndices.put(R.id.tv_show_title, 1);
        viewIndices.put(R.id.iv_photo_shuffle, 2);
    }
    // views
    private final com.lihang.ShadowLayout mboundView0;

    public GalriLiaGuideDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIndices));
    }
    private GalriLiaGuideDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.lihang.ShadowLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The constructor's call replaces the initial -1 with 1 before any rebind runs; the flag is
     * read and written only under the lock on this.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1;
}
