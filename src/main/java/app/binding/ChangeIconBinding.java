/*
 * Binds the change-icon screen's RelativeLayout root to seven required child views, one of them
 * wrapped in a nested LottieProgressBinding. inflate builds the layout detached, adds it to the
 * parent when asked, then hands the root to bind. bind looks up each child by id in a fixed order
 * and either builds the binding or throws, naming the first id it could not find. The instance
 * only holds view references and sets no listeners or data.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class ChangeIconBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final AppCompatImageView helpIcon;

  /**
   * Holds a binding for the child found under the loading id rather than the raw view, so callers
   * reach its progress animation through this nested binding.
   */
  public final LottieProgressBinding loadingLayout;

  public final RecyclerView iconsRecyclerView;

  public final AppCompatButton installAllButton;

  public final TextView selectButton;

  public final AppCompatTextView unlockVipText;

  public final View vipBackground;

  private ChangeIconBinding(RelativeLayout rootView, AppCompatImageView helpIcon,
      LottieProgressBinding loadingLayout, RecyclerView iconsRecyclerView,
      AppCompatButton installAllButton, TextView selectButton, AppCompatTextView unlockVipText,
      View vipBackground) {
    this.rootView = rootView;
    this.helpIcon = helpIcon;
    this.loadingLayout = loadingLayout;
    this.iconsRecyclerView = iconsRecyclerView;
    this.installAllButton = installAllButton;
    this.selectButton = selectButton;
    this.unlockVipText = unlockVipText;
    this.vipBackground = vipBackground;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ChangeIconBinding bind(View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so when a lookup returns null and the
    // block is left early, id still names the missing view.
    missingId: {
      id = R.id.iv_help;
      AppCompatImageView helpIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }
      id = R.id.loading;
      View loadingLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so a loading view without its own
      // progress child throws from LottieProgressBinding before the later ids are checked.
      LottieProgressBinding loadingLayoutBinding = LottieProgressBinding.bind(loadingLayout);
      id = R.id.rvIcons;
      RecyclerView iconsRecyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconsRecyclerView == null) {
        break missingId;
      }
      id = R.id.tvInstallAll;
      AppCompatButton installAllButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (installAllButton == null) {
        break missingId;
      }
      id = R.id.tvSelect;
      TextView selectButton = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }
      id = R.id.unlock_vip;
      AppCompatTextView unlockVipText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (unlockVipText == null) {
        break missingId;
      }
      id = R.id.vip_bg;
      View vipBackground = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (vipBackground == null) {
        break missingId;
      }
      // The root itself is cast, not searched for, so a root that is not a RelativeLayout fails
      // here with ClassCastException after every child was found.
      return new ChangeIconBinding((RelativeLayout) rootView, helpIcon, loadingLayoutBinding,
          iconsRecyclerView, installAllButton, selectButton, unlockVipText, vipBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ChangeIconBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and then adding the view by hand leaves the choice to attach with the
    // caller; parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_change_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
