package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.widget.EmptyLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

/**
 * View binding for parallax_wallpapers_fragment, the wallpaper list screens: the root EmptyLayout (loading, empty and content states) around the list.
 */
public final class ParallaxWallpapersFragmentBinding implements ViewBinding {
  @NonNull
  private final EmptyLayout rootView;

  @NonNull
  public final EmptyLayout emptyLayout;

  @NonNull
  public final RecyclerView moreRecyclerView;

  private ParallaxWallpapersFragmentBinding(@NonNull EmptyLayout rootView, @NonNull EmptyLayout emptyLayout, @NonNull RecyclerView moreRecyclerView) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.moreRecyclerView = moreRecyclerView;
  }

  @Override
  @NonNull
  public EmptyLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParallaxWallpapersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParallaxWallpapersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.parallax_wallpapers_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParallaxWallpapersFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is the EmptyLayout itself: child lookups do not find the root.
      EmptyLayout emptyLayout = (EmptyLayout) rootView;

      id = R.id.moreRV;
      RecyclerView moreRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (moreRecyclerView == null) {
        break missingId;
      }

      return new ParallaxWallpapersFragmentBinding((EmptyLayout) rootView, emptyLayout, moreRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
