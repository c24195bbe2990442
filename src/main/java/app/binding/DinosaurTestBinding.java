/*
 * Holds typed references to the views of the activity_dinosaur_test layout, whose root must be a
 * ConstraintLayout. inflate builds the view tree and passes its root to bind. bind finds each
 * required child by id in a fixed order and hands them all to the private constructor. If any
 * lookup returns null, bind stops at that view and throws a NullPointerException naming its
 * resource id, so a constructed binding never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.dinosaur.gl.DinosaurSurfaceView;
import com.bralerix.widget.AdViewLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class DinosaurTestBinding implements ViewBinding {
    /**
     * The layout root itself, reached only through getRoot; bind casts the view it receives to
     * this type.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final AdViewLayout adLayout;
    @NonNull
    public final ImageView contentArrow;
    @NonNull
    public final TextView contentAuthor;
    @NonNull
    public final TextView contentBlock;
    @NonNull
    public final ImageView contentInfo;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final View contentMask;
    @NonNull
    public final TextView contentReport;
    /**
     * Found under id fl_ad_container, not under an id named after the card.
     */
    @NonNull
    public final CardView cardView;
    /**
     * Found under id iv_wallpaper_guide.
     */
    @NonNull
    public final ImageView wallpaperGuideIcon;
    /**
     * A ConstraintLayout Group: its visibility is applied to every view it references, so setting
     * those views one by one can be overridden by it.
     */
    @NonNull
    public final Group loadingGroup;
    /**
     * Found under id loading_layout and typed as a plain View, so only View methods are available
     * on it.
     */
    @NonNull
    public final View loadingView;
    /**
     * Lottie animation view found under id progress.
     */
    @NonNull
    public final LottieAnimationView progressAnimation;
    /**
     * Found under id set.
     */
    @NonNull
    public final TextView setButton;
    @NonNull
    public final TextView adLoadingText;
    @NonNull
    public final TextView wallpaperGuideText;
    /**
     * Found under id unlock_wallpaper.
     */
    @NonNull
    public final FrameLayout unlockLayout;
    /**
     * Found under id wallpaper_bg.
     */
    @NonNull
    public final View wallpaperBackground;
    @NonNull
    public final ImageView wallpaperClose;
    /**
     * A second Group, found under id wallpaper_guide_group; the same visibility rule holds for the
     * guide views it references.
     */
    @NonNull
    public final Group wallpaperGuideGroup;
    @NonNull
    public final View wallpaperGuideLayout;
    @NonNull
    public final DinosaurSurfaceView wallpaperView;
    /**
     * Private, so bind is the only caller, and every argument has already been checked for null
     * before it arrives.
     */
    private DinosaurTestBinding(@NonNull ConstraintLayout rootLayout, @NonNull AdViewLayout adLayout,
            @NonNull ImageView contentArrow, @NonNull TextView contentAuthor,
            @NonNull TextView contentBlock, @NonNull ImageView contentInfo,
            @NonNull LinearLayout contentLayout, @NonNull View contentMask,
            @NonNull TextView contentReport, @NonNull CardView cardView,
            @NonNull ImageView wallpaperGuideIcon, @NonNull Group loadingGroup,
            @NonNull View loadingView, @NonNull LottieAnimationView progressAnimation,
            @NonNull TextView setButton, @NonNull TextView adLoadingText,
            @NonNull TextView wallpaperGuideText, @NonNull FrameLayout unlockLayout,
            @NonNull View wallpaperBackground, @NonNull ImageView wallpaperClose,
            @NonNull Group wallpaperGuideGroup, @NonNull View wallpaperGuideLayout,
            @NonNull DinosaurSurfaceView wallpaperView) {
        this.rootLayout = rootLayout;
        this.adLayout = adLayout;
        this.contentArrow = contentArrow;
        this.contentAuthor = contentAuthor;
        this.contentBlock = contentBlock;
        this.contentInfo = contentInfo;
        this.contentLayout = contentLayout;
        this.contentMask = contentMask;
        this.contentReport = contentReport;
        this.cardView = cardView;
        this.wallpaperGuideIcon = wallpaperGuideIcon;
        this.loadingGroup = loadingGroup;
        this.loadingView = loadingView;
        this.progressAnimation = progressAnimation;
        this.setButton = setButton;
        this.adLoadingText = adLoadingText;
        this.wallpaperGuideText = wallpaperGuideText;
        this.unlockLayout = unlockLayout;
        this.wallpaperBackground = wallpaperBackground;
        this.wallpaperClose = wallpaperClose;
        this.wallpaperGuideGroup = wallpaperGuideGroup;
        this.wallpaperGuideLayout = wallpaperGuideLayout;
        this.wallpaperView = wallpaperView;
    }

    /**
     * Returns the same view that bind received, typed as ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * With no parent, the root's layout_ attributes produce no LayoutParams at inflation time.
     */
    @NonNull
    public static DinosaurTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DinosaurTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view by hand, because inflating with attach true would
        // return the parent instead of the layout root that bind needs; the parent still supplies
        // LayoutParams.
        View root = inflater.inflate(R.layout.activity_dinosaur_test, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DinosaurTestBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so that after a break it names the view that was
        // missing.
        int id;
        // Every failed lookup breaks out of this labeled block to the throw below; only a complete
        // set of views reaches the return.
        missingId: {
            id = R.id.ad_layout;
            // findChildViewById searches the root's descendants, so an id carried by the root
            // itself is not matched.
            AdViewLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.content_arrow;
            ImageView contentArrow = ViewBindings.findChildViewById(rootView, id);
            if (contentArrow == null) {
                break missingId;
            }

            // Lookups run in a fixed order, so if both content_author and set were missing only
            // content_author would be reported, since it is checked first.
            id = R.id.content_author;
            TextView contentAuthor = ViewBindings.findChildViewById(rootView, id);
            if (contentAuthor == null) {
                break missingId;
            }

            id = R.id.content_block;
            TextView contentBlock = ViewBindings.findChildViewById(rootView, id);
            if (contentBlock == null) {
                break missingId;
            }

            id = R.id.content_info;
            ImageView contentInfo = ViewBindings.findChildViewById(rootView, id);
            if (contentInfo == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.content_mask;
            View contentMask = ViewBindings.findChildViewById(rootView, id);
            if (contentMask == null) {
                break missingId;
            }

            id = R.id.content_report;
            TextView contentReport = ViewBindings.findChildViewById(rootView, id);
            if (contentReport == null) {
                break missingId;
            }

            id = R.id.fl_ad_container;
            // A layout that gives this id to a view that is not a CardView throws
            // ClassCastException at this assignment rather than the NullPointerException below.
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.iv_wallpaper_guide;
            ImageView wallpaperGuideIcon = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperGuideIcon == null) {
                break missingId;
            }

            id = R.id.loading_group;
            Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
            if (loadingGroup == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.progress;
            LottieAnimationView progressAnimation = ViewBindings.findChildViewById(rootView, id);
            if (progressAnimation == null) {
                break missingId;
            }

            id = R.id.set;
            TextView setButton = ViewBindings.findChildViewById(rootView, id);
            if (setButton == null) {
                break missingId;
            }

            id = R.id.tv_ad_loading;
            TextView adLoadingText = ViewBindings.findChildViewById(rootView, id);
            if (adLoadingText == null) {
                break missingId;
            }

            id = R.id.tv_wallpaper_guide;
            TextView wallpaperGuideText = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperGuideText == null) {
                break missingId;
            }

            id = R.id.unlock_wallpaper;
            FrameLayout unlockLayout = ViewBindings.findChildViewById(rootView, id);
            if (unlockLayout == null) {
                break missingId;
            }

            id = R.id.wallpaper_bg;
            View wallpaperBackground = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperBackground == null) {
                break missingId;
            }

            id = R.id.wallpaper_close;
            ImageView wallpaperClose = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperClose == null) {
                break missingId;
            }

            id = R.id.wallpaper_guide_group;
            Group wallpaperGuideGroup = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperGuideGroup == null) {
                break missingId;
            }

            id = R.id.wallpaper_guide_layout;
            View wallpaperGuideLayout = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperGuideLayout == null) {
                break missingId;
            }

            id = R.id.wallpaper_view;
            DinosaurSurfaceView wallpaperView = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperView == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a ConstraintLayout throws
            // ClassCastException only after every child was found.
            return new DinosaurTestBinding((ConstraintLayout) rootView, adLayout, contentArrow,
                    contentAuthor, contentBlock, contentInfo, contentLayout, contentMask,
                    contentReport, cardView, wallpaperGuideIcon, loadingGroup, loadingView,
                    progressAnimation, setButton, adLoadingText, wallpaperGuideText, unlockLayout,
                    wallpaperBackground, wallpaperClose, wallpaperGuideGroup, wallpaperGuideLayout,
                    wallpaperView);
        }
        // getResourceName returns the full name, in the form package:id/content_author, which is
        // appended to the fixed message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception also escapes both inflate methods, since they return bind(root) directly.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
