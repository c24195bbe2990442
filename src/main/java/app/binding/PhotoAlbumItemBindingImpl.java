/*
 * Concrete PhotoAlbumItemBinding: the public constructor collects the inflated views into a
 * four-slot array via mapBindings and the private one casts each slot into the superclass
 * constructor. No expressions are bound, so binding work reduces to setting and clearing
 * mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class PhotoAlbumItemBindingImpl extends PhotoAlbumItemBinding {
  /**
   * Assigns slots 1 to 3 to view_mask, iv_gallery and tv_gallery; slot 0, cast to
   * ConstraintLayout, is not set from this map.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.view_mask, 1);
    sViewsWithIds.put(R.id.iv_gallery, 2);
    sViewsWithIds.put(R.id.tv_gallery, 3);
  }

  /**
   * Starts with all bits set. invalidateAll narrows it to bit 0, executeBindings clears it, and hasPendingBindings is true while it
   * is nonzero.
   */
  private long mDirtyFlags = -1L;

  public PhotoAlbumItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private PhotoAlbumItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order: slot 0 first, then slots 2, 3 and 1.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[1]
        );
    this.root.setTag(null);
    setRootTag(root);
    // Leaves bit 0 set and requests a rebind, so hasPendingBindings reports true until the first
    // executeBindings.
    invalidateAll();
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
}
