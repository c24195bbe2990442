/*
 * Binds the user settings screen: a ConstraintLayout root holding a background mask, a fragment
 * container and a close icon. inflate() loads the layout and calls bind(), which looks up the
 * three children by ID and throws if any is missing. The fragment container only receives a
 * reference here; which fragment it hosts is decided outside this binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserSettingActivityBinding implements ViewBinding {
    public final View bgMask;
    public final AppCompatImageView closeIcon;
    public final FragmentContainerView fragmentContainer;
    private final ConstraintLayout rootView;

    /**
     * The parameter order (mask, container, close icon) matches the ID order in bind(), not the
     * field declaration order.
     */
    private UserSettingActivityBinding(ConstraintLayout constraintLayout, View view, FragmentContainerView fragmentContainerView, AppCompatImageView appCompatImageView) {
        this.rootView = constraintLayout;
        this.bgMask = view;
        this.fragmentContainer = fragmentContainerView;
        this.closeIcon = appCompatImageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static UserSettingActivityBinding inflate(LayoutInflater layoutInflater) {
        // Uses a null parent with no attachment; the caller places getRoot().
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates unattached and adds to viewGroup only when attachToParent is true. Passing attachToParent true with a null
     * viewGroup throws.
     */
    public static UserSettingActivityBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.user_setting_activity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static UserSettingActivityBinding bind(View view) {
        // i is set before each lookup so the exception names the missing view. For example, if
        // iv_close is absent, the message names iv_close.
        int i = R.id.bg_mask;
        View bgMask = ViewBindings.findChildViewById(view, R.id.bg_mask);
        if (bgMask != null) {
            i = R.id.fragment_container;
            FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.fragment_container);
            if (fragmentContainerView != null) {
                i = R.id.iv_close;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_close);
                if (appCompatImageView != null) {
                    // The root cast throws ClassCastException unless the layout root is a
                    // ConstraintLayout.
                    return new UserSettingActivityBinding((ConstraintLayout) view, bgMask, fragmentContainerView, appCompatImageView);
                }
            }
        }
        // Reached only after a null lookup, with the full resource name of the ID in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
