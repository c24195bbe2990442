/*
 * Declares the binding for the item_change_icon_not_vip_test layout: sixteen view fields filled
 * once by the constructor, with no layout variables. Callers get it through inflate, which
 * forwards a parent and an attach flag to inflateInternal, so the row can take layout params from
 * a list's parent view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class ItemChangeIconNotVipBinding extends ViewDataBinding {
  public final View bgView;

  public final FrameLayout appIconFrame;

  public final CardView cvChangeIcon;

  public final AppCompatCheckBox checkBox;

  /**
   * rootLayout and innerLayout are both ConstraintLayout and each is assigned from its own
   * parameter, so their position in the argument list decides which view each name refers to.
   */
  public final ConstraintLayout rootLayout;

  public final CardView cvAppIcon;

  public final CardView cvConvert;

  public final AppCompatImageView ivAppIcon;

  public final AppCompatImageView ivChangeIcon;

  public final AppCompatImageView ivConvert;

  public final AppCompatImageView ivIconEdit;

  public final ProgressBar progressBar;

  public final View divider;

  public final ConstraintLayout innerLayout;

  public final TextView tvInstallAll;

  public final TextView tvTitle;

  protected ItemChangeIconNotVipBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bgView, FrameLayout appIconFrame, CardView cvChangeIcon,
      AppCompatCheckBox checkBox, ConstraintLayout rootLayout, CardView cvAppIcon,
      CardView cvConvert, AppCompatImageView ivAppIcon, AppCompatImageView ivChangeIcon,
      AppCompatImageView ivConvert, AppCompatImageView ivIconEdit, ProgressBar progressBar,
      View divider, ConstraintLayout innerLayout, TextView tvInstallAll, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.appIconFrame = appIconFrame;
    this.cvChangeIcon = cvChangeIcon;
    this.checkBox = checkBox;
    this.rootLayout = rootLayout;
    this.cvAppIcon = cvAppIcon;
    this.cvConvert = cvConvert;
    this.ivAppIcon = ivAppIcon;
    this.ivChangeIcon = ivChangeIcon;
    this.ivConvert = ivConvert;
    this.ivIconEdit = ivIconEdit;
    this.progressBar = progressBar;
    this.divider = divider;
    this.innerLayout = innerLayout;
    this.tvInstallAll = tvInstallAll;
    this.tvTitle = tvTitle;
  }

  public static ItemChangeIconNotVipBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null binding component and passes root and attachToRoot through unchanged.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static ItemChangeIconNotVipBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    // With attachToRoot false, root only supplies layout params and the returned view is not yet a
    // child of it.
    return (ItemChangeIconNotVipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_change_icon_not_vip_test, root, attachToRoot, _bindingComponent);
  }
}
