/*
 * Binds R.layout.wallpaper_recommend, whose root LinearLayout is also the only view exposed, so
 * content and getRoot return the same object. No child lookup happens. bind therefore cannot fail
 * on a missing id, only on a null root or one that is not a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;

public final class WallpaperRecommendBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout content;

    private WallpaperRecommendBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WallpaperRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Never attaches during inflation; with attachToRoot true the view is added by addView,
        // which requires root to be non-null.
        View view = inflater.inflate(R.layout.wallpaper_recommend, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static WallpaperRecommendBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // content is the root itself, not a child found by id.
        LinearLayout content = (LinearLayout) rootView;
        return new WallpaperRecommendBinding((LinearLayout) rootView, content);
    }

}
