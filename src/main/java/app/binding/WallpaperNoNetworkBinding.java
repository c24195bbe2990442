/*
 * Binds the wallpaper_no_network layout, a FrameLayout root holding an empty-state group and a
 * progress animation. inflate passes attachToParent as false and adds the view itself, then calls
 * bind. bind looks up five child ids in order and throws at the first one missing. The root fills
 * two fields: the private one behind getRoot and a public one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WallpaperNoNetworkBinding implements ViewBinding {
    /**
     * Bound from R.id.empty_btn.
     */
    public final AppCompatTextView emptyButton;
    public final AppCompatImageView emptyIcon;
    /**
     * Bound from R.id.empty_layout_empty, so the id carries a repeated suffix that the field name
     * drops.
     */
    public final LinearLayout emptyLayout;
    public final AppCompatTextView emptyTitle;
    /**
     * Bound from R.id.progress.
     */
    public final LottieAnimationView progressAnimation;
    /**
     * Returned by getRoot; it holds the same object as rootFrameLayout.
     */
    private final FrameLayout rootFrame;
    /**
     * Public alias of the root, set from the very same cast view in bind, not from a child lookup.
     */
    public final FrameLayout rootFrameLayout;

    @Override
    public FrameLayout getRoot() {
        return this.rootFrame;
    }

    /**
     * The first and last parameters receive one object, so getRoot and rootFrameLayout always
     * refer to the same view.
     */
    private WallpaperNoNetworkBinding(FrameLayout frameLayout, AppCompatTextView appCompatTextView, AppCompatImageView appCompatImageView, LinearLayout linearLayout, AppCompatTextView appCompatTextView2, LottieAnimationView lottieAnimationView, FrameLayout frameLayout2) {
        this.rootFrame = frameLayout;
        this.emptyButton = appCompatTextView;
        this.emptyIcon = appCompatImageView;
        this.emptyLayout = linearLayout;
        this.emptyTitle = appCompatTextView2;
        this.progressAnimation = lottieAnimationView;
        this.rootFrameLayout = frameLayout2;
    }

    /**
     * Attach is always false during inflation, and the view is added only when attachToParent is true. In that
     * case viewGroup must not be null.
     */
    public static WallpaperNoNetworkBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.wallpaper_no_network, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Each step writes its id to i before searching, so at the throw i names the first child not
     * found; all five must exist to return.
     */
    public static WallpaperNoNetworkBinding bind(View view) {
        int i = R.id.empty_btn;
        // A view found under the right id but of a different class throws ClassCastException here
        // rather than the missing-view error.
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
        if (appCompatTextView != null) {
            i = R.id.empty_icon;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (appCompatImageView != null) {
                i = R.id.empty_layout_empty;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout != null) {
                    i = R.id.empty_title;
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                    if (appCompatTextView2 != null) {
                        i = R.id.progress;
                        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
                        if (lottieAnimationView != null) {
                            // The root cast runs only after every child is found, so a root that
                            // is not a FrameLayout fails with ClassCastException at this point.
                            FrameLayout frameLayout = (FrameLayout) view;
                            return new WallpaperNoNetworkBinding(frameLayout, appCompatTextView, appCompatImageView, linearLayout, appCompatTextView2, lottieAnimationView, frameLayout);
                        }
                    }
                }
            }
        }
        // Example: if empty_title is absent, the icon and layout lookups pass and i stays at
        // R.id.empty_title. The message then names that id's resource name in
        // package:id/empty_title form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
