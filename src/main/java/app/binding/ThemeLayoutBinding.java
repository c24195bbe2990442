/*
 * Binds the theme_layout layout, whose RelativeLayout root holds a banner pager and its indicator,
 * to typed fields. inflate builds the tree and passes the root to bind, which resolves both
 * children by id before constructing the binding. If either child is missing, bind throws with
 * that child's resource name instead of returning.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wallpapers.ai.live.icons.themes.keyboards.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

public final class ThemeLayoutBinding implements ViewBinding {

  /**
   * Private and exposed only through getRoot, typed as RelativeLayout to match the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final IndicatorView indicatorView;

  private ThemeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull BannerViewPager bannerView, @NonNull IndicatorView indicatorView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.indicatorView = indicatorView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching is left to the addView below so that it
    // happens only on request.
    View root = inflater.inflate(R.layout.theme_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.banner_view;
      // The result is cast to BannerViewPager when it is assigned, so a view of another class with
      // this id throws ClassCastException here.
      BannerViewPager bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null views; a root that is not a
      // RelativeLayout fails this cast.
      return new ThemeLayoutBinding((RelativeLayout) rootView, bannerView, indicatorView);
    }
    // If banner_view is missing, indicator_view is never searched, so only the first absent id
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
