/*
 * Abstract data-binding class for the theme save layout: it keeps eight non-null child views
 * passed in by a subclass constructor and declares setters for the pendingUpdate and clickListener
 * variables, which subclasses implement. Both inflate methods end in
 * ViewDataBinding.inflateInternal, which builds the concrete binding for
 * R.layout.activity_customize_theme_save; the cast assumes that binding extends this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralerix.widget.AdContainerKbFrameLayout;
import com.bralerix.widget.KeyBoardApplyEditText;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class ActivityCustomizeThemeSaveBinding extends ViewDataBinding {
  @NonNull
  public final AdContainerKbFrameLayout adContainer;

  @NonNull
  public final KeyBoardApplyEditText editText;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final AppCompatTextView tvAction;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final View viewOverlay;

  /**
   * Backing value of the pendingUpdate variable; nothing in this class writes it, so it only
   * changes through a subclass.
   */
  protected boolean pendingUpdate;

  protected View.OnClickListener clickListener;

  protected ActivityCustomizeThemeSaveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AdContainerKbFrameLayout adContainer, KeyBoardApplyEditText editText,
      AppCompatImageView ivBack, ImageView ivIcon, AppCompatImageView ivPreview,
      AppCompatTextView tvAction, View viewBackground, View viewOverlay) {
    // The superclass records the binding component, the root view and how many observable fields
    // the binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.editText = editText;
    this.ivBack = ivBack;
    this.ivIcon = ivIcon;
    this.ivPreview = ivPreview;
    this.tvAction = tvAction;
    this.viewBackground = viewBackground;
    this.viewOverlay = viewOverlay;
  }

  public abstract void setPendingUpdate(boolean pendingUpdate);

  public abstract void setClickListener(View.OnClickListener clickListener);

  @NonNull
  public static ActivityCustomizeThemeSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is fetched, but the binding is inflated without one.
    DataBindingUtil.getDefaultComponent();
    return inflateWithComponent(inflater, null);
  }

  @NonNull
  public static ActivityCustomizeThemeSaveBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToParent false returns a root that is not attached anywhere; the
    // caller must add it to a window or parent itself.
    return (ActivityCustomizeThemeSaveBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_customize_theme_save, null, false, component);
  }
}
