/*
 * Wraps the wallpaper_home_title layout, whose root is a ConstraintLayout and has no bound
 * children. bind therefore only checks and casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;

public final class WallpaperHomeTitleBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private WallpaperHomeTitleBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    /**
     * Inflation passes false and then adds the view by hand only when attachToParent is true. A
     * null viewGroup in that case throws a NullPointerException in addView.
     */
    public static WallpaperHomeTitleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.wallpaper_home_title, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The only checks are null, which throws with the message rootView, and the ConstraintLayout
     * cast, which throws ClassCastException for any other root class.
     */
    public static WallpaperHomeTitleBinding bind(View view) {
        if (view != null) {
            return new WallpaperHomeTitleBinding((ConstraintLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}
