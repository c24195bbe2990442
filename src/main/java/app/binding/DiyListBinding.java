/*
 * Binds the activity_diy_list layout to typed fields: inflate builds the view tree and passes its
 * root to bind, which looks up five required child views by ID and hands them with the root
 * ConstraintLayout to a private constructor. Because bind throws before constructing anything when
 * a view is absent, every instance holds all five views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DiyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgMask;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final View ivMask;

  @NonNull
  public final RecyclerView moreRV;

  @NonNull
  public final LottieAnimationView progress;

  /**
   * Private, so instances come only from bind after its null checks have passed.
   */
  private DiyListBinding(@NonNull ConstraintLayout rootView, @NonNull View bgMask,
      @NonNull AppCompatImageView ivClose, @NonNull View ivMask, @NonNull RecyclerView moreRV,
      @NonNull LottieAnimationView progress) {
    this.rootView = rootView;
    this.bgMask = bgMask;
    this.ivClose = ivClose;
    this.ivMask = ivMask;
    this.moreRV = moreRV;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attachment is left to the
    // flag, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_diy_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiyListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so a break leaves id naming the first absent
    // view: with bg_mask found but iv_close not, the break happens at the second step and the
    // message names iv_close.
    missingId: {
      id = R.id.bg_mask;
      View bgMask = ViewBindings.findChildViewById(rootView, id);
      if (bgMask == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      View ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.moreRV;
      RecyclerView moreRV = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (moreRV == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new DiyListBinding((ConstraintLayout) rootView, bgMask, ivClose, ivMask, moreRV,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
