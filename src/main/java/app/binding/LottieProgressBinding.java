/*
 * Binds the loading layout, a LinearLayout root that must contain the progress animation view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class LottieProgressBinding implements androidx.viewbinding.ViewBinding {
  private final LinearLayout rootView;

  public final LottieAnimationView progressView;

  /**
   * Same object as rootView, because bind passes the root for both; it is a public, typed handle
   * on the root.
   */
  public final LinearLayout container;

  private LottieProgressBinding(LinearLayout rootView, LottieAnimationView progressView,
      LinearLayout container) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.container = container;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the progress id when that child is absent; a root that is
   * not a LinearLayout fails the cast after the lookup succeeds.
   */
  public static LottieProgressBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.progress;
      LottieAnimationView progressView = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      LinearLayout container = (LinearLayout) rootView;
      return new LottieProgressBinding((LinearLayout) rootView, progressView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
