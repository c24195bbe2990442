/*
 * Binds the activity_keyboard_detail layout to nineteen typed child views plus its RelativeLayout
 * root. Either inflate overload builds the tree and passes the root to bind. bind resolves every
 * child by id in a fixed order and builds the binding only when all of them are present. Otherwise
 * it throws an exception that names the first id it could not find, so callers never see a binding
 * with null fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

/**
 * Each public field is final and set once in the private constructor, so a binding always points
 * at the views it was built from.
 */
public final class KeyboardDetailBinding implements ViewBinding {

  /**
   * Kept private and reached only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdContainerFrameLayout adFrame;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView contentArrow;

  @NonNull
  public final TextView contentAuthor;

  @NonNull
  public final TextView contentBlock;

  @NonNull
  public final ImageView contentInfo;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * contentMask and flNavigation are typed as plain View, so callers only get View methods unless
   * they cast.
   */
  @NonNull
  public final View contentMask;

  @NonNull
  public final TextView contentReport;

  @NonNull
  public final View flNavigation;

  @NonNull
  public final AppCompatImageView ivApplyComplete;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ImageView previewIv;

  /**
   * progress is a Lottie animation and progressLoading is a ProgressBar; they are separate views
   * with separate ids.
   */
  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final AppCompatTextView tvApply;

  @NonNull
  public final View viewApplyActionBg;

  @NonNull
  public final ConstraintLayout vipLayout;

  /**
   * Private, so instances come only from bind, which has already rejected every null argument.
   */
  private KeyboardDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AdContainerFrameLayout adFrame, @NonNull CardView cardView,
      @NonNull ImageView contentArrow, @NonNull TextView contentAuthor,
      @NonNull TextView contentBlock, @NonNull ImageView contentInfo,
      @NonNull LinearLayout contentLayout, @NonNull View contentMask,
      @NonNull TextView contentReport, @NonNull View flNavigation,
      @NonNull AppCompatImageView ivApplyComplete, @NonNull AppCompatImageView ivBack,
      @NonNull LinearLayout loadingLayout, @NonNull ImageView previewIv,
      @NonNull LottieAnimationView progress, @NonNull ProgressBar progressLoading,
      @NonNull AppCompatTextView tvApply, @NonNull View viewApplyActionBg,
      @NonNull ConstraintLayout vipLayout) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.cardView = cardView;
    this.contentArrow = contentArrow;
    this.contentAuthor = contentAuthor;
    this.contentBlock = contentBlock;
    this.contentInfo = contentInfo;
    this.contentLayout = contentLayout;
    this.contentMask = contentMask;
    this.contentReport = contentReport;
    this.flNavigation = flNavigation;
    this.ivApplyComplete = ivApplyComplete;
    this.ivBack = ivBack;
    this.loadingLayout = loadingLayout;
    this.previewIv = previewIv;
    this.progress = progress;
    this.progressLoading = progressLoading;
    this.tvApply = tvApply;
    this.viewApplyActionBg = viewApplyActionBg;
    this.vipLayout = vipLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params, and attachToParent false skips
    // addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached below, and only if
    // requested.
    View root = inflater.inflate(R.layout.activity_keyboard_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Every failed null check breaks out of this labeled block to the throw after it, so the
    // return inside is reached only when all nineteen lookups succeed.
    missingId: {
      id = R.id.adFrame;
      // findChildViewById returns an unchecked generic type, so a view with this id but a
      // different class fails with ClassCastException at this assignment rather than producing
      // null.
      AdContainerFrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.content_arrow;
      ImageView contentArrow = ViewBindings.findChildViewById(rootView, id);
      if (contentArrow == null) {
        break missingId;
      }

      id = R.id.content_author;
      TextView contentAuthor = ViewBindings.findChildViewById(rootView, id);
      if (contentAuthor == null) {
        break missingId;
      }

      id = R.id.content_block;
      TextView contentBlock = ViewBindings.findChildViewById(rootView, id);
      if (contentBlock == null) {
        break missingId;
      }

      id = R.id.content_info;
      ImageView contentInfo = ViewBindings.findChildViewById(rootView, id);
      if (contentInfo == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_mask;
      // Because the lookup type is View, any view class with this id is accepted.
      View contentMask = ViewBindings.findChildViewById(rootView, id);
      if (contentMask == null) {
        break missingId;
      }

      id = R.id.content_report;
      TextView contentReport = ViewBindings.findChildViewById(rootView, id);
      if (contentReport == null) {
        break missingId;
      }

      id = R.id.fl_navigation;
      View flNavigation = ViewBindings.findChildViewById(rootView, id);
      if (flNavigation == null) {
        break missingId;
      }

      id = R.id.iv_apply_complete;
      AppCompatImageView ivApplyComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyComplete == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.previewIV;
      ImageView previewIv = ViewBindings.findChildViewById(rootView, id);
      if (previewIv == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      AppCompatTextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.view_apply_action_bg;
      View viewApplyActionBg = ViewBindings.findChildViewById(rootView, id);
      if (viewApplyActionBg == null) {
        break missingId;
      }

      id = R.id.vip_layout;
      ConstraintLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout, which matches what getRoot
      // returns.
      return new KeyboardDetailBinding((RelativeLayout) rootView, adFrame, cardView, contentArrow,
          contentAuthor, contentBlock, contentInfo, contentLayout, contentMask, contentReport,
          flNavigation, ivApplyComplete, ivBack, loadingLayout, previewIv, progress, progressLoading,
          tvApply, viewApplyActionBg, vipLayout);
    }
    // id still holds the lookup that failed; getResourceName gives the package:type/entry form, so
    // a missing tv_apply ends the message with id/tv_apply after its package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
