/*
 * Declares the customize-theme screen binding: seven view fields for the tab layout, pager, edit
 * text, two floating buttons, icon and title, plus one click-listener variable whose setter
 * subclasses implement. Both inflate overloads build the layout with no parent and without
 * attaching, so the caller must place getRoot() itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.bralerix.widget.KeyBoardApplyEditText;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class CustomizeThemeBinding extends ViewDataBinding {
  public final KeyBoardApplyEditText editText;

  public final FloatingActionButton fabFirst;

  public final FloatingActionButton fabSecond;

  public final ImageView iconView;

  public final TabLayout tabLayout;

  public final TextView titleView;

  public final ViewPager2 viewPager;

  /**
   * Written only through setClickListener; the implementing class reads it during a rebind and
   * attaches it to views.
   */
  protected View.OnClickListener clickListener;

  protected CustomizeThemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KeyBoardApplyEditText editText, FloatingActionButton fabFirst,
      FloatingActionButton fabSecond, ImageView iconView, TabLayout tabLayout, TextView titleView,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.fabFirst = fabFirst;
    this.fabSecond = fabSecond;
    this.iconView = iconView;
    this.tabLayout = tabLayout;
    this.titleView = titleView;
    this.viewPager = viewPager;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);

  public static CustomizeThemeBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the two-argument overload with a null binding component.
    return inflate(inflater, null);
  }

  public static CustomizeThemeBinding inflate(LayoutInflater inflater,
      Object _bindingComponent) {
    return (CustomizeThemeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_customize_theme, null, false, _bindingComponent);
  }
}
