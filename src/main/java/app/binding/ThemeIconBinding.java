/*
 * Binds the theme-icon screen layout. inflate creates the tree from R.layout.theme_icon, and bind
 * finds ten required children under the ConstraintLayout root in a fixed order, stopping at the
 * first one absent. The view with id loading is not kept as a raw view; it is passed to
 * LottieProgressBinding.bind, and that binding is stored instead. The ViewStub is only located
 * here, never inflated.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThemeIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout haveThemeIcon;

  @NonNull
  public final AppCompatImageView ivHelp;

  /**
   * Inflating a ViewStub replaces it in its parent, so after that this reference points at a view
   * no longer shown.
   */
  @NonNull
  public final ViewStub limitEventViewStub;

  /**
   * Built inside bind from the view with id loading rather than stored as a plain view reference.
   */
  @NonNull
  public final LottieProgressBinding loadingBinding;

  @NonNull
  public final LinearLayout noThemeIcon;

  @NonNull
  public final RecyclerView rvIcons;

  @NonNull
  public final AppCompatButton tvInstallAll;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final AppCompatTextView unlockVip;

  /**
   * A plain View: bind applies no cast, so any view class with the vip_bg id is accepted.
   */
  @NonNull
  public final View vipBg;

  private ThemeIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout haveThemeIcon, @NonNull AppCompatImageView ivHelp,
      @NonNull ViewStub limitEventViewStub, @NonNull LottieProgressBinding loadingBinding,
      @NonNull LinearLayout noThemeIcon, @NonNull RecyclerView rvIcons,
      @NonNull AppCompatButton tvInstallAll, @NonNull TextView tvSelect,
      @NonNull AppCompatTextView unlockVip, @NonNull View vipBg) {
    this.rootView = rootView;
    this.haveThemeIcon = haveThemeIcon;
    this.ivHelp = ivHelp;
    this.limitEventViewStub = limitEventViewStub;
    this.loadingBinding = loadingBinding;
    this.noThemeIcon = noThemeIcon;
    this.rvIcons = rvIcons;
    this.tvInstallAll = tvInstallAll;
    this.tvSelect = tvSelect;
    this.unlockVip = unlockVip;
    this.vipBg = vipBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing; the caller adds the root where it is needed.
   */
  @NonNull
  public static ThemeIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; addView attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.theme_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeIconBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so a failed check leaves id naming the missing view,
    // which the code after the block turns into the exception message.
    int id;
    missingId: {
      id = R.id.have_theme_icon;
      RelativeLayout haveThemeIcon = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (haveThemeIcon == null) {
        break missingId;
      }

      id = R.id.iv_help;
      AppCompatImageView ivHelp = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.limit_event_viewStub;
      ViewStub limitEventViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (limitEventViewStub == null) {
        break missingId;
      }

      id = R.id.loading;
      // Taken as a plain View because the whole view is handed to LottieProgressBinding.bind
      // below.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Runs only after loading is known to exist; any exception from LottieProgressBinding.bind
      // propagates out of this method.
      LottieProgressBinding loadingBinding = LottieProgressBinding.bind(loading);

      id = R.id.no_theme_icon;
      LinearLayout noThemeIcon = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noThemeIcon == null) {
        break missingId;
      }

      id = R.id.rvIcons;
      RecyclerView rvIcons = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvIcons == null) {
        break missingId;
      }

      id = R.id.tvInstallAll;
      AppCompatButton tvInstallAll = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (tvInstallAll == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.unlock_vip;
      AppCompatTextView unlockVip = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (unlockVip == null) {
        break missingId;
      }

      id = R.id.vip_bg;
      View vipBg = ViewBindings.findChildViewById(rootView, id);
      if (vipBg == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ThemeIconBinding((ConstraintLayout) rootView, haveThemeIcon, ivHelp,
          limitEventViewStub, loadingBinding, noThemeIcon, rvIcons, tvInstallAll, tvSelect,
          unlockVip, vipBg);
    }
    // Example: if tvSelect is missing, id still equals R.id.tvSelect, and the message ends with
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
