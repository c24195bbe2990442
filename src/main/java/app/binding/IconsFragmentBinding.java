/*
 * Wraps the fragment_icons layout, whose root is itself an EmptyLayout, together with the
 * RecyclerView inside it that has id moreRV. bind casts the root, looks up that one child and
 * throws a NullPointerException naming moreRV if it is absent, so inflate either returns a
 * complete binding or fails.
 */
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

public final class IconsFragmentBinding implements ViewBinding {
    @NonNull
    private final EmptyLayout rootView;

    @NonNull
    public final EmptyLayout emptyLayout;
    @NonNull
    public final RecyclerView recyclerView;
    private IconsFragmentBinding(@NonNull EmptyLayout rootView, @NonNull EmptyLayout emptyLayout,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public EmptyLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view by hand so that bind receives the layout root, not
        // the parent; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_icons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconsFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a root of another type throws
            // ClassCastException at once.
            EmptyLayout emptyLayout = (EmptyLayout) rootView;

            id = R.id.moreRV;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new IconsFragmentBinding((EmptyLayout) rootView, emptyLayout, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
