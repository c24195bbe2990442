/*
 * View binding for fragment_wallpaper, whose root is itself an EmptyLayout. inflate builds the
 * view tree and bind resolves the one required child, a RecyclerView with id moreRV. emptyView and
 * getRoot both refer to the same root object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.widget.EmptyLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class FragmentWallpaperBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final EmptyLayout rootView;

    @NonNull
    public final EmptyLayout emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentWallpaperBinding(@NonNull EmptyLayout rootView,
            @NonNull EmptyLayout emptyView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public EmptyLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWallpaperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the parent only supplies layout params. The view is
        // added afterwards only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_wallpaper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWallpaperBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a missing child break out to one shared error path. id holds the
        // last id looked up, so the message names that view.
        missingId: {
            // Throws ClassCastException if rootView is not an EmptyLayout.
            EmptyLayout emptyView = (EmptyLayout) rootView;

            id = R.id.moreRV;
            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new FragmentWallpaperBinding((EmptyLayout) rootView, emptyView, recyclerView);
        }
        // getResourceName turns the numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
