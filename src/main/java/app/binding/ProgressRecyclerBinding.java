/*
 * Wraps an already inflated FrameLayout that holds a Lottie progress animation and a RecyclerView.
 * There is no inflate method, so callers inflate the layout themselves and pass its root to bind.
 * bind looks up R.id.progress, then R.id.recycler_view, and builds the binding only when both
 * exist.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressRecyclerBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LottieAnimationView progressView;

    @NonNull
    public final RecyclerView recyclerView;

    private ProgressRecyclerBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView progressView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.progressView = progressView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressRecyclerBinding bind(@NonNull View rootView) {
        // If progress is missing, id stays R.id.progress and recycler_view is never searched; if
        // only recycler_view is missing, the message names it.
        int id = R.id.progress;
        LottieAnimationView progressView = ViewBindings.findChildViewById(rootView, id);
        if (progressView != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                // rootView must be a FrameLayout, or this cast throws ClassCastException.
                return new ProgressRecyclerBinding((FrameLayout) rootView, progressView, recyclerView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
