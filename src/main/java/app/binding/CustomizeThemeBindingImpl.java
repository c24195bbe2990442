/*
 * Implements the customize-theme binding with one variable, the click listener. The setter marks a
 * dirty bit and requests a rebind. executeBindings later takes and clears the bits under the lock
 * and copies the listener onto the two floating buttons, the icon and the title. The constructor
 * calls invalidateAll, so the first rebind applies the listener even while it is still null.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class CustomizeThemeBindingImpl extends CustomizeThemeBinding {
  /**
   * Lists only slots 5 to 7; slots 0 to 4 are the views whose tags the constructor clears.
   */
  private static final SparseIntArray viewIds;
  private long dirtyFlags = -1L;

  private final LinearLayout rootLayout;

  public CustomizeThemeBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIds));
  }

  @Override
  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized(this) {
      // OR keeps bits that are already set: a listener change on top of a pending invalidateAll
      // gives 0x3, and one pass handles both.
      dirtyFlags |= 1L;
    }
    // 6 is the same id that setVariable accepts for this listener.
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
      // Assigns rather than ORs, because 0x2 alone already triggers every update in
      // executeBindings.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Taking and clearing the flags under the lock means a setter that runs during the view
      // updates sets a fresh bit and requests another pass, so its change is not lost.
      this.dirtyFlags = 0;
    }
    View.OnClickListener clickListener = this.clickListener;
    // 0x1: click listener changed, 0x2: everything invalidated
    if ((dirtyFlags & 0x3L) != 0) {
      this.fabFirst.setOnClickListener(clickListener);
      this.fabSecond.setOnClickListener(clickListener);
      this.iconView.setOnClickListener(clickListener);
      this.titleView.setOnClickListener(clickListener);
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

  private CustomizeThemeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.bralerix.widget.KeyBoardApplyEditText) bindings[6]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (com.google.android.material.tabs.TabLayout) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (androidx.viewpager2.widget.ViewPager2) bindings[7]
        );
    this.fabFirst.setTag(null);
    this.fabSecond.setTag(null);
    this.iconView.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  static {
    SparseIntArray sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tab_custom, 5);
    sViewsWithIds.put(R.id.et_customize_theme, 6);
    sViewsWithIds.put(R.id.vp_custom, 7);
    viewIds = sViewsWithIds;
  }
}
