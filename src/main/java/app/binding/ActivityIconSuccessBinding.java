/*
 * Binds the six child views of the activity_icon_success layout under its ConstraintLayout root.
 * inflate and inflateAndAttach inflate the layout and call bind. bind returns an instance only
 * when every child id is found, and throws with the first missing id otherwise.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class ActivityIconSuccessBinding implements androidx.viewbinding.ViewBinding {
    public final AdContainerFrameLayout adFrame;
    public final AppCompatButton getMore;
    public final LinearLayout iconLayout;
    public final AppCompatImageView ivClose;
    public final View ivMask;
    public final TextView tvSuccess;
    private final ConstraintLayout rootView;

    private ActivityIconSuccessBinding(ConstraintLayout rootView, AdContainerFrameLayout adFrame, AppCompatButton getMore, LinearLayout iconLayout, AppCompatImageView ivClose, View ivMask, TextView tvSuccess) {
        this.rootView = rootView;
        this.adFrame = adFrame;
        this.getMore = getMore;
        this.iconLayout = iconLayout;
        this.ivClose = ivClose;
        this.ivMask = ivMask;
        this.tvSuccess = tvSuccess;
    }

    /**
     * Lookups run in the order adFrame, getMore, icon_layout, iv_close, iv_mask, tv_success and
     * stop at the first null. A view found with an unexpected class fails its cast with
     * ClassCastException instead.
     */
    public static ActivityIconSuccessBinding bind(View view) {
        int viewId = R.id.adFrame;
        AdContainerFrameLayout viewById = (AdContainerFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
        if (viewById != null) {
            viewId = R.id.getMore;
            AppCompatButton viewById2 = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (viewById2 != null) {
                viewId = R.id.icon_layout;
                LinearLayout viewById3 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                if (viewById3 != null) {
                    viewId = R.id.iv_close;
                    AppCompatImageView viewById4 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                    if (viewById4 != null) {
                        viewId = R.id.iv_mask;
                        // iv_mask is kept as a plain View, so no particular class is required of
                        // it.
                        View viewById5 = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                        if (viewById5 != null) {
                            viewId = R.id.tv_success;
                            TextView viewById6 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                            if (viewById6 != null) {
                                // The root cast here requires the layout's root to be a
                                // ConstraintLayout.
                                return new ActivityIconSuccessBinding((ConstraintLayout) view, viewById, viewById2, viewById3, viewById4, viewById5, viewById6);
                            }
                        }
                    }
                }
            }
        }
        // viewId still holds the id whose lookup returned null, because it is reassigned just
        // before each lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    public static ActivityIconSuccessBinding inflate(LayoutInflater layoutInflater) {
        return inflateAndAttach(layoutInflater, null, false);
    }

    /**
     * With attachToParent true, viewGroup must be non-null. The view is added to it before bind
     * checks the children, so a failed bind leaves the view attached.
     */
    public static ActivityIconSuccessBinding inflateAndAttach(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_icon_success, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
