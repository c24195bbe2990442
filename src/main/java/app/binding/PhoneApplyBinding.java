/*
 * Binds R.layout.activity_phone_apply, whose root must be a ConstraintLayout, to five named views:
 * an ad container, a close button, a success icon, a success text and a top bar. Both inflate
 * overloads funnel into bind. bind finds each view by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhoneApplyBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by R.id.fl_ad; a view of another class under that id makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final AdContainerFrameLayout adContainer;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatImageView successIcon;

    @NonNull
    public final AppCompatTextView successText;

    /**
     * Found by R.id.v_top_bar and typed as plain View, so any view class fits.
     */
    @NonNull
    public final View topBar;

    private PhoneApplyBinding(@NonNull ConstraintLayout rootView, @NonNull AdContainerFrameLayout adContainer, @NonNull AppCompatImageView closeButton, @NonNull AppCompatImageView successIcon, @NonNull AppCompatTextView successText, @NonNull View topBar) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.closeButton = closeButton;
        this.successIcon = successIcon;
        this.successText = successText;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhoneApplyBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the view is neither attached nor given layout params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhoneApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root, when given, only supplies layout params; the view is attached afterwards with
        // addView. That step needs a non-null root whenever attachToRoot is true.
        View view = inflater.inflate(R.layout.activity_phone_apply, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PhoneApplyBinding bind(@NonNull View rootView) {
        // Each step stores the next id before looking it up, so on failure id names the missing
        // view. For example, with fl_ad, iv_close and iv_success present but tv_success absent,
        // the message names tv_success and v_top_bar is never searched.
        int id = R.id.fl_ad;
        AdContainerFrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
        if (adContainer != null) {
            id = R.id.iv_close;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton != null) {
                id = R.id.iv_success;
                AppCompatImageView successIcon = ViewBindings.findChildViewById(rootView, id);
                if (successIcon != null) {
                    id = R.id.tv_success;
                    AppCompatTextView successText = ViewBindings.findChildViewById(rootView, id);
                    if (successText != null) {
                        id = R.id.v_top_bar;
                        View topBar = ViewBindings.findChildViewById(rootView, id);
                        if (topBar != null) {
                            // Throws ClassCastException here if rootView is not a
                            // ConstraintLayout.
                            return new PhoneApplyBinding((ConstraintLayout) rootView, adContainer, closeButton, successIcon, successText, topBar);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
