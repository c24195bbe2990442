/*
 * Binds a panel for choosing where a wallpaper is applied. The panel has three text actions whose
 * ids name wallpaper, lock screen and both, an ad card with a loading animation and label, spacers
 * and a background view. inflate builds the tree from one layout, and bind resolves twelve
 * required children in a fixed order. bind stops with a NullPointerException at the first absent
 * child. Only a root that is a ConstraintLayout is accepted.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class WallpaperSetAsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CardView adContainer;

  public final FrameLayout adLayout;

  /**
   * A ConstraintLayout Group, which controls the visibility of the views it references as one
   * unit.
   */
  public final Group setGalriLiaLowVersionActions;

  public final LottieAnimationView progressbarLoading;

  /**
   * Typed as plain View, unlike topSpace, which must be an android.widget.Space.
   */
  public final View spaceOne;

  public final View spaceTwo;

  public final Space topSpace;

  public final TextView tvAdLoading;

  public final AppCompatTextView tvSetAsBoth;

  public final AppCompatTextView tvSetAsLockscreen;

  public final AppCompatTextView tvSetAsWallpaper;

  public final View viewSetGalriLiaBg;

  /**
   * Parameter order must match the argument order in bind. The three AppCompatTextView actions
   * share a type, so swapping them compiles but attaches handlers to the wrong choice.
   */
  private WallpaperSetAsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adContainer, @NonNull FrameLayout adLayout,
      @NonNull Group setGalriLiaLowVersionActions,
      @NonNull LottieAnimationView progressbarLoading, @NonNull View spaceOne,
      @NonNull View spaceTwo, @NonNull Space topSpace, @NonNull TextView tvAdLoading,
      @NonNull AppCompatTextView tvSetAsBoth, @NonNull AppCompatTextView tvSetAsLockscreen,
      @NonNull AppCompatTextView tvSetAsWallpaper, @NonNull View viewSetGalriLiaBg) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adLayout = adLayout;
    this.setGalriLiaLowVersionActions = setGalriLiaLowVersionActions;
    this.progressbarLoading = progressbarLoading;
    this.spaceOne = spaceOne;
    this.spaceTwo = spaceTwo;
    this.topSpace = topSpace;
    this.tvAdLoading = tvAdLoading;
    this.tvSetAsBoth = tvSetAsBoth;
    this.tvSetAsLockscreen = tvSetAsLockscreen;
    this.tvSetAsWallpaper = tvSetAsWallpaper;
    this.viewSetGalriLiaBg = viewSetGalriLiaBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperSetAsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the parent's layout params apply; the view is added
    // below only on request, and attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.wallpaper_set_as_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperSetAsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // ad_container must be a CardView and ad_layout a FrameLayout. A layout with other classes
      // fails with ClassCastException at the assignment rather than with the missing-view message.
      id = R.id.ad_container;
      CardView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.group_set_photo_shuffle_low_version_actions;
      // A Group is a view in the hierarchy, so it is found by id like the others and is required
      // in the same way.
      Group setGalriLiaLowVersionActions = ViewBindings.findChildViewById(rootView, id);
      if (setGalriLiaLowVersionActions == null) {
        break missingId;
      }

      id = R.id.progressbar_loading;
      // The layout must declare a LottieAnimationView for this id.
      LottieAnimationView progressbarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressbarLoading == null) {
        break missingId;
      }

      id = R.id.spaceOne;
      View spaceOne = ViewBindings.findChildViewById(rootView, id);
      if (spaceOne == null) {
        break missingId;
      }

      id = R.id.spaceTwo;
      View spaceTwo = ViewBindings.findChildViewById(rootView, id);
      if (spaceTwo == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tvAdLoading;
      TextView tvAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoading == null) {
        break missingId;
      }

      id = R.id.tv_set_as_both;
      AppCompatTextView tvSetAsBoth = ViewBindings.findChildViewById(rootView, id);
      if (tvSetAsBoth == null) {
        break missingId;
      }

      id = R.id.tv_set_as_lockscreen;
      AppCompatTextView tvSetAsLockscreen = ViewBindings.findChildViewById(rootView, id);
      if (tvSetAsLockscreen == null) {
        break missingId;
      }

      id = R.id.tv_set_as_wallpaper;
      AppCompatTextView tvSetAsWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvSetAsWallpaper == null) {
        break missingId;
      }

      id = R.id.view_set_photo_shuffle_bg;
      View viewSetGalriLiaBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSetGalriLiaBg == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout.
      return new WallpaperSetAsBinding((ConstraintLayout) rootView, adContainer, adLayout,
          setGalriLiaLowVersionActions, progressbarLoading, spaceOne, spaceTwo, topSpace,
          tvAdLoading, tvSetAsBoth, tvSetAsLockscreen, tvSetAsWallpaper, viewSetGalriLiaBg);
    }
    // Names the failing id by resource; getResourceName throws Resources.NotFoundException for an
    // id that has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
