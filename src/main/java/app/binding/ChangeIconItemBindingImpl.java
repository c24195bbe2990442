/*
 * Implements the change-icon list item binding by mapping the item's views into an array and
 * passing them to ItemChangeIconBinding. No variables are bound, so its flag only records whether
 * a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class ChangeIconItemBindingImpl extends ItemChangeIconBinding {
  /**
   * Maps view ids to their slot in the bindings array; slot 0 is the root and slots 1 to 9 are the
   * children listed in the static block.
   */
  private static final SparseIntArray viewIds;
  /**
   * Starts with every bit set, so a fresh instance reports pending bindings; the constructor then
   * replaces it with 1 through invalidateAll.
   */
  private long dirtyFlags = -1L;

  private final ConstraintLayout rootLayout;

  public ChangeIconItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Ten slots cover the root plus the nine ids in viewIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIds));
  }

  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole rebind, since nothing is bound; hasPendingBindings then
      // returns false until invalidateAll runs again.
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  private ChangeIconItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot numbers follow viewIds; for example R.id.bgView maps to 5, and that slot is passed
    // first.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[5]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
        , (androidx.cardview.widget.CardView) bindings[6]
        , (androidx.cardview.widget.CardView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (android.widget.TextView) bindings[9]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's tag is cleared before setRootTag registers this binding with the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  static {
    SparseIntArray sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cb, 1);
    sViewsWithIds.put(R.id.cvChangeIcon, 2);
    sViewsWithIds.put(R.id.ivChangeIcon, 3);
    sViewsWithIds.put(R.id.ivConvert, 4);
    sViewsWithIds.put(R.id.bgView, 5);
    sViewsWithIds.put(R.id.cvAppIcon, 6);
    sViewsWithIds.put(R.id.ivAppIcon, 7);
    sViewsWithIds.put(R.id.ivIconEdit, 8);
    sViewsWithIds.put(R.id.tvInstallAll, 9);
    viewIds = sViewsWithIds;
  }
}
