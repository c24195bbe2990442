/*
 * Concrete binding behind StaticWallpaperMoreItemBinding for a FrameLayout root holding the
 * previewIV image. The public constructor maps the tree into a two-slot array, passes slot 1 up as
 * the image and keeps slot 0 as the root. With nothing to bind, executeBindings only clears the
 * dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.bralerix.widget.RatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class StaticWallpaperMoreItemBindingImpl extends StaticWallpaperMoreItemBinding {
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final FrameLayout previewFrame;

    // Maps view ids to their index in the bindings array
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.previewIV, 1);
    }

    public StaticWallpaperMoreItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Array size 2 covers the root at slot 0 plus previewIV at slot 1.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 2, null, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
            // The flag is written under the lock shared with executeBindings and
            // hasPendingBindings.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    private StaticWallpaperMoreItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (RatioImageView) bindings[1]);
        // All bits set marks everything dirty until invalidateAll below sets the flag to 1.
        this.mDirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.previewFrame = frameLayout;
        // Clearing the tag and then calling setRootTag stores this binding on the root view for
        // later lookup.
        frameLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
