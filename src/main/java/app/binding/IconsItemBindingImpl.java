/*
 * Binds a layout with a LinearLayout root and one ImageView, and declares no variables. The
 * private constructor takes the mapped views, then invalidateAll schedules a pass. executeBindings
 * only clears the dirty flags, after which hasPendingBindings returns false.
 */
package app.binding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class IconsItemBindingImpl extends IconsItemBinding {
	
	private static final android.util.SparseIntArray sViewsWithIds;

	static
	{
	     sViewsWithIds = new android.util.SparseIntArray();
	         sViewsWithIds.put(R.id.ivPreview, 1);
	}
	/**
	 * Starts with every bit set, so hasPendingBindings is true even before the constructor calls
	 * invalidateAll.
	 */
	private long mDirtyFlags = 0xffffffffffffffffL;
    private final android.widget.LinearLayout rootLayout;
	
	
	public IconsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
	        // Slot 0 receives the root and slot 1 the view listed in sViewsWithIds, hence a size
	        // of 2.
	        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
	}
	
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x1L;
		}
	        requestRebind();
	}
	
	@Override
	protected void executeBindings() {
	          synchronized(this) {
	        mDirtyFlags = 0;
	          }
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
	
	private IconsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
	        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1]);
	        this.rootLayout = (android.widget.LinearLayout) bindings[0];
	        this.rootLayout.setTag(null);
	        setRootTag(root);
	        invalidateAll();
	}
	
}
