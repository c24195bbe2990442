/*
 * Setters and setVariable feed one dirty mask, which executeBindings reads and resets under the
 * object's lock; the variable values are read after the mask has been taken. The constructor fills
 * eighteen view slots from the inflated tree, hands most of them to the superclass, and ends with
 * invalidateAll so the first pass writes every bound view. Each setter notifies observers with the
 * id that setVariable accepts for it, then requests a rebind rather than touching views directly.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds title, count, unlocked state and a shared click listener to the views held by
 * StickerContentBinding. Pending changes are kept as bits in mDirtyFlags and applied by executeBindings().
 */
public class StickerContentBindingImpl extends StickerContentBinding {

    /**
     * Views that have ids but no binding expression, mapped to array slots 10 to 17. Slots 1 to 9
     * come from views carrying expressions and slot 0 is the root, which is why mapBindings is
     * given 18.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 sets every bit until the constructor's invalidateAll replaces it with 16.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final Group mboundView8;
    static {
        sViewsWithIds = new SparseIntArray();
        StickerContentBindingImpl.sViewsWithIds.put(R.id.tv_sticker2_applied, 10);
        StickerContentBindingImpl.sViewsWithIds.put(R.id.iv_download_complete, 11);
        StickerContentBindingImpl.sViewsWithIds.put(R.id.sv_content_container, 12);
        StickerContentBindingImpl.sViewsWithIds.put(R.id.view_sticker2_content_placeholder, 13);
        StickerContentBindingImpl.sViewsWithIds.put(R.id.rv_sticker2_content, 14);
        StickerContentBindingImpl.sViewsWithIds.put(R.id.ad_container, 15);
        StickerContentBindingImpl.sViewsWithIds.put(R.id.card_sticker_preview, 16);
        StickerContentBindingImpl.sViewsWithIds.put(R.id.iv_sticker_preview, 17);
    }

    public StickerContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, StickerContentBindingImpl.sViewsWithIds));
    }

    @Override
    public void setTitle(String title) {
        // The field is written before bit 8 is set under the lock, so a executeBindings() pass that sees the bit
        // also reads the new title.
        this.mTitle = title;
        synchronized(this) {
            this.mDirtyFlags |= 8;
        }

        // Observers hear of the change at once, but the views change only when the requested
        // rebind runs executeBindings.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setCount(int count) {
        // Bit 1. executeBindings() feeds this value to progressBar.
        this.mCount = count;
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(3);
        // requestRebind schedules a pass rather than running one, so setters called in a row share
        // a single pass with their bits OR-ed together. Example: setCount and then setTitle leave
        // the mask at 1 | 8 = 9.
        super.requestRebind();
    }

    @Override
    public void setUnlocked(boolean unlocked) {
        // Bit 4. executeBindings() turns this value into the visibility of mboundView8 and loadingAnimation.
        this.mUnlocked = unlocked;
        synchronized(this) {
            this.mDirtyFlags |= 4;
        }

        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // Bit 2. executeBindings() sets this one listener on five views.
        this.mClickListener = clickListener;
        synchronized(this) {
            this.mDirtyFlags |= 2;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    private StickerContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The slot indices must follow the superclass constructor's parameter order. Slot 8 is
        // kept back for mboundView8, and slot 0 is taken below as the root.
        super(bindingComponent, root, 0, (AdContainerFrameLayout) bindings[15], (CardView) bindings[16], (AppCompatImageView) bindings[11], (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[2], (ImageView) bindings[17], (ProgressBar) bindings[6], (LottieAnimationView) bindings[9], (RecyclerView) bindings[14], (NestedScrollView) bindings[12], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3], (View) bindings[13]);
        // Each setTag(null) clears the tag the layout gave a view for mapBindings, once the
        // mapping is done.
        this.shareButton.setTag(null);
        this.moreButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (Group) bindings[8];
        this.mboundView8.setTag(null);
        this.progressBar.setTag(null);
        this.loadingAnimation.setTag(null);
        this.countView.setTag(null);
        this.subtitleView.setTag(null);
        this.tagView.setTag(null);
        this.titleView.setTag(null);
        this.setRootTag(root);
        // This must come last, after every view field has been assigned, because the rebind it
        // requests writes to those views.
        this.invalidateAll();
    }

    /** Sets a layout variable by its BR id (the ids notifyPropertyChanged reports). */
    @Override
    public boolean setVariable(int variableId, Object value) {
        // The casts assume the value has the right type, and a null count or unlocked value throws
        // when unboxed. An unknown id returns false, telling the caller the variable is not part
        // of this layout.
        if (variableId == 2) {
            setTitle((String) value);
        } else if (variableId == 3) {
            setCount((Integer) value);
        } else if (variableId == 5) {
            setUnlocked((Boolean) value);
        } else if (variableId == 6) {
            setClickListener((View.OnClickListener) value);
        } else {
            return false;
        }
        return true;
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 16;
        }

        this.requestRebind();
    }

    // Dirty bits: 1 count, 2 click listener, 4 unlocked, 8 title, 16 everything.
    @Override
    protected void executeBindings() {
        int visibility;
        long dirtyFlags;
        // Taking and zeroing the mask in one locked step means a setter that runs during the pass
        // sets a fresh bit and causes another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        int count = this.mCount;
        View.OnClickListener clickListener = this.mClickListener;
        boolean unlocked = this.mUnlocked;
        String title = this.mTitle;
        // 20 is 4 plus 16, so visibility is recomputed when unlocked changed or after
        // invalidateAll. Example: after setUnlocked(false) alone, the mask is 4, 4 & 20 is 4, and
        // both views are set to GONE.
        long unlockedChanged = dirtyFlags & 20;
        if(unlockedChanged != 0) {
            if(unlockedChanged != 0) {
                // Unlocked shows the group and the loading bar. Locked hides them.
                if(unlocked) {
                    dirtyFlags |= 64;
                    visibility = View.VISIBLE;
                }
                else {
                    visibility = View.GONE;
                    dirtyFlags |= 32;
                }
            }
            else {
                visibility = View.GONE;
            }
        }
        else {
            // This value is never applied, because the same mask of 20 guards the setVisibility
            // calls below.
            visibility = View.VISIBLE;
        }

        // 24 is 8 plus 16 and 18 is 2 plus 16, so each group of views is written for its own
        // variable's bit or on a full invalidate.
        long titleChanged = dirtyFlags & 24;
        long listenerChanged = dirtyFlags & 18;
        if(listenerChanged != 0) {
            this.shareButton.setOnClickListener(clickListener);
            this.moreButton.setOnClickListener(clickListener);
            this.countView.setOnClickListener(clickListener);
            this.tagView.setOnClickListener(clickListener);
            this.titleView.setOnClickListener(clickListener);
        }

        if((dirtyFlags & 20) != 0) {
            this.mboundView8.setVisibility(visibility);
            this.loadingAnimation.setVisibility(visibility);
        }

        // 17 is 1 plus 16. The count is passed unchanged, and ProgressBar clamps values outside
        // its own range.
        if((dirtyFlags & 17) != 0) {
            this.progressBar.setProgress(count);
        }

        if(titleChanged != 0) {
            // The title goes to subtitleView. The adapter skips the write when the new text equals
            // the current one.
            TextViewBindingAdapter.setText(this.subtitleView, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings pass, and again after any
            // setter until the next pass.
            return this.mDirtyFlags != 0 ? true : false;
        }
    }
}
