/*
 * Binds a screen layout whose ConstraintLayout root holds an ad area, a fragment container, a
 * background mask, and close and help buttons. inflate builds the tree from one layout resource.
 * bind resolves six required children and throws a NullPointerException that names the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.AdViewLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class PhoneListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AdViewLayout adLayout;

  public final View bgMask;

  public final FrameLayout flAdContainer;

  public final FragmentContainerView fragmentContainer;

  public final AppCompatImageView ivClose;

  public final ImageView ivHelp;

  /**
   * Parameter order must match the argument order in bind; ivClose and ivHelp are both image
   * views, so a swap would pass the wrong button.
   */
  private PhoneListBinding(@NonNull ConstraintLayout rootView, @NonNull AdViewLayout adLayout,
      @NonNull View bgMask, @NonNull FrameLayout flAdContainer,
      @NonNull FragmentContainerView fragmentContainer, @NonNull AppCompatImageView ivClose,
      @NonNull ImageView ivHelp) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.bgMask = bgMask;
    this.flAdContainer = flAdContainer;
    this.fragmentContainer = fragmentContainer;
    this.ivClose = ivClose;
    this.ivHelp = ivHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the parent's layout params apply; the view is added
    // below only on request, and a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.phone_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ad_layout;
      AdViewLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.bg_mask;
      View bgMask = ViewBindings.findChildViewById(rootView, id);
      if (bgMask == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      // The FragmentContainerView is only located here; this code adds no fragment to it.
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // iv_close must be an AppCompatImageView, while iv_help may be any ImageView. A layout that
      // uses another class throws ClassCastException at the assignment, not the missing-view
      // error.
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      return new PhoneListBinding((ConstraintLayout) rootView, adLayout, bgMask, flAdContainer,
          fragmentContainer, ivClose, ivHelp);
    }
    // Names the failing id by resource; getResourceName throws Resources.NotFoundException if the
    // id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
