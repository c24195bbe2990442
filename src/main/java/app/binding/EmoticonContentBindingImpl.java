/*
 * Implements the emoticon content binding. It maps the inflated layout's views into sixteen slots,
 * keeps the four variable values with one dirty bit each, and applies them to the views in a
 * rebind pass. Each setter stores its value, sets its bit under the instance lock, reports the BR
 * id and calls requestRebind. executeBindings then takes and clears the bits and updates only the
 * views tied to bits that are set. invalidateAll sets a separate bit that every update group also
 * tests, so it forces a full refresh; the constructor calls it so the first pass applies every
 * value.
 */
package app.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class EmoticonContentBindingImpl extends EmoticonContentBinding {

    /**
     * Slots 10 to 15 are reached by view id. The lower slots hold the root (slot 0) and the views
     * that executeBindings writes to (slots 1 to 9).
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_emoticon_added, 10);
        sViewsWithIds.put(R.id.iv_download_complete, 11);
        sViewsWithIds.put(R.id.sv_content_container, 12);
        sViewsWithIds.put(R.id.view_emoticon_content_placeholder, 13);
        sViewsWithIds.put(R.id.rv_emoticon_content, 14);
        sViewsWithIds.put(R.id.ad_container, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * A ConstraintLayout Group, so setting its visibility also applies to the views it references.
     * Its visibility follows mVisible together with animationView.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView8;

    public EmoticonContentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 16-slot array (indices 0 to 15), which the private
        // constructor then unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private EmoticonContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here must match the superclass parameter order. For example, slot 15 is
        // the ad container, slot 13 the placeholder view and slot 3 the close button.
        super(bindingComponent, root, 0
            , (com.bralerix.widget.AdContainerFrameLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[13]
            );
        // Each expression-bound view has its tag reset to null once found; setRootTag then records
        // this binding on root.
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (androidx.constraintlayout.widget.Group) bindings[8];
        this.mboundView8.setTag(null);
        this.progressBar.setTag(null);
        this.animationView.setTag(null);
        this.copyButton.setTag(null);
        this.titleText.setTag(null);
        this.shareButton.setTag(null);
        this.closeButton.setTag(null);
        setRootTag(root);
        // Runs last so the scheduled pass sees every field set. It replaces the all-ones initial
        // flags with 0x10.
        invalidateAll();
    }

    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        // The lock guards only mDirtyFlags; the value field above is written outside it.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 2 is this variable's BR id, the same id setVariable dispatches on.
        notifyPropertyChanged(2);
        // Schedules executeBindings rather than running it now, so several setter calls in a row
        // are applied in one pass.
        super.requestRebind();
    }

    @Override
    public void setProgress(int progress) {
        this.mProgress = progress;
        synchronized (this) {
            // Bit 0x2 drives only the progressBar update, through the 0x12 mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setVisible(boolean visible) {
        this.mVisible = visible;
        synchronized (this) {
            // Bit 0x8 shares the 0x18 mask with invalidateAll, so it recomputes visibility for the
            // group and the animation view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            // Bit 0x4 is tested by the 0x14 mask, which re-sets the listener on all five clickable
            // views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, and again after any setter until the
            // next pass.
            return mDirtyFlags != 0;
        }
    }

    /** Sets a layout variable by its BR id (the ids notifyPropertyChanged reports). */
    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 2) {
            setText((String) value);
        } else if (variableId == 3) {
            // Ids 3 and 5 unbox the value, so a null there throws NullPointerException. An unknown
            // id returns false and changes nothing.
            setProgress((Integer) value);
        } else if (variableId == 5) {
            setVisible((Boolean) value);
        } else if (variableId == 6) {
            setClickListener((android.view.View.OnClickListener) value);
        } else {
            return false;
        }
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Any pending bits are replaced by 0x10, which still makes
            // every group in executeBindings run.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass sets a
        // fresh bit and triggers another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values are read after the flags are cleared, so a setter that lands in between is
        // applied now and again on the next pass.
        java.lang.String Text = mText;
        int progress = mProgress;
        android.view.View.OnClickListener clickListener = mClickListener;
        // Kept by the ternary below when mVisible is true.
        int visible = android.view.View.VISIBLE;
        boolean visibleInt0 = mVisible;

        // Example: after setVisible(false) the flags are 0x8. 0x8 & 0x18 is non-zero, so visible
        // becomes GONE; 0x8 & 0x14 and 0x8 & 0x12 are zero, so the listeners and progress are left
        // alone.
        if ((dirtyFlags & 0x18L) != 0) {
            if ((dirtyFlags & 0x18L) != 0) {
                if(visibleInt0) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // visible ? VISIBLE : GONE
            visible = (visibleInt0) ? visible : android.view.View.GONE;
        }

        // 0x14 is the clickListener bit or the invalidate bit. A null listener is passed through,
        // which removes the click handlers.
        if ((dirtyFlags & 0x14L) != 0) {
            this.leftButton.setOnClickListener(clickListener);
            this.rightButton.setOnClickListener(clickListener);
            this.copyButton.setOnClickListener(clickListener);
            this.shareButton.setOnClickListener(clickListener);
            this.closeButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView8.setVisibility(visible);
            this.animationView.setVisibility(visible);
        }
        // 0x12 is the progress bit or the invalidate bit.
        if ((dirtyFlags & 0x12L) != 0) {
            this.progressBar.setProgress(progress);
        }
        // 0x11 is the text bit or the invalidate bit; a null text is handed to the adapter as is.
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, Text);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): progress
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): visible
        flag 4 (0x10L): null
        flag 5 (0x20L): visible ? VISIBLE : GONE
        flag 6 (0x40L): visible ? VISIBLE : GONE
    flag mapping end*/
}
