/*
 * Binds the activity_diy_wallpaper_save layout: inflate creates the tree, bind finds seven
 * required child views under the root and the private constructor stores them, together with the
 * root ConstraintLayout, in final fields. Lookups run in a fixed order and stop at the first
 * missing view, which becomes a NullPointerException naming that view's resource, so a returned
 * binding never carries a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bralerix.widget.AdViewLayout;
import com.bralerix.widget.RatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DiyWallpaperSaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdViewLayout adView;

  @NonNull
  public final TextView applyText;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final View navigationBar;

  @NonNull
  public final CardView previewCard;

  @NonNull
  public final RatioImageView previewImage;

  /**
   * Only bind calls this, after confirming all seven views exist.
   */
  private DiyWallpaperSaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdViewLayout adView, @NonNull TextView applyText, @NonNull ImageView backImage,
      @NonNull FrameLayout adContainer, @NonNull View navigationBar,
      @NonNull CardView previewCard, @NonNull RatioImageView previewImage) {
    this.rootView = rootView;
    this.adView = adView;
    this.applyText = applyText;
    this.backImage = backImage;
    this.adContainer = adContainer;
    this.navigationBar = navigationBar;
    this.previewCard = previewCard;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiyWallpaperSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is created without parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiyWallpaperSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView lets one bind path serve both cases; a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_diy_wallpaper_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiyWallpaperSaveBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every failed lookup; id is updated before each
    // search so it identifies the view that broke out, e.g. ad_layout found but applyTV not leaves
    // id at applyTV.
    missingId: {
      id = R.id.ad_layout;
      AdViewLayout adView = (AdViewLayout) ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.applyTV;
      TextView applyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (applyText == null) {
        break missingId;
      }

      id = R.id.backIV;
      ImageView backImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.fl_navigation;
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.previewCard;
      CardView previewCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (previewCard == null) {
        break missingId;
      }

      id = R.id.previewIV;
      RatioImageView previewImage = (RatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // The root itself is not looked up but cast, so a layout whose root is not a
      // ConstraintLayout fails here with ClassCastException.
      return new DiyWallpaperSaveBinding((ConstraintLayout) rootView, adView, applyText, backImage,
          adContainer, navigationBar, previewCard, previewImage);
    }
    // getResourceName expands the numeric ID into its package-qualified resource name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
