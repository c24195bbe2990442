/*
 * Pushes four layout variables (a title text, a progress value, a visibility flag and one click
 * listener) into the views of a content layout, redoing only the parts whose variable changed.
 * Each setter stores its value, sets its own bit in mDirtyFlags under the lock, reports the change
 * through notifyPropertyChanged and requests a rebind. executeBindings then takes and clears the
 * flags and updates just the views whose bit, or the invalidate-all bit 0x10, is set. setVariable
 * routes the generic entry point to the same setters by BR id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class TalleTorContentBinding extends TalleTorBinding  {

    /**
     * Slots 10 to 15 are filled by id from this map; the 16 passed to mapBindings is one more than
     * the highest slot.
     */
    @Nullable
    private static final SparseIntArray viewIndices = new SparseIntArray();
    static {
        viewIndices.put(R.id.tv_text_art_added, 10);
        viewIndices.put(R.id.iv_download_complete, 11);
        viewIndices.put(R.id.sv_content_container, 12);
        viewIndices.put(R.id.view_text_art_content_placeholder, 13);
        viewIndices.put(R.id.rv_text_art_content, 14);
        viewIndices.put(R.id.ad_container, 15);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final Group mboundView1;

    public TalleTorContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, viewIndices));
    }
    private TalleTorContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // bindings[8] is a ConstraintLayout Group, so the visibility set on it in executeBindings
        // carries over to every view the Group references.
        this.mboundView1 = (androidx.constraintlayout.widget.Group) bindings[8];
        this.mboundView1.setTag(null);
        this.progressBar.setTag(null);
        this.animationView.setTag(null);
        this.copyButton.setTag(null);
        this.titleText.setTag(null);
        this.shareButton.setTag(null);
        this.closeButton.setTag(null);
        setRootTag(root);
        // 0x10 matches every mask in executeBindings, so the first pass applies all four variables
        // as they stand.
        invalidateAll();
    }

    /** Sets a layout variable by its BR id (the ids notifyPropertyChanged reports). */
    @Override
    public boolean setVariable(int variableId, Object value) {
        // Progress and visibility are unboxed from Integer and Boolean, so a null value for ids 3
        // or 5 throws NullPointerException, and a value of another type throws ClassCastException;
        // an unknown id returns false and changes nothing.
        if (variableId == 2) {
            setText((String) value);
        } else if (variableId == 3) {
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
        synchronized(this) {
                mDirtyFlags = 0x10L;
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

    /**
     * Bit 0x1 marks text; the BR id 2 sent to notifyPropertyChanged is the one setVariable maps to
     * this setter. The other setters repeat this pattern with bits 0x2, 0x4 and 0x8.
     */
    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setProgress(int Progress) {
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Bit 0x8 drives both the Group and animationView; true gives VISIBLE, false gives GONE, so
     * hidden views give up their layout space.
     */
    @Override
    public void setVisible(boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags in one locked step means a setter that runs during this
        // pass sets a fresh bit and schedules another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = mText;
        int progress = mProgress;
        android.view.View.OnClickListener clickListener = mClickListener;
        boolean visible = mVisible;
        int visibleGetVisibilityMboundView10 = 0;

        // Each mask pairs one variable's bit with 0x10. For example, setVisible(false) alone
        // leaves flags at 0x8, which passes 0x18 but not 0x14, 0x12 or 0x11, so only the Group and
        // animationView change, to GONE.
        if ((dirtyFlags & 0x18L) != 0) {
            if((dirtyFlags & 0x18L) != 0) {
                if(visible) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read visible ? View.VISIBLE : View.GONE
                visibleGetVisibilityMboundView10 = (((visible) ? View.VISIBLE : View.GONE));
        }
        // One listener is set on all five buttons, so it can tell them apart only from the View
        // passed to onClick; a null listener removes the handler from each.
        if ((dirtyFlags & 0x14L) != 0) {

            this.leftButton.setOnClickListener(clickListener);
            this.rightButton.setOnClickListener(clickListener);
            this.copyButton.setOnClickListener(clickListener);
            this.shareButton.setOnClickListener(clickListener);
            this.closeButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView1.setVisibility(visibleGetVisibilityMboundView10);
            this.animationView.setVisibility(visibleGetVisibilityMboundView10);
        }
        // ProgressBar clamps the value to its own min and max.
        if ((dirtyFlags & 0x12L) != 0) {

            this.progressBar.setProgress((progress));
        }
        // TextViewBindingAdapter.setText skips the update when the title already shows equal text.
        if ((dirtyFlags & 0x11L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, text);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1;
}
