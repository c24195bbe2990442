/*
 * Data binding for a LinearLayout row holding an icon ImageView and a name TextView. It declares
 * no variables, so rebinding only clears a dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class ItemAppListBindingImpl extends ItemAppListBinding {
    /**
     * Pending-change bits: -1 during construction, 1 after invalidateAll, and 0 once
     * executeBindings has run. Every read and write is synchronized on this.
     */
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    // Maps child view ids to their slot in the bindings array.
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    public ItemAppListBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings fills a three-element array using viewIdMap, and the private constructor
        // unpacks it by slot.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, null, viewIdMap));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    private ItemAppListBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots 1 and 2 hold the icon and name views; slot 0 is the root, unpacked below.
        super(dataBindingComponent, view, 0, (ImageView) objArr[1], (TextView) objArr[2]);
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) objArr[0];
        // The root's tag is cleared before setRootTag attaches this binding to the view.
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Replaces the -1 start value with 1 and requests a rebind, so a first executeBindings
        // still runs and then clears it.
        invalidateAll();
    }

    static {
        // Slot 0 is left for the root, so the two children take slots 1 and 2 of the three-element
        // array.
        viewIdMap.put(R.id.ivIcon, 1);
        viewIdMap.put(R.id.tvName, 2);
    }
}
