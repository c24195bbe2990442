/*
 * Concrete data binding that fills ActivityZalleRioContentBinding's views from four layout
 * variables: a title, a position, an expanded flag and a click listener. Each setter stores its
 * value, sets one dirty bit, reports its BR id and asks for a rebind. executeBindings then copies
 * the flags and variables and updates only the views whose bits are set. The constructor pulls
 * sixteen views from the layout through mapBindings and ends with invalidateAll, so the first bind
 * touches every view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ZalleRioBinding extends ActivityZalleRioContentBinding {

    /**
     * Only slots 10 to 15 are keyed by id here; slots 0 to 9, including the root at 0 and the
     * Group at 8, are filled by mapBindings without an entry, and the array size of 16 covers
     * both.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.tv_cool_font_applied, 10);
        VIEW_IDS.put(R.id.iv_download_complete, 11);
        VIEW_IDS.put(R.id.sv_content_container, 12);
        VIEW_IDS.put(R.id.view_terms_content_placeholder, 13);
        VIEW_IDS.put(R.id.tv_cool_font_content, 14);
        VIEW_IDS.put(R.id.ad_container, 15);
    }

    private final ConstraintLayout rootLayout;
    private final Group contentGroup;
    /**
     * -1 sets every bit, so a pending bind is reported even before the constructor's invalidateAll
     * runs.
     */
    private long dirtyFlags = -1L;

    public ZalleRioBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, (ViewDataBinding.IncludedLayouts) null, VIEW_IDS));
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            // Dirty bit 1 pairs with BR id 2 here; setVariable dispatches on the same ids, so
            // changing one mapping means changing the other.
            dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    /** Sets a layout variable by its BR id (the ids notifyPropertyChanged reports). */
    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 2) {
            setTitle((String) value);
        } else if (variableId == 3) {
            // Unboxing means a null value for position or expanded throws NullPointerException,
            // and a value of the wrong type throws ClassCastException; title and the listener
            // accept null.
            setPosition((Integer) value);
        } else if (variableId == 5) {
            setExpanded((Boolean) value);
        } else if (variableId == 6) {
            setClickListener((View.OnClickListener) value);
        } else {
            return false;
        }
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags; bit 16 matches every mask in executeBindings
            // (20, 24, 18 and 17), so all views are rebound.
            dirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        // The flags are read and cleared under the lock, so a setter that runs during the bind
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String title = this.title;
        int position = this.position;
        View.OnClickListener clickListener = this.clickListener;
        boolean expanded = this.expanded;

        // Dirty bits: 1 title, 2 position, 4 click listener, 8 expanded, 16 full rebind
        long contentFlags = flags & 24L;
        // groupVisibility stays 0 (VISIBLE) unless the expanded or full-rebind bit is set, and it
        // is only applied under those same bits. For example, setExpanded(false) leaves flags 8:
        // contentFlags is 8, groupVisibility becomes GONE, and of the four masks only 24 matches.
        int groupVisibility = 0;
        if (contentFlags != 0L) {
            if (contentFlags != 0L) flags |= expanded ? 64L : 32L;
            // Collapsed hides both the group and the
            // animation.
            groupVisibility = expanded ? View.VISIBLE : View.GONE;
        }
        // Mask 20 is listener bit 4 plus full-rebind bit 16; the same listener, possibly null,
        // goes to all five views.
        if ((flags & 20L) != 0L) {
            this.iconBack.setOnClickListener(clickListener);
            this.iconShare.setOnClickListener(clickListener);
            this.subtitleText.setOnClickListener(clickListener);
            this.primaryText.setOnClickListener(clickListener);
            this.secondaryText.setOnClickListener(clickListener);
        }
        if ((flags & 24L) != 0L) {
            this.contentGroup.setVisibility(groupVisibility);
            this.loadingAnimation.setVisibility(groupVisibility);
        }
        // Mask 18 covers a position change (bit 2) or a full rebind.
        if ((flags & 18L) != 0L) {
            this.progressBar.setProgress(position);
        }
        // Mask 17 covers a title change (bit 1) or a full rebind; the text goes to tertiaryText
        // through the data binding TextView adapter.
        if ((flags & 17L) != 0L) {
            TextViewBindingAdapter.setText(this.tertiaryText, title);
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

    private ZalleRioBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot numbers must match VIEW_IDS for 10 to 15, e.g. slot 15 (R.id.ad_container) is
        // cast to the ad container and slot 12 (R.id.sv_content_container) to the
        // NestedScrollView; a mismatch casts the wrong view.
        super(bindingComponent, root, 0, (AdContainerFrameLayout) bindings[15],
                (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[2],
                (AppCompatImageView) bindings[11], (ProgressBar) bindings[6],
                (LottieAnimationView) bindings[9], (NestedScrollView) bindings[12],
                (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[4],
                (TextView) bindings[14], (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[7],
                (View) bindings[13]);
        this.iconBack.setTag(null);
        this.iconShare.setTag(null);
        // The root (slot 0) and the Group (slot 8) are stored in this class; executeBindings sets
        // the Group's visibility together with loadingAnimation's.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentGroup = (Group) bindings[8];
        this.contentGroup.setTag(null);
        this.progressBar.setTag(null);
        this.loadingAnimation.setTag(null);
        this.subtitleText.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.tertiaryText.setTag(null);
        // After the tags are cleared, setRootTag links root to this binding and invalidateAll
        // requests the first full bind.
        this.setRootTag(root);
        this.invalidateAll();
    }
}
