/*
 * Binding for a layout whose FrameLayout root holds one RatioImageView found by id; with nothing
 * to apply to views, a rebind only clears the dirty state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralerix.widget.RatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

/**
 * Data binding with no bound variables; the only dirty state is the single bit that invalidateAll
 * sets.
 */
public class ItemGalriLiaWallpaperBindingImpl extends ItemGalriLiaWallpaperBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Puts iv_photo_shuffle_wallpaper in slot 1 of the two-slot array from mapBindings; slot 0
        // is the root.
        sViewsWithIds.put(R.id.iv_photo_shuffle_wallpaper, 1);
    }

    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ItemGalriLiaWallpaperBindingImpl(DataBindingComponent bindings, View root) {
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 2, null, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind, and afterwards hasPendingBindings returns false.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    private ItemGalriLiaWallpaperBindingImpl(DataBindingComponent bindings, View root, Object[] objects) {
        super(bindings, root, 0
                , (RatioImageView) objects[1]);
        this.rootLayout = (FrameLayout) objects[0];
        // Clears the root's tag, which mapBindings used to locate it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 1, so the binding reports pending work until its first rebind.
        invalidateAll();
    }

}
