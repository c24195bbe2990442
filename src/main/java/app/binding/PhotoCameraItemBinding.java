/*
 * Abstract data-binding class for the photo_camera_item layout with four views held in final
 * fields. Its inflate methods hand the layout to ViewDataBinding.inflateInternal and cast the
 * result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class PhotoCameraItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View overlay;

  /**
   * Parameter order differs from field declaration order; subclasses must pass the
   * ConstraintLayout, ImageView, TextView and View in that sequence.
   */
  protected PhotoCameraItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootView, ImageView photoImage, TextView caption, View overlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.photoImage = photoImage;
    this.caption = caption;
    this.overlay = overlay;
  }

  @NonNull
  public static PhotoCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component's return value is unused; null goes to the overload as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static PhotoCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PhotoCameraItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.photo_camera_item, root, attachToRoot, component);
  }
}
