/*
 * Data binding for a ConstraintLayout-rooted layout with a volume seek bar, two icons, a divider,
 * an edit text, an ad container and a text view called labelText. Its one variable is a click
 * listener with BR id 6: setVariable or setClickListener stores it, sets a dirty bit and requests
 * a rebind. executeBindings later copies and clears the flags under the lock and applies the
 * listener to labelText.
 */
package app.binding;

import android.view.View;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class KeyboardSoundTryBindingImpl extends KeyboardSoundTryBinding {
	
	private static final android.util.SparseIntArray sViewsWithIds;
	
	static
	{
	     sViewsWithIds = new android.util.SparseIntArray();
	         sViewsWithIds.put(R.id.view_keyboard_sound_try_divider, 2);
	         sViewsWithIds.put(R.id.iv_keyboard_sound_try_min, 3);
	         sViewsWithIds.put(R.id.iv_keyboard_sound_try_max, 4);
	         sViewsWithIds.put(R.id.sb_keyboard_sound_volume, 5);
	         sViewsWithIds.put(R.id.et_keyboard_try_sound, 6);
	         sViewsWithIds.put(R.id.ad_container, 7);
	}
	private long mDirtyFlags = 0xffffffffffffffffL;
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

	
	public KeyboardSoundTryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
	        // Eight slots: 0 is the root, 1 is labelText, which has no entry in sViewsWithIds, and
	        // 2 to 7 follow the map.
	        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
	}
	
	@Override
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
		synchronized(this) {
			// Bit 0x1 marks a listener change and bit 0x2, set by invalidateAll, forces a full
			// pass. executeBindings reapplies the listener when either bit is set.
			mDirtyFlags |= 0x1L;
		}
		// Observers hear the same id 6 that setVariable accepts.
		notifyPropertyChanged(6);
		super.requestRebind();
	}
	
	/** Sets a layout variable by its BR id (the ids notifyPropertyChanged reports). */
	@Override
	public boolean setVariable(int variableId, Object value) {
	    if (variableId == 6) {
	        setClickListener((View.OnClickListener) value);
	    } else {
	        return false;
	    }
	    return true;
	}

	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x2L;
		}
	        requestRebind();
	}
	
	@Override
	protected void executeBindings() {
	          long dirtyFlags = 0;
	          synchronized(this) {
	        dirtyFlags = mDirtyFlags;
	        // Clearing inside the lock means a listener set after this snapshot raises a new bit
	        // and another pass, rather than being lost.
	        mDirtyFlags = 0;
	          }
	        android.view.View.OnClickListener clickListener = this.clickListener;
	          // Mask 0x3 checks both bits. After the constructor the flags are 0x2, so the first
	          // pass applies the listener even if none was set.
	          if ((dirtyFlags & 0x3L) != 0) {
	              this.labelText.setOnClickListener(clickListener);
	          }
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The superclass is given zero observable fields, so nothing here can trigger a rebind.
		return false;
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
	
	private KeyboardSoundTryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
	        super(bindingComponent, root, 0, (com.bralerix.widget.AdContainerFrameLayout) bindings[7], (androidx.appcompat.widget.AppCompatEditText) bindings[6], (androidx.appcompat.widget.AppCompatTextView) bindings[1], (androidx.appcompat.widget.AppCompatImageView) bindings[4], (androidx.appcompat.widget.AppCompatImageView) bindings[3], (android.widget.SeekBar) bindings[5], (android.view.View) bindings[2]);
	        this.labelText.setTag(null);
	        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
	        this.rootView.setTag(null);
	        setRootTag(root);
	        invalidateAll();
	}
	
}
