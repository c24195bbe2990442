/*
 * Binds the fragment_set_photo_shuffle layout: inflate creates the tree and bind looks up eleven
 * required child views, from containers and spacers to a Group, a spinner and text views, passing
 * them with the root ConstraintLayout to a private constructor that stores them in final fields.
 * The lookup order in bind, not the field order, decides which missing view is reported, because
 * bind stops at the first absence and throws a NullPointerException naming it. Only the
 * three-argument inflate exists, so callers always pass a parent argument, possibly null, and an
 * attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.spinner.NiceSpinner;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SetGalriLiaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView adCard;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final TextView adLoadingText;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  /**
   * A ConstraintLayout Group, which applies visibility changes to the views it references.
   */
  @NonNull
  public final Group shuffleGroup;

  @NonNull
  public final NiceSpinner frequencySpinner;

  @NonNull
  public final AppCompatTextView setWallpaperText;

  @NonNull
  public final View shuffleBackground;

  @NonNull
  public final AppCompatTextView shuffleFrequencyTitle;

  @NonNull
  public final Space topSpace;

  /**
   * Parameter order here differs from field declaration order; bind passes arguments in this
   * constructor's order.
   */
  private SetGalriLiaBinding(@NonNull ConstraintLayout rootView, @NonNull CardView adCard,
      @NonNull FrameLayout adLayout, @NonNull Space bottomSpace, @NonNull Group shuffleGroup,
      @NonNull LottieAnimationView loadingAnimation, @NonNull NiceSpinner frequencySpinner,
      @NonNull Space topSpace, @NonNull TextView adLoadingText,
      @NonNull AppCompatTextView setWallpaperText,
      @NonNull AppCompatTextView shuffleFrequencyTitle, @NonNull View shuffleBackground) {
    this.rootView = rootView;
    this.adCard = adCard;
    this.adLayout = adLayout;
    this.bottomSpace = bottomSpace;
    this.shuffleGroup = shuffleGroup;
    this.loadingAnimation = loadingAnimation;
    this.frequencySpinner = frequencySpinner;
    this.topSpace = topSpace;
    this.adLoadingText = adLoadingText;
    this.setWallpaperText = setWallpaperText;
    this.shuffleFrequencyTitle = shuffleFrequencyTitle;
    this.shuffleBackground = shuffleBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetGalriLiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens through addView when the flag is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_set_photo_shuffle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetGalriLiaBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search so that a break leaves it at the missing view: if ad_container
    // and ad_layout exist but bottom_space does not, the third step breaks and the message names
    // bottom_space.
    missingId: {
      id = R.id.ad_container;
      CardView adCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (adCard == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      FrameLayout adLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      // The Group is found like any other child view, so a layout without it fails bind just as a
      // missing visible view would.
      id = R.id.group_set_photo_shuffle_content;
      Group shuffleGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (shuffleGroup == null) {
        break missingId;
      }

      id = R.id.progressbar_loading;
      LottieAnimationView loadingAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.spinner_shuffle_frequency;
      NiceSpinner frequencySpinner = (NiceSpinner) ViewBindings.findChildViewById(rootView, id);
      if (frequencySpinner == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tvAdLoading;
      TextView adLoadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adLoadingText == null) {
        break missingId;
      }

      id = R.id.tv_set_as_wallpaper;
      AppCompatTextView setWallpaperText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (setWallpaperText == null) {
        break missingId;
      }

      id = R.id.tv_shuffle_frequency_title;
      AppCompatTextView shuffleFrequencyTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (shuffleFrequencyTitle == null) {
        break missingId;
      }

      id = R.id.view_set_photo_shuffle_bg;
      View shuffleBackground = ViewBindings.findChildViewById(rootView, id);
      if (shuffleBackground == null) {
        break missingId;
      }

      // The root is cast, not looked up, so only a ConstraintLayout root gets here without a
      // ClassCastException.
      return new SetGalriLiaBinding((ConstraintLayout) rootView, adCard, adLayout, bottomSpace,
          shuffleGroup, loadingAnimation, frequencySpinner, topSpace, adLoadingText,
          setWallpaperText, shuffleFrequencyTitle, shuffleBackground);
    }
    // The message carries the full resource name of the first missing view rather than its numeric
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
