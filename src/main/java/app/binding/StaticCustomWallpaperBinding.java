/*
 * View binding for R.layout.activity_static_custom_wallpaper, whose root must be a
 * ConstraintLayout. inflate creates the view tree and passes it to bind, which resolves twenty-two
 * children by id in a fixed order, including three ViewStub placeholders, and throws a
 * NullPointerException naming the first id it cannot find. Only a complete lookup reaches the
 * private constructor, which stores each view in a final field; getRoot returns the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.wallpaper.custom.view.CustomWallpaperView;
import com.bralerix.widget.KeyBoardApplyEditText;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class StaticCustomWallpaperBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout to match the cast in bind; reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBarMask;

  @NonNull
  public final LinearLayout bottomFunction;

  /**
   * Custom view type resolved by the generic lookup in bind, so a view of another class under this
   * id throws ClassCastException there.
   */
  @NonNull
  public final CustomWallpaperView customWallpaperView;

  @NonNull
  public final LinearLayout diyColor;

  @NonNull
  public final ImageView diyFullScreen;

  @NonNull
  public final LinearLayout diySize;

  @NonNull
  public final LinearLayout diyText;

  @NonNull
  public final KeyBoardApplyEditText etDiy;

  @NonNull
  public final AppCompatImageView ivCustomWallpaper;

  @NonNull
  public final AppCompatImageView ivCustomWallpaperBack;

  @NonNull
  public final ImageView ivCustomWallpaperFunction;

  @NonNull
  public final ImageView ivDiyColor;

  @NonNull
  public final ImageView ivDiySize;

  @NonNull
  public final ImageView ivDiyText;

  @NonNull
  public final ImageView ivSure;

  @NonNull
  public final View topBarMask;

  @NonNull
  public final AppCompatTextView tvCustomWallpaperReset;

  @NonNull
  public final AppCompatTextView tvCustomWallpaperSave;

  @NonNull
  public final View viewBackground;

  /**
   * The three ViewStub fields keep the placeholder objects; once a stub is inflated it leaves the
   * hierarchy, so these references no longer point at what is shown.
   */
  @NonNull
  public final ViewStub viewStubColor;

  @NonNull
  public final ViewStub viewStubSize;

  @NonNull
  public final ViewStub viewStubText;

  /**
   * Only bind calls this, after all twenty-two lookups returned non-null views.
   */
  private StaticCustomWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBarMask, @NonNull LinearLayout bottomFunction,
      @NonNull CustomWallpaperView customWallpaperView, @NonNull LinearLayout diyColor,
      @NonNull ImageView diyFullScreen, @NonNull LinearLayout diySize,
      @NonNull LinearLayout diyText, @NonNull KeyBoardApplyEditText etDiy,
      @NonNull AppCompatImageView ivCustomWallpaper,
      @NonNull AppCompatImageView ivCustomWallpaperBack,
      @NonNull ImageView ivCustomWallpaperFunction, @NonNull ImageView ivDiyColor,
      @NonNull ImageView ivDiySize, @NonNull ImageView ivDiyText, @NonNull ImageView ivSure,
      @NonNull View topBarMask, @NonNull AppCompatTextView tvCustomWallpaperReset,
      @NonNull AppCompatTextView tvCustomWallpaperSave, @NonNull View viewBackground,
      @NonNull ViewStub viewStubColor, @NonNull ViewStub viewStubSize,
      @NonNull ViewStub viewStubText) {
    this.rootView = rootView;
    this.bottomBarMask = bottomBarMask;
    this.bottomFunction = bottomFunction;
    this.customWallpaperView = customWallpaperView;
    this.diyColor = diyColor;
    this.diyFullScreen = diyFullScreen;
    this.diySize = diySize;
    this.diyText = diyText;
    this.etDiy = etDiy;
    this.ivCustomWallpaper = ivCustomWallpaper;
    this.ivCustomWallpaperBack = ivCustomWallpaperBack;
    this.ivCustomWallpaperFunction = ivCustomWallpaperFunction;
    this.ivDiyColor = ivDiyColor;
    this.ivDiySize = ivDiySize;
    this.ivDiyText = ivDiyText;
    this.ivSure = ivSure;
    this.topBarMask = topBarMask;
    this.tvCustomWallpaperReset = tvCustomWallpaperReset;
    this.tvCustomWallpaperSave = tvCustomWallpaperSave;
    this.viewBackground = viewBackground;
    this.viewStubColor = viewStubColor;
    this.viewStubSize = viewStubSize;
    this.viewStubText = viewStubText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StaticCustomWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaticCustomWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; false keeps the inflater from attaching, and the
    // explicit addView below does it instead.
    View root = inflater.inflate(R.layout.activity_static_custom_wallpaper, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws while the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static StaticCustomWallpaperBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each null lookup breaks out of this labeled block to the throw below; only a full run
    // returns from inside it.
    missingId: {
      // id is updated before each lookup, so after a break it names the view that failed; if only
      // viewStubText were missing, id would hold R.id.viewStubText.
      id = R.id.bottom_bar_mask;
      View bottomBarMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarMask == null) {
        break missingId;
      }

      id = R.id.bottom_function;
      LinearLayout bottomFunction = ViewBindings.findChildViewById(rootView, id);
      if (bottomFunction == null) {
        break missingId;
      }

      id = R.id.custom_wallpaper_view;
      CustomWallpaperView customWallpaperView = ViewBindings.findChildViewById(rootView, id);
      if (customWallpaperView == null) {
        break missingId;
      }

      id = R.id.diy_color;
      LinearLayout diyColor = ViewBindings.findChildViewById(rootView, id);
      if (diyColor == null) {
        break missingId;
      }

      id = R.id.diy_full_screen;
      // diyFullScreen is an ImageView while diyColor, diySize and diyText are LinearLayouts; a
      // type mismatch in the layout fails at that assignment.
      ImageView diyFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (diyFullScreen == null) {
        break missingId;
      }

      id = R.id.diy_size;
      LinearLayout diySize = ViewBindings.findChildViewById(rootView, id);
      if (diySize == null) {
        break missingId;
      }

      id = R.id.diy_text;
      LinearLayout diyText = ViewBindings.findChildViewById(rootView, id);
      if (diyText == null) {
        break missingId;
      }

      id = R.id.et_diy;
      KeyBoardApplyEditText etDiy = ViewBindings.findChildViewById(rootView, id);
      if (etDiy == null) {
        break missingId;
      }

      id = R.id.iv_custom_wallpaper;
      AppCompatImageView ivCustomWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomWallpaper == null) {
        break missingId;
      }

      id = R.id.iv_custom_wallpaper_back;
      AppCompatImageView ivCustomWallpaperBack = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomWallpaperBack == null) {
        break missingId;
      }

      id = R.id.iv_custom_wallpaper_function;
      ImageView ivCustomWallpaperFunction = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomWallpaperFunction == null) {
        break missingId;
      }

      id = R.id.iv_diy_color;
      ImageView ivDiyColor = ViewBindings.findChildViewById(rootView, id);
      if (ivDiyColor == null) {
        break missingId;
      }

      id = R.id.iv_diy_size;
      ImageView ivDiySize = ViewBindings.findChildViewById(rootView, id);
      if (ivDiySize == null) {
        break missingId;
      }

      id = R.id.iv_diy_text;
      ImageView ivDiyText = ViewBindings.findChildViewById(rootView, id);
      if (ivDiyText == null) {
        break missingId;
      }

      id = R.id.iv_sure;
      ImageView ivSure = ViewBindings.findChildViewById(rootView, id);
      if (ivSure == null) {
        break missingId;
      }

      id = R.id.top_bar_mask;
      View topBarMask = ViewBindings.findChildViewById(rootView, id);
      if (topBarMask == null) {
        break missingId;
      }

      id = R.id.tv_custom_wallpaper_reset;
      AppCompatTextView tvCustomWallpaperReset = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomWallpaperReset == null) {
        break missingId;
      }

      id = R.id.tv_custom_wallpaper_save;
      AppCompatTextView tvCustomWallpaperSave = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomWallpaperSave == null) {
        break missingId;
      }

      id = R.id.view_background;
      // Looked up as plain View, so any view class with this id passes.
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // bind must run before any stub is inflated: an inflated ViewStub is removed from the tree,
      // so this lookup then finds nothing or a view that is not a ViewStub.
      id = R.id.viewStubColor;
      ViewStub viewStubColor = ViewBindings.findChildViewById(rootView, id);
      if (viewStubColor == null) {
        break missingId;
      }

      id = R.id.viewStubSize;
      ViewStub viewStubSize = ViewBindings.findChildViewById(rootView, id);
      if (viewStubSize == null) {
        break missingId;
      }

      id = R.id.viewStubText;
      ViewStub viewStubText = ViewBindings.findChildViewById(rootView, id);
      if (viewStubText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another class throws
      // ClassCastException here.
      return new StaticCustomWallpaperBinding((ConstraintLayout) rootView, bottomBarMask,
          bottomFunction, customWallpaperView, diyColor, diyFullScreen, diySize, diyText, etDiy,
          ivCustomWallpaper, ivCustomWallpaperBack, ivCustomWallpaperFunction, ivDiyColor, ivDiySize,
          ivDiyText, ivSure, topBarMask, tvCustomWallpaperReset, tvCustomWallpaperSave,
          viewBackground, viewStubColor, viewStubSize, viewStubText);
    }
    // Converts the failed id to its full resource name for the message; an id unknown to these
    // resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException with the resource name appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
