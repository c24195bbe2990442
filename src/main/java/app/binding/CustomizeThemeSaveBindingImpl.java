/*
 * Binds the customize-theme save layout to two variables, a click listener and a pendingUpdate
 * flag, and pushes their values onto its views. Each setter stores its value, sets one bit in
 * mDirtyFlags under the object lock and requests a rebind. executeBindings later takes and clears
 * those bits and updates only the views whose bits are set. The click listener goes to ivIcon,
 * ivPreview and tvAction, while pendingUpdate switches ivIcon between VISIBLE and GONE.
 * invalidateAll runs at the end of construction and sets the all-dirty bit, so the first pass
 * applies both variables.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class CustomizeThemeSaveBindingImpl extends ActivityCustomizeThemeSaveBinding {

    /**
     * Maps view ids to slots 4 to 8 of the array that mapBindings fills; slots 0 to 3 hold the
     * root and the tagged views, which need no id entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_customize_theme_save_edit_background, 4);
        sViewsWithIds.put(R.id.et_customize_theme_save, 5);
        sViewsWithIds.put(R.id.view_apply_action_bg, 6);
        sViewsWithIds.put(R.id.iv_apply_complete, 7);
        sViewsWithIds.put(R.id.ad_container, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CustomizeThemeSaveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's views into a 9-slot array, which the private constructor then
        // hands slot by slot to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private CustomizeThemeSaveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched; each cast must match the view type found
        // at its slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.bralerix.widget.AdContainerKbFrameLayout) bindings[8]
            , (com.bralerix.widget.KeyBoardApplyEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[4]
            );
        // Clears the layout tags that mapBindings used to locate these views.
        this.ivIcon.setTag(null);
        this.ivPreview.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAction.setTag(null);
        // Stores this binding on the root view so that it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * True while any dirty bit is set, that is, when a setter or invalidateAll ran after the last
     * executeBindings pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 4 is the one setVariable routes here; bit 0x2 makes the next pass recompute
     * ivIcon's visibility.
     */
    @Override
    public void setPendingUpdate(boolean Update) {
        this.pendingUpdate = Update;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 0x1 drives only the listener assignment, and 6 is the variable id that setVariable
     * routes here.
     */
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Marks all bindings as dirty and requests a rebind.
     */
    /** Sets a layout variable by its BR id (the ids notifyPropertyChanged reports). */
    @Override
    public boolean setVariable(int variableId, Object value) {
        // For id 4 the value is unboxed, so it must be a non-null Boolean; any id other than 4 or
        // 6 returns false and leaves all state untouched.
        if (variableId == 4) {
            setPendingUpdate((Boolean) value);
        } else if (variableId == 6) {
            setClickListener((android.view.View.OnClickListener) value);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Overwrites rather than ORs the flags, since 0x4 alone already covers both variables: 0x4 &
     * 0x5 and 0x4 & 0x6 are both non-zero.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }


    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so a setter that runs during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once, so the whole pass works from one consistent value.
        android.view.View.OnClickListener clickListener = this.clickListener;
        boolean pendingUpdate = this.pendingUpdate;
        int pendingUpdateViewVISIBLEViewGONE = 0;

        // 0x6 matches pendingUpdate (0x2) or invalidate all (0x4). Example: after invalidateAll the
        // flags are 0x4, and 0x4 & 0x6 = 0x4, so visibility is recomputed.
        if ((dirtyFlags & 0x6L) != 0) {
                        if ((dirtyFlags & 0x6L) != 0) {
                            if(pendingUpdate) {
                                    dirtyFlags |= 0x10L;
                            } else {
                                    dirtyFlags |= 0x8L;
                            }
                        }


                        // read pendingUpdate ? View.VISIBLE : View.GONE
            pendingUpdateViewVISIBLEViewGONE = ((pendingUpdate) ? (View.VISIBLE) : (View.GONE));
        }
        // 0x5 matches clickListener (0x1) or invalidate all (0x4): after setClickListener alone
        // the flags are 0x1, so the listeners are set here while the visibility step below is
        // skipped, since 0x1 & 0x6 = 0.
        if ((dirtyFlags & 0x5L) != 0) {

            // All three views receive the same listener; a null listener removes their click
            // handling.
            this.ivIcon.setOnClickListener(clickListener);
            this.ivPreview.setOnClickListener(clickListener);
            this.tvAction.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // When pendingUpdate is false the icon is GONE, so it takes no layout space and
            // receives no clicks.
            this.ivIcon.setVisibility(pendingUpdateViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): pendingUpdate
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
