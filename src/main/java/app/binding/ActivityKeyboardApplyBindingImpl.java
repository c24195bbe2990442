/*
 * Concrete binding for the keyboard-apply layout: it maps the layout's views into the base class
 * fields and stores the alpha and click-listener variables. When the library runs executeBindings,
 * it applies them to contentLayout, ivBack and tvApply. Setters and invalidateAll only set bits in
 * mDirtyFlags under the object lock and request a rebind. executeBindings takes and clears those
 * bits under the same lock and applies only the parts they select.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdContainerKbFrameLayout;
import com.bralerix.widget.KeyBoardApplyEditText;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class ActivityKeyboardApplyBindingImpl extends ActivityKeyboardApplyBinding {

    /**
     * Maps view ids to their slots in the array mapBindings returns; slots 0 to 3 are absent here
     * and are the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_container, 4);
        sViewsWithIds.put(R.id.lav_applying, 5);
        sViewsWithIds.put(R.id.iv_apply_complete, 6);
        sViewsWithIds.put(R.id.et_keyboard_apply, 7);
    }

    private final LinearLayout rootLayout;
    // 0x1: alpha changed, 0x2: click listener changed, 0x4: rebind everything
    private long mDirtyFlags = -1L;

    public ActivityKeyboardApplyBindingImpl(DataBindingComponent bindings, View root) {
        // Eight slots: root at 0, contentLayout at 1, tvApply at 2, ivBack at 3, and the four ids
        // mapped above at 4 to 7.
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 8, null, sViewsWithIds));
    }

    /** Sets a layout variable by its BR id (the ids notifyPropertyChanged reports). */
    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 1) {
            setAlpha((Float) value);
        } else if (variableId == 6) {
            setOnClickListener((View.OnClickListener) value);
        } else {
            // Unknown ids return false so the caller knows this layout has no such variable.
            return false;
        }
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 rather than OR-ing works because bit 4 alone matches both masks in
            // executeBindings, so every bound view is refreshed.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        float alpha = this.alpha;
        View.OnClickListener onClickListener = this.onClickListener;
        // Mask 6 covers bits 2 and 4: after setOnClickListener(l) dirty is 2 and both views get l;
        // after invalidateAll dirty is 4 and they get the stored listener, null if none was set.
        if ((dirty & 6L) != 0L) {
            this.ivBack.setOnClickListener(onClickListener);
            this.tvApply.setOnClickListener(onClickListener);
        }

        // Mask 5 covers bits 1 and 4, so a listener-only change (dirty 2) skips this; on the first
        // rebind after construction dirty is 4 and contentLayout gets the stored alpha, 0.0f
        // unless setAlpha ran first.
        if ((dirty & 5L) != 0) {
            // View.setAlpha exists only from API 11, hence the build check.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.contentLayout.setAlpha(alpha);
            }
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

    /**
     * The local field count is 0, so there are no observed fields and nothing here triggers a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ActivityKeyboardApplyBindingImpl(DataBindingComponent bindings, View root, Object[] objects) {
        super(bindings, root, 0
                , (AdContainerKbFrameLayout) objects[4]
                , (KeyBoardApplyEditText) objects[7]
                , (AppCompatImageView) objects[6]
                , (AppCompatImageView) objects[3]
                , (LottieAnimationView) objects[5]
                , (LinearLayout) objects[1]
                , (AppCompatTextView) objects[2]
        );
        this.ivBack.setTag(null);
        this.contentLayout.setTag(null);
        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);
        this.tvApply.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
