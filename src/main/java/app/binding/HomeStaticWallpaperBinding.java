/*
 * Binds the static-wallpaper card layout. inflate builds the view tree, and bind finds two
 * required children under the CardView root: a RatioImageView and an ImageView. If either is
 * missing, bind throws instead of returning a binding with null fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bralerix.widget.RatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeStaticWallpaperBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RatioImageView previewIv;

  @NonNull
  public final ImageView wallpaperIcon;

  private HomeStaticWallpaperBinding(@NonNull CardView rootView,
      @NonNull RatioImageView previewIv, @NonNull ImageView wallpaperIcon) {
    this.rootView = rootView;
    this.previewIv = previewIv;
    this.wallpaperIcon = wallpaperIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeStaticWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; addView attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_static_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeStaticWallpaperBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when one fails and breaks out of the labeled block it still
    // names that view; for example, a missing wallpaper_icon is reported even though previewIV was
    // found.
    int id;
    missingId: {
      id = R.id.previewIV;
      RatioImageView previewIv = (RatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (previewIv == null) {
        break missingId;
      }

      id = R.id.wallpaper_icon;
      ImageView wallpaperIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wallpaperIcon == null) {
        break missingId;
      }

      return new HomeStaticWallpaperBinding((CardView) rootView, previewIv, wallpaperIcon);
    }
    // This local String does not clash with the label of the same name, because Java keeps labels
    // and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
