/*
 * Holds typed references to the frame_layout container and the iv_close image of the sticker home
 * layout. inflate builds the tree and passes it to bind, which requires both children and
 * otherwise throws with the missing id's name; the root must be a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityStickerHomeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout frameLayout;
    public final AppCompatImageView closeButton;

    private ActivityStickerHomeBinding(ConstraintLayout rootView, FrameLayout frameLayout, AppCompatImageView closeButton) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.closeButton = closeButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityStickerHomeBinding bind(View rootView) {
        // missingId is filled only on the failure path, once a nested check has fallen through.
        String missingId;
        int resId = R.id.frame_layout;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, resId);
        if (frameLayout != null) {
            // resId is updated before each lookup, so if the close image is absent, the message
            // names iv_close rather than frame_layout.
            resId = R.id.iv_close;
            AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, resId);
            if (closeButton != null) {
                // The root is cast only after both children are found, so a root of another class
                // fails here with ClassCastException.
                return new ActivityStickerHomeBinding((ConstraintLayout) rootView, frameLayout, closeButton);
            }
        }
        missingId = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActivityStickerHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityStickerHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, and bind receives the inflated root itself.
        // Passing attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_sticker_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
