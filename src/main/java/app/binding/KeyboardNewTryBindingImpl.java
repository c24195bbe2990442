package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralerix.widget.AdContainerKbFrameLayout;
import com.bralerix.widget.KeyBoardApplyEditText;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class KeyboardNewTryBindingImpl extends KeyboardNewTryBinding {
    private static final SparseIntArray VIEW_ID_KEYS = new SparseIntArray();
    // bit 0: click handler, bit 1: apply flag, bit 2: full rebind
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    public KeyboardNewTryBindingImpl(DataBindingComponent component, View view) {
        // Six slots are mapped, matching indices 0 to 5 read in the next constructor. Only indices
        // 3 to 5 are keyed by id in VIEW_ID_KEYS.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, VIEW_ID_KEYS));
    }

    private KeyboardNewTryBindingImpl(DataBindingComponent component, View view, Object[] views) {
        super(component, view, 0, (AdContainerKbFrameLayout) views[5], (KeyBoardApplyEditText) views[4], (ImageView) views[2], (AppCompatImageView) views[1], (View) views[3]);
        // This value does not survive construction: invalidateAll at the end of the constructor
        // replaces it with 4.
        this.dirtyFlags = -1L;
        this.ivPreview.setTag(null);
        this.ivBack.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) views[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setApplyEnabled(boolean applyEnabled) {
        // The field is written before the dirty bit is raised, so the next executeBindings() reads the new
        // value.
        this.pendingFlag = applyEnabled;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(View.OnClickListener onClickListener) {
        this.clickHandler = onClickListener;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * This assigns rather than ORs, so pending bits 1 and 2 are dropped. Bit 4 still passes both
     * checks in executeBindings() (4 & 5 and 4 & 6 are both non-zero), so every binding reruns.
     */
    /** Sets a layout variable by its BR id (the ids notifyPropertyChanged reports). */
    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 4) {
            setApplyEnabled((Boolean) value);
        } else if (variableId == 6) {
            setClickHandler((View.OnClickListener) value);
        } else {
            return false;
        }
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            // Flags are read and cleared under the lock. A setter that runs after this point marks
            // the binding dirty again for the next pass.
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        View.OnClickListener onClickListener = this.clickHandler;
        boolean z = this.pendingFlag;
        long j2 = j & 6;
        int i = 0;
        if (j2 != 0) {
            if (j2 != 0) {
                j |= z ? 16L : 8L;
            }
            // A false flag hides ivPreview with View.GONE (8). True leaves i at 0, which is
            // View.VISIBLE.
            if (!z) {
                i = 8;
            }
        }
        // Runs on bit 0 or bit 2. The same listener, null included, goes to both ivPreview and
        // ivBack.
        if ((j & 5) != 0) {
            this.ivPreview.setOnClickListener(onClickListener);
            this.ivBack.setOnClickListener(onClickListener);
        }
        if ((j & 6) != 0) {
            this.ivPreview.setVisibility(i);
        }
    }

    static {
        VIEW_ID_KEYS.put(R.id.view_background, 3);
        VIEW_ID_KEYS.put(R.id.et_keyboard_apply, 4);
        VIEW_ID_KEYS.put(R.id.ad_container, 5);
    }
}
