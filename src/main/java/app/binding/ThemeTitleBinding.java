/*
 * Gives typed access to the ivMore and tvMore views of the theme_title layout, under a
 * ConstraintLayout root. inflate builds the layout, optionally adds it to parent, and passes the
 * root to bind. bind finds both children by id and throws, naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class ThemeTitleBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivMore;

  public final TextView tvMore;

  private ThemeTitleBinding(ConstraintLayout rootView, ImageView ivMore,
      TextView tvMore) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.tvMore = tvMore;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ThemeTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attach is false so the inflater returns the new
    // root, which bind requires, and a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.theme_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ThemeTitleBinding bind(View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ThemeTitleBinding((ConstraintLayout) rootView, ivMore, tvMore);
    }
    // Reached only after a break; if iv_more is missing, tv_more is never looked up and the
    // message names iv_more alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
