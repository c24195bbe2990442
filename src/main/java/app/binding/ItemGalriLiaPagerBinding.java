/*
 * Abstract data-binding base for the item_photo_shuffle_pager layout that exposes its image and
 * loading animation views to subclasses and callers. The static inflate overloads let
 * ViewDataBinding.inflateInternal create the concrete binding for that layout and cast it to this
 * type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.RatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class ItemGalriLiaPagerBinding extends ViewDataBinding {
  @NonNull
  public final RatioImageView image;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track for this layout.
   */
  protected ItemGalriLiaPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatioImageView image, LottieAnimationView loadingAnimation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.loadingAnimation = loadingAnimation;
  }

  @NonNull
  public static ItemGalriLiaPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ItemGalriLiaPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only while the binding generated for item_photo_shuffle_pager extends this
    // class; attachToRoot goes straight to the inflater.
    return (ItemGalriLiaPagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_photo_shuffle_pager, root, attachToRoot, component);
  }
}
