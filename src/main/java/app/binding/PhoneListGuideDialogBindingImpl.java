/*
 * Concrete data binding for the phone list guide dialog layout: the constructor reads four child
 * views plus a ShadowLayout from a five-slot array, passes the four children to the superclass and
 * schedules a rebind. executeBindings has nothing to apply beyond clearing the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class PhoneListGuideDialogBindingImpl extends PhoneListGuideDialogBinding {

	/**
	 * Maps child ids to slots 1 through 4 of the bindings array; slot 0 is read separately as the
	 * ShadowLayout field.
	 */
	private static final SparseIntArray viewIdMap = new SparseIntArray();
	static {
		viewIdMap.put(R.id.tv_show_title, 1);
		viewIdMap.put(R.id.phone_view_left, 2);
		viewIdMap.put(R.id.iv_phone_arrow, 3);
		viewIdMap.put(R.id.iv_phone_right, 4);
	}

	/**
	 * Starts nonzero, so hasPendingBindings is true from construction until the first
	 * executeBindings.
	 */
	private long dirtyFlags = -1;
	@NonNull private final com.lihang.ShadowLayout shadowLayout;
	public PhoneListGuideDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
	}
	private PhoneListGuideDialogBindingImpl(DataBindingComponent bindingComponent, View root,
			  Object[] bindings) {
		super(bindingComponent, root, 0
				, (ImageView) bindings[3]
				, (ImageView) bindings[4]
				, (ImageView) bindings[2]
				, (TextView) bindings[1]
				);
		// Slot 0 is kept here instead of going to the superclass, and its tag is cleared before
		// setRootTag tags the root.
		this.shadowLayout = (com.lihang.ShadowLayout) bindings[0];
		this.shadowLayout.setTag(null);
		setRootTag(root);
		// rebind dynamics if necessary
		invalidateAll();
	}
	/**
	 * Sets the flag to 1, so hasPendingBindings() returns true until executeBindings() clears it.
	 */
	public void invalidateAll() {
	    synchronized(this) {
		dirtyFlags = 0x1L;
	    }
    requestRebind();
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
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
