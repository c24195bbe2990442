/*
 * Binds a screen layout for paging through wallpapers: an ad area, a ViewPager2 with a circle
 * indicator, back and help buttons, a preview background, and apply and unlock text views. inflate
 * builds the tree from one layout resource and hands its root to bind. bind resolves ten required
 * children in a fixed order and stores them in final fields. getRoot returns the ConstraintLayout
 * root.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bralerix.widget.AdViewLayout;
import com.bralerix.widget.CircleIndicatorView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class GalriLiaWallpaperBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AdViewLayout adLayout;

  public final FrameLayout flAdContainer;

  public final CircleIndicatorView indicatorGalriLia;

  public final AppCompatImageView ivHelp;

  public final ImageView ivGalriLiaBack;

  public final ImageView previewBg;

  public final TextView tvApplyWallpaper;

  public final TextView tvUnlockWallpaper;

  public final View viewGalriLiaAction;

  public final ViewPager2 vpGalriLia;

  /**
   * Parameter order must match the argument order in bind; several parameters share a type, so a
   * swap still compiles but wires the wrong view.
   */
  private GalriLiaWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdViewLayout adLayout, @NonNull FrameLayout flAdContainer,
      @NonNull CircleIndicatorView indicatorGalriLia, @NonNull AppCompatImageView ivHelp,
      @NonNull ImageView ivGalriLiaBack, @NonNull ImageView previewBg,
      @NonNull TextView tvApplyWallpaper, @NonNull TextView tvUnlockWallpaper,
      @NonNull View viewGalriLiaAction, @NonNull ViewPager2 vpGalriLia) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.flAdContainer = flAdContainer;
    this.indicatorGalriLia = indicatorGalriLia;
    this.ivHelp = ivHelp;
    this.ivGalriLiaBack = ivGalriLiaBack;
    this.previewBg = previewBg;
    this.tvApplyWallpaper = tvApplyWallpaper;
    this.tvUnlockWallpaper = tvUnlockWallpaper;
    this.viewGalriLiaAction = viewGalriLiaAction;
    this.vpGalriLia = vpGalriLia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalriLiaWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalriLiaWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the parent's layout params still apply; the view is
    // added below only on request, and a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_photo_shuffle_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalriLiaWallpaperBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run top to bottom and stop at the first miss, so when both ad_layout and iv_help are
    // absent the error names ad_layout.
    missingId: {
      id = R.id.ad_layout;
      // findChildViewById searches below rootView and returns null when no view has the id. A view
      // of another class throws ClassCastException at this assignment rather than producing the
      // missing-view error.
      AdViewLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.indicator_photo_shuffle;
      CircleIndicatorView indicatorGalriLia = ViewBindings.findChildViewById(rootView, id);
      if (indicatorGalriLia == null) {
        break missingId;
      }

      id = R.id.iv_help;
      AppCompatImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_photo_shuffle_back;
      ImageView ivGalriLiaBack = ViewBindings.findChildViewById(rootView, id);
      if (ivGalriLiaBack == null) {
        break missingId;
      }

      id = R.id.previewBg;
      ImageView previewBg = ViewBindings.findChildViewById(rootView, id);
      if (previewBg == null) {
        break missingId;
      }

      id = R.id.tv_apply_wallpaper;
      TextView tvApplyWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyWallpaper == null) {
        break missingId;
      }

      id = R.id.tv_unlock_wallpaper;
      TextView tvUnlockWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockWallpaper == null) {
        break missingId;
      }

      id = R.id.view_photo_shuffle_action;
      View viewGalriLiaAction = ViewBindings.findChildViewById(rootView, id);
      if (viewGalriLiaAction == null) {
        break missingId;
      }

      id = R.id.vp_photo_shuffle;
      // This is the last lookup; the binding is built only when all ten views have been found.
      ViewPager2 vpGalriLia = ViewBindings.findChildViewById(rootView, id);
      if (vpGalriLia == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout.
      return new GalriLiaWallpaperBinding((ConstraintLayout) rootView, adLayout, flAdContainer,
          indicatorGalriLia, ivHelp, ivGalriLiaBack, previewBg, tvApplyWallpaper,
          tvUnlockWallpaper, viewGalriLiaAction, vpGalriLia);
    }
    // Turns the failing id into its resource name; getResourceName throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
