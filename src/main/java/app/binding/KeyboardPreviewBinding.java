/*
 * Binds the fragment_keyboard_preview layout: inflate builds the tree, bind collects nine child
 * views by ID plus the root, and the private constructor keeps them in final fields. The root
 * appears twice, as the private rootView behind getRoot and as the public rootContainer, and both
 * refer to the same object. A lookup that finds nothing ends bind with a NullPointerException
 * naming the missing ID, so no instance is built with a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bralerix.utils.RoundedCornerFrameLayout;
import com.bralerix.widget.RatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KeyboardPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedCornerFrameLayout adFrameLayout;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final CardView bgPreview;

  @NonNull
  public final View bgView;

  @NonNull
  public final AppCompatImageView ivApply;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RatioImageView ivPreview;

  @NonNull
  public final View ivSpace;

  /**
   * Same object as the private rootView; it gives field access to the root ConstraintLayout that
   * getRoot also returns.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView tvAdLoading;

  /**
   * Private; bind is the only caller and passes the root as both rootView and rootContainer.
   */
  private KeyboardPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedCornerFrameLayout adFrameLayout, @NonNull FrameLayout adLayout,
      @NonNull CardView bgPreview, @NonNull View bgView, @NonNull AppCompatImageView ivApply,
      @NonNull AppCompatImageView ivClose, @NonNull RatioImageView ivPreview,
      @NonNull View ivSpace, @NonNull ConstraintLayout rootContainer,
      @NonNull TextView tvAdLoading) {
    this.rootView = rootView;
    this.adFrameLayout = adFrameLayout;
    this.adLayout = adLayout;
    this.bgPreview = bgPreview;
    this.bgView = bgView;
    this.ivApply = ivApply;
    this.ivClose = ivClose;
    this.ivPreview = ivPreview;
    this.ivSpace = ivSpace;
    this.rootContainer = rootContainer;
    this.tvAdLoading = tvAdLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView afterwards rather than by the inflater; when attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_keyboard_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so breaking out leaves id at the first absent view;
    // for example, if ad_frame_layout and ad_layout exist but bgPreview does not, id is bgPreview
    // and the error names it.
    missingId: {
      id = R.id.ad_frame_layout;
      RoundedCornerFrameLayout adFrameLayout = (RoundedCornerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adFrameLayout == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      FrameLayout adLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.bgPreview;
      CardView bgPreview = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (bgPreview == null) {
        break missingId;
      }

      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.ivApply;
      AppCompatImageView ivApply = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivApply == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      RatioImageView ivPreview = (RatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ivSpace;
      View ivSpace = ViewBindings.findChildViewById(rootView, id);
      if (ivSpace == null) {
        break missingId;
      }

      // rootContainer is the root itself, taken by cast rather than lookup, so it can never
      // trigger a break; a non-ConstraintLayout root throws ClassCastException instead.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.tvAdLoading;
      TextView tvAdLoading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoading == null) {
        break missingId;
      }

      return new KeyboardPreviewBinding((ConstraintLayout) rootView, adFrameLayout, adLayout,
          bgPreview, bgView, ivApply, ivClose, ivPreview, ivSpace, rootContainer, tvAdLoading);
    }
    // Turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
