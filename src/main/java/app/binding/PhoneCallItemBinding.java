/*
 * Abstract data-binding class for the item_phone_call layout, holding three views as final fields
 * set by its constructor. The static inflate methods delegate to ViewDataBinding.inflateInternal
 * and cast the result, so the concrete subclass returned depends on the data-binding setup for
 * that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralerix.widget.RatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class PhoneCallItemBinding extends ViewDataBinding {
  @NonNull
  public final RatioImageView previewImage;

  @NonNull
  public final CardView previewCard;

  @NonNull
  public final ImageView wallpaperImage;

  protected PhoneCallItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatioImageView previewImage, CardView previewCard, ImageView wallpaperImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewImage = previewImage;
    this.previewCard = previewCard;
    this.wallpaperImage = wallpaperImage;
  }

  @NonNull
  public static PhoneCallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched but its result discarded; the overload then receives null
    // as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static PhoneCallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only if the binding created for item_phone_call extends this class.
    return (PhoneCallItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_phone_call, root, attachToRoot, component);
  }
}
