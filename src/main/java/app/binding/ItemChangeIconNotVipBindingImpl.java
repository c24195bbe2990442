/*
 * Concrete data binding for an icon list item layout: the constructor maps fifteen child views
 * into a sixteen-slot array, passes them to the superclass and schedules a rebind. The dirty-flag
 * methods keep the usual rebind cycle, but executeBindings has no expressions to apply and only
 * clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class ItemChangeIconNotVipBindingImpl extends ItemChangeIconNotVipBinding {

	/**
	 * Maps each child view id to its slot in the array mapBindings fills; slot 0 is not in this
	 * map, so the indices run 1 to 15.
	 */
	private static final SparseIntArray viewIdMap = new SparseIntArray();
	static {
		viewIdMap.put(R.id.cardView, 1);
		viewIdMap.put(R.id.constraint_layout, 2);
		viewIdMap.put(R.id.cb, 3);
		viewIdMap.put(R.id.cvChangeIcon, 4);
		viewIdMap.put(R.id.ivChangeIcon, 5);
		viewIdMap.put(R.id.ivConvert, 6);
		viewIdMap.put(R.id.bgView, 7);
		viewIdMap.put(R.id.cvAppIcon, 8);
		viewIdMap.put(R.id.ivAppIcon, 9);
		viewIdMap.put(R.id.ivIconEdit, 10);
		viewIdMap.put(R.id.tvInstallAll, 11);
		viewIdMap.put(R.id.btnUnlock, 12);
		viewIdMap.put(R.id.tvUnlock, 13);
		viewIdMap.put(R.id.lvLoading, 14);
		viewIdMap.put(R.id.mask, 15);
	}

	/**
	 * -1 sets every bit. invalidateAll() narrows it to 1, executeBindings() clears it to 0, and hasPendingBindings() reports true for
	 * any nonzero value.
	 */
	private long dirtyFlags = -1;
	public ItemChangeIconNotVipBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// 16 is the slot count: the fifteen mapped ids plus slot 0.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, viewIdMap));
	}
	private ItemChangeIconNotVipBindingImpl(DataBindingComponent bindingComponent, View root,
			  Object[] bindings) {
		// The 0 is the observable field count; each cast must match the slot its id was given
		// above, e.g. bindings[12] is btnUnlock's slot, passed as a FrameLayout.
		super(bindingComponent, root, 0
				, (View) bindings[7]
				, (FrameLayout) bindings[12]
				, (androidx.cardview.widget.CardView) bindings[1]
				, (androidx.appcompat.widget.AppCompatCheckBox) bindings[3]
				, (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
				, (androidx.cardview.widget.CardView) bindings[8]
				, (androidx.cardview.widget.CardView) bindings[4]
				, (androidx.appcompat.widget.AppCompatImageView) bindings[9]
				, (androidx.appcompat.widget.AppCompatImageView) bindings[5]
				, (androidx.appcompat.widget.AppCompatImageView) bindings[6]
				, (androidx.appcompat.widget.AppCompatImageView) bindings[10]
				, (ProgressBar) bindings[14]
				, (View) bindings[15]
				, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
				, (TextView) bindings[11]
				, (TextView) bindings[13]
				);
		this.innerLayout.setTag(null);
		// Tags the root with this binding so it can be found again from the view.
		setRootTag(root);
		// rebind dynamics if necessary
		invalidateAll();
	}
	public void invalidateAll() {
	    synchronized(this) {
		dirtyFlags = 0x1L;
	    }
    requestRebind();
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// Nothing is bound, so resetting the flag is the whole pass; hasPendingBindings then
			// reports false.
			this.dirtyFlags = 0;
		}
	}
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
}
