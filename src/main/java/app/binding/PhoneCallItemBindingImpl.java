/*
 * Concrete PhoneCallItemBinding: the public constructor maps the inflated tree into a three-slot
 * array and the private one passes the slots to the superclass fields. With no bound expressions,
 * executeBindings only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class PhoneCallItemBindingImpl extends PhoneCallItemBinding {
  /**
   * Maps view IDs to array slots for mapBindings: previewIV to slot 1, wallpaperIV to slot 2.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.previewIV, 1);
    sViewsWithIds.put(R.id.wallpaperIV, 2);
  }

  /**
   * All bits are set at start. invalidateAll narrows it to bit 0, executeBindings clears it, and hasPendingBindings is true while it
   * is nonzero.
   */
  private long mDirtyFlags = -1L;

  public PhoneCallItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private PhoneCallItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 becomes previewCard and slots 1 and 2 the views mapped in sViewsWithIds; the
    // arguments follow the superclass parameter order, not slot order.
    super(bindingComponent, root, 0
        , (com.bralerix.widget.RatioImageView) bindings[1]
        , (androidx.cardview.widget.CardView) bindings[0]
        , (android.widget.ImageView) bindings[2]
        );
    this.previewCard.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // The rebind request is made outside the lock, after the flag is set.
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
}
