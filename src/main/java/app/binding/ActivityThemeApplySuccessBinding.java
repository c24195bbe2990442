/*
 * Gives typed access to the six child views of the activity_theme_apply_success layout. Both
 * inflate overloads inflate that layout and pass its root to bind, which finds each view by id, in
 * the order fl_ad to v_top_bar, and builds the binding only if all six exist; otherwise it throws
 * a NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityThemeApplySuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AdContainerFrameLayout, so the element under R.id.fl_ad must be that class or a
   * subclass, or bind's cast fails with ClassCastException.
   */
  @NonNull
  public final AdContainerFrameLayout flAd;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivSuccess;

  @NonNull
  public final AppCompatTextView tvContinue;

  @NonNull
  public final AppCompatTextView tvSuccess;

  /**
   * Kept as a plain View, so any widget class under R.id.v_top_bar satisfies bind.
   */
  @NonNull
  public final View vTopBar;

  private ActivityThemeApplySuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerFrameLayout flAd, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivSuccess, @NonNull AppCompatTextView tvContinue,
      @NonNull AppCompatTextView tvSuccess, @NonNull View vTopBar) {
    this.rootView = rootView;
    this.flAd = flAd;
    this.ivClose = ivClose;
    this.ivSuccess = ivSuccess;
    this.tvContinue = tvContinue;
    this.tvSuccess = tvSuccess;
    this.vTopBar = vTopBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeApplySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeApplySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams, so bind receives the layout root; attachToParent true
    // with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.activity_theme_apply_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeApplySuccessBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.fl_ad;
      AdContainerFrameLayout flAd = (AdContainerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_success;
      AppCompatImageView ivSuccess = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      AppCompatTextView tvContinue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_success;
      AppCompatTextView tvSuccess = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      id = R.id.v_top_bar;
      View vTopBar = ViewBindings.findChildViewById(rootView, id);
      if (vTopBar == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeded, so a root that is not a
      // ConstraintLayout surfaces as ClassCastException, not as the missing-view error.
      return new ActivityThemeApplySuccessBinding((ConstraintLayout) rootView, flAd, ivClose,
          ivSuccess, tvContinue, tvSuccess, vTopBar);
    }
    // id holds the failed lookup's id; getResourceName turns it into a package:type/entry name,
    // such as one ending in id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
