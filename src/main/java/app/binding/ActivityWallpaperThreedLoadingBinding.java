/*
 * Binds the 3D-wallpaper loading layout: a FrameLayout root with an animation, a loading container
 * holding a percentage bar and text, and a separate container frame. inflate() loads the layout
 * and bind() resolves the five required children by ID in a fixed order, throwing on the first
 * missing one. The binding stores only view references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityWallpaperThreedLoadingBinding implements ViewBinding {
    public final AppCompatTextView downloadingText;
    public final LottieAnimationView progressAnimation;
    public final LinearLayout loadingContainer;
    public final ProgressBar percentBar;
    private final FrameLayout rootView;
    public final FrameLayout unityContainer;

    /**
     * Argument order must match the order used in bind(). Both FrameLayout parameters share a
     * type, so swapping the root and the container would compile and silently mis-wire them.
     */
    private ActivityWallpaperThreedLoadingBinding(FrameLayout frameLayout, LottieAnimationView lottieAnimationView, LinearLayout linearLayout, ProgressBar progressBar, AppCompatTextView appCompatTextView, FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.progressAnimation = lottieAnimationView;
        this.loadingContainer = linearLayout;
        this.percentBar = progressBar;
        this.downloadingText = appCompatTextView;
        this.unityContainer = frameLayout2;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivityWallpaperThreedLoadingBinding inflate(LayoutInflater layoutInflater) {
        // A null parent means no parent layout params and no attachment; the caller must add
        // getRoot() itself.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflated unattached and added to viewGroup only when attachToParent is true. With attachToParent true, a null
     * viewGroup throws.
     */
    public static ActivityWallpaperThreedLoadingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_wallpaper_threed_loading, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityWallpaperThreedLoadingBinding bind(View view) {
        // i is reassigned before each lookup so the exception names the failing ID. For example,
        // if tv_downloading is missing, i was last set to R.id.tv_downloading.
        int i = R.id.lav_progress;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lav_progress);
        if (lottieAnimationView != null) {
            i = R.id.ll_loading_container;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_loading_container);
            if (linearLayout != null) {
                i = R.id.pb_downloading_percent;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.pb_downloading_percent);
                if (progressBar != null) {
                    i = R.id.tv_downloading;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_downloading);
                    if (appCompatTextView != null) {
                        i = R.id.unity_container;
                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.unity_container);
                        if (frameLayout != null) {
                            // The root cast requires a FrameLayout root, otherwise
                            // ClassCastException is thrown; the root is distinct from
                            // unity_container, which is a child found by ID.
                            return new ActivityWallpaperThreedLoadingBinding((FrameLayout) view, lottieAnimationView, linearLayout, progressBar, appCompatTextView, frameLayout);
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; the message carries the full resource name of the ID
        // held in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
