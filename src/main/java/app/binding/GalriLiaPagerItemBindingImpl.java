/*
 * Concrete data binding for a pager item layout whose root is a CardView holding an image and a
 * Lottie progress view. The public constructor maps the inflated tree into a three-slot array,
 * hands slots 1 and 2 to the superclass and keeps slot 0 as the root. No variables are bound, so
 * executeBindings only clears the dirty flag and invalidateAll just schedules an empty rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.RatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class GalriLiaPagerItemBindingImpl extends ItemGalriLiaPagerBinding {
    private static final SparseIntArray sViewsWithIds;
    private final CardView cardView;
    private long mDirtyFlags;

    // Maps view ids to their index in the bindings array
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_photo_shuffle_pager, 1);
        sparseIntArray.put(R.id.lav_photo_shuffle_pager_progress, 2);
    }

    public GalriLiaPagerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // The count 3 is the array size: slot 0 for the root plus the two ids registered in
        // sViewsWithIds.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
            // Every read and write of mDirtyFlags happens under this same lock, so
            // hasPendingBindings sees a consistent value.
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

    private GalriLiaPagerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (RatioImageView) bindings[1], (LottieAnimationView) bindings[2]);
        // All bits set marks everything dirty; invalidateAll below replaces this with 1 and
        // requests a rebind.
        this.mDirtyFlags = -1L;
        CardView cardView = (CardView) bindings[0];
        this.cardView = cardView;
        // Clearing the root's tag and then calling setRootTag stores this binding on the root
        // view, where DataBindingUtil.getBinding looks for it.
        cardView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
