/*
 * Binds the phone-list fragment, whose root is an EmptyLayout holding a RecyclerView. inflate
 * builds it detached, attaches it when asked and passes the root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.widget.EmptyLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class PhoneListFragmentBinding implements androidx.viewbinding.ViewBinding {
  private final EmptyLayout emptyLayout;

  /**
   * Refers to the same view as the private root field, giving callers public access to the
   * EmptyLayout.
   */
  public final EmptyLayout emptyLayoutView;

  public final RecyclerView recyclerView;

  private PhoneListFragmentBinding(EmptyLayout emptyLayout, EmptyLayout emptyLayoutView,
      RecyclerView recyclerView) {
    this.emptyLayout = emptyLayout;
    this.emptyLayoutView = emptyLayoutView;
    this.recyclerView = recyclerView;
  }

  @Override
  public EmptyLayout getRoot() {
    return emptyLayout;
  }

  public static PhoneListFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException
      // even when moreRV exists.
      EmptyLayout emptyLayoutView = (EmptyLayout) rootView;
      id = R.id.moreRV;
      RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // Only moreRV is required; when it is missing the block exits and the error names that id.
      return new PhoneListFragmentBinding((EmptyLayout) rootView, emptyLayoutView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PhoneListFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.phone_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
