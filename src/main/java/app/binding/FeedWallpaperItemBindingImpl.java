/*
 * Data-binding implementation for a feed item layout whose root FrameLayout holds one preview
 * image. The constructor maps the view tree into an array, passes the image in slot 1 to the
 * superclass and marks the binding dirty. The layout binds no variables, so executeBindings only
 * clears that mark.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralerix.widget.RatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class FeedWallpaperItemBindingImpl extends FeedWallpaperItemBinding {

    /**
     * Views that have ids but no binding expressions, paired with their slots in the array that
     * mapBindings fills: previewIV goes to slot 1, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout mboundView0;
    static {
        sViewsWithIds = new SparseIntArray();
        FeedWallpaperItemBindingImpl.sViewsWithIds.put(R.id.previewIV, 1);
    }

    public FeedWallpaperItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the array size: slot 0 for the root and slot 1 for previewIV.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, FeedWallpaperItemBindingImpl.sViewsWithIds));
    }

    private FeedWallpaperItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0, (RatioImageView) bindings[1]);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag the layout gave the root for mapBindings, once the mapping is done.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 1 is the only dirty value this binding sets. Any non-zero value makes
            // hasPendingBindings report true until executeBindings runs.
            this.mDirtyFlags = 1;
        }

        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // There is nothing to push to the views, so the pass only clears the flag and hasPendingBindings() becomes
        // false.
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0 ? true : false;
        }
    }
}
