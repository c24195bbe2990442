/*
 * Declares the binding for the phone-list guide dialog layout, holding three icons and a message
 * view with no layout variables. inflate forwards root and attachToRoot to inflateInternal; with
 * attachToRoot false, the caller places getRoot() wherever it is shown.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class PhoneListGuideDialogBinding extends ViewDataBinding {
  public final ImageView firstIcon;

  public final ImageView secondIcon;

  public final ImageView thirdIcon;

  public final TextView messageText;

  protected PhoneListGuideDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.messageText = messageText;
  }

  public static PhoneListGuideDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Same as the four-argument overload with a null binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static PhoneListGuideDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    return (PhoneListGuideDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.phone_list_guide_dialog, root, attachToRoot, _bindingComponent);
  }
}
