/*
 * Binds the fragment_wallpaper_preview layout: inflate creates the tree and bind collects ten
 * child views by ID, then passes them with the root to a private constructor that keeps them in
 * final fields. The root ConstraintLayout is stored twice, privately as rootView for getRoot and
 * publicly as contentLayout, and both hold the same object. bind checks each lookup in turn and
 * throws a NullPointerException naming the first missing ID, so callers receive either a complete
 * binding or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bralerix.utils.RoundedCornerFrameLayout;
import com.bralerix.widget.RatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class WallpaperPreviewBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedCornerFrameLayout adFrameLayout;

    @NonNull
    public final FrameLayout adLayout;

    @NonNull
    public final CardView bgPreviewCard;

    @NonNull
    public final View bgView;

    @NonNull
    public final AppCompatImageView applyButton;

    @NonNull
    public final AppCompatImageView closeButton;

    /**
     * Found through ivPhone, while previewImage comes from ivPreview, so the two RatioImageView
     * fields are separate views.
     */
    @NonNull
    public final RatioImageView phoneImage;

    @NonNull
    public final RatioImageView previewImage;

    @NonNull
    public final View spaceView;

    /**
     * Refers to the root itself, not to a child found by ID.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView adLoadingText;

    /**
     * Private; bind is its only caller and passes the root in both the first and the eleventh
     * position.
     */
    private WallpaperPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundedCornerFrameLayout adFrameLayout, @NonNull FrameLayout adLayout,
            @NonNull CardView bgPreviewCard, @NonNull View bgView,
            @NonNull AppCompatImageView applyButton, @NonNull AppCompatImageView closeButton,
            @NonNull RatioImageView phoneImage, @NonNull RatioImageView previewImage,
            @NonNull View spaceView, @NonNull ConstraintLayout contentLayout,
            @NonNull TextView adLoadingText) {
        this.rootView = rootView;
        this.adFrameLayout = adFrameLayout;
        this.adLayout = adLayout;
        this.bgPreviewCard = bgPreviewCard;
        this.bgView = bgView;
        this.applyButton = applyButton;
        this.closeButton = closeButton;
        this.phoneImage = phoneImage;
        this.previewImage = previewImage;
        this.spaceView = spaceView;
        this.contentLayout = contentLayout;
        this.adLoadingText = adLoadingText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is created detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView does so when asked, and that path needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_wallpaper_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WallpaperPreviewBinding bind(@NonNull View rootView) {
        int id;
        // Every step writes id before searching, so any break leaves it at the first absent view:
        // with ad_frame_layout, ad_layout and bgPreview present but bgView missing, the fourth
        // step breaks and the error names bgView.
        missingId: {
            id = R.id.ad_frame_layout;
            RoundedCornerFrameLayout adFrameLayout = (RoundedCornerFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (adFrameLayout == null) {
                break missingId;
            }

            id = R.id.ad_layout;
            FrameLayout adLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.bgPreview;
            CardView bgPreviewCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bgPreviewCard == null) {
                break missingId;
            }

            id = R.id.bgView;
            View bgView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.ivApply;
            AppCompatImageView applyButton = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            id = R.id.ivClose;
            AppCompatImageView closeButton = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.ivPhone;
            RatioImageView phoneImage = (RatioImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (phoneImage == null) {
                break missingId;
            }

            id = R.id.ivPreview;
            RatioImageView previewImage = (RatioImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = R.id.ivSpace;
            View spaceView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (spaceView == null) {
                break missingId;
            }

            // contentLayout is the root cast directly; it needs no lookup and cannot cause a
            // break, but a root of another type throws ClassCastException here.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // tvAdLoading is checked last, so it is reported only when every earlier view was
            // found.
            id = R.id.tvAdLoading;
            TextView adLoadingText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (adLoadingText == null) {
                break missingId;
            }

            return new WallpaperPreviewBinding((ConstraintLayout) rootView, adFrameLayout, adLayout,
                    bgPreviewCard, bgView, applyButton, closeButton, phoneImage, previewImage,
                    spaceView, contentLayout, adLoadingText);
        }
        // Converts the ID into its resource name so the exception message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
