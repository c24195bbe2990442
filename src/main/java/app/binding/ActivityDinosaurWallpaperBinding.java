/*
 * Gives callers typed references to the child views of the wallpaper screen layout, so they need
 * no repeated lookups. inflate builds the view tree from the layout resource, optionally adds it
 * to a parent, and hands it to bind. bind finds each required child by id and casts it, and it
 * builds the object only when all twenty-three are present. A missing child stops the chain and
 * raises an exception that names the first absent id. Once built, the instance holds fixed
 * references and does no further work.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.dinosaur.gl.DinosaurSurfaceView;
import com.bralerix.widget.AdViewLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityDinosaurWallpaperBinding implements ViewBinding {
    /**
     * This is the tree passed to bind, exposed only through getRoot. bind casts the whole view to
     * ConstraintLayout only after every child has been found, so a root of another class fails
     * with ClassCastException at that last step.
     */
    private final ConstraintLayout rootView;
    /**
     * Each public field is assigned once by the private constructor. Only bind calls that
     * constructor, and only after every lookup returned non-null, so no field is null in a built
     * instance.
     */
    public final AdViewLayout adLayout;
    public final ImageView contentArrow;
    public final TextView contentAuthor;
    public final TextView contentBlock;
    public final ImageView contentInfo;
    public final LinearLayout contentLayout;
    /**
     * contentMask, loadingLayout, wallpaperBlur and wallpaperGuideLayout are typed as plain View,
     * so bind needs no cast for them and accepts any view class under those ids.
     */
    public final View contentMask;
    public final TextView contentReport;
    public final FrameLayout adContainer;
    public final ImageView wallpaperGuideIcon;
    /**
     * loadingGroup and wallpaperGuideGroup are ConstraintLayout Group helpers. A Group is itself a
     * View, so bind finds it by id like any other child.
     */
    public final Group loadingGroup;
    public final View loadingLayout;
    public final LottieAnimationView progress;
    public final TextView setButton;
    public final TextView adLoadingText;
    public final TextView wallpaperGuideText;
    public final FrameLayout unlockWallpaper;
    public final ImageView wallpaperBg;
    public final View wallpaperBlur;
    public final ImageView wallpaperClose;
    public final Group wallpaperGuideGroup;
    public final View wallpaperGuideLayout;
    /**
     * The custom surface view is looked up last, so a layout that lacks it fails only after every
     * other id has been found.
     */
    public final DinosaurSurfaceView wallpaperView;

    /**
     * Only bind can create an instance. The argument order must match the field assignments,
     * because many arguments share a type (several TextView and ImageView), and swapping two of
     * them would still compile.
     */
    private ActivityDinosaurWallpaperBinding(ConstraintLayout rootView, AdViewLayout adLayout, ImageView contentArrow, TextView contentAuthor, TextView contentBlock, ImageView contentInfo, LinearLayout contentLayout, View contentMask, TextView contentReport, FrameLayout adContainer, ImageView wallpaperGuideIcon, Group loadingGroup, View loadingLayout, LottieAnimationView progress, TextView setButton, TextView adLoadingText, TextView wallpaperGuideText, FrameLayout unlockWallpaper, ImageView wallpaperBg, View wallpaperBlur, ImageView wallpaperClose, Group wallpaperGuideGroup, View wallpaperGuideLayout, DinosaurSurfaceView wallpaperView) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.contentArrow = contentArrow;
        this.contentAuthor = contentAuthor;
        this.contentBlock = contentBlock;
        this.contentInfo = contentInfo;
        this.contentLayout = contentLayout;
        this.contentMask = contentMask;
        this.contentReport = contentReport;
        this.adContainer = adContainer;
        this.wallpaperGuideIcon = wallpaperGuideIcon;
        this.loadingGroup = loadingGroup;
        this.loadingLayout = loadingLayout;
        this.progress = progress;
        this.setButton = setButton;
        this.adLoadingText = adLoadingText;
        this.wallpaperGuideText = wallpaperGuideText;
        this.unlockWallpaper = unlockWallpaper;
        this.wallpaperBg = wallpaperBg;
        this.wallpaperBlur = wallpaperBlur;
        this.wallpaperClose = wallpaperClose;
        this.wallpaperGuideGroup = wallpaperGuideGroup;
        this.wallpaperGuideLayout = wallpaperGuideLayout;
        this.wallpaperView = wallpaperView;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the very view given to bind, typed as ConstraintLayout as the ViewBinding
        // contract allows.
        return this.rootView;
    }

    /**
     * Checks children in a fixed order, from ad_layout to wallpaper_view. i holds the id of the
     * lookup in progress, so when a check fails, control falls out of every nested if to the throw
     * with that id. Example: if ad_layout and content_arrow exist but content_author does not, i
     * equals R.id.content_author and the message names it.
     */
    public static ActivityDinosaurWallpaperBinding bind(View view) {
        int i = R.id.ad_layout;
        // findChildViewById searches below the given view rather than matching the view itself.
        // The cast assumes an AdViewLayout under this id; a view of another class here throws
        // ClassCastException instead of the missing-view message.
        AdViewLayout adLayout = (AdViewLayout) ViewBindings.findChildViewById(view, i);
        if (adLayout != null) {
            i = R.id.content_arrow;
            ImageView contentArrow = (ImageView) ViewBindings.findChildViewById(view, i);
            if (contentArrow != null) {
                i = R.id.content_author;
                TextView contentAuthor = (TextView) ViewBindings.findChildViewById(view, i);
                if (contentAuthor != null) {
                    i = R.id.content_block;
                    TextView contentBlock = (TextView) ViewBindings.findChildViewById(view, i);
                    if (contentBlock != null) {
                        i = R.id.content_info;
                        ImageView contentInfo = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (contentInfo != null) {
                            i = R.id.content_layout;
                            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (contentLayout != null) {
                                i = R.id.content_mask;
                                View contentMask = ViewBindings.findChildViewById(view, i);
                                if (contentMask != null) {
                                    i = R.id.content_report;
                                    TextView contentReport = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (contentReport != null) {
                                        // Some ids differ from their field names: fl_ad_container
                                        // becomes adContainer, iv_wallpaper_guide becomes
                                        // wallpaperGuideIcon, set becomes setButton and
                                        // tv_ad_loading becomes adLoadingText. Renaming an id in
                                        // the layout means changing the R.id reference here as
                                        // well.
                                        i = R.id.fl_ad_container;
                                        FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                        if (adContainer != null) {
                                            i = R.id.iv_wallpaper_guide;
                                            ImageView wallpaperGuideIcon = (ImageView) ViewBindings.findChildViewById(view, i);
                                            if (wallpaperGuideIcon != null) {
                                                i = R.id.loading_group;
                                                Group loadingGroup = (Group) ViewBindings.findChildViewById(view, i);
                                                if (loadingGroup != null) {
                                                    i = R.id.loading_layout;
                                                    View loadingLayout = ViewBindings.findChildViewById(view, i);
                                                    if (loadingLayout != null) {
                                                        i = R.id.progress;
                                                        LottieAnimationView progress = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
                                                        if (progress != null) {
                                                            i = R.id.set;
                                                            TextView setButton = (TextView) ViewBindings.findChildViewById(view, i);
                                                            if (setButton != null) {
                                                                i = R.id.tv_ad_loading;
                                                                TextView adLoadingText = (TextView) ViewBindings.findChildViewById(view, i);
                                                                if (adLoadingText != null) {
                                                                    i = R.id.tv_wallpaper_guide;
                                                                    TextView wallpaperGuideText = (TextView) ViewBindings.findChildViewById(view, i);
                                                                    if (wallpaperGuideText != null) {
                                                                        i = R.id.unlock_wallpaper;
                                                                        FrameLayout unlockWallpaper = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                                                        if (unlockWallpaper != null) {
                                                                            i = R.id.wallpaper_bg;
                                                                            ImageView wallpaperBg = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                            if (wallpaperBg != null) {
                                                                                i = R.id.wallpaper_blur;
                                                                                View wallpaperBlur = ViewBindings.findChildViewById(view, i);
                                                                                if (wallpaperBlur != null) {
                                                                                    i = R.id.wallpaper_close;
                                                                                    ImageView wallpaperClose = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                    if (wallpaperClose != null) {
                                                                                        i = R.id.wallpaper_guide_group;
                                                                                        Group wallpaperGuideGroup = (Group) ViewBindings.findChildViewById(view, i);
                                                                                        if (wallpaperGuideGroup != null) {
                                                                                            i = R.id.wallpaper_guide_layout;
                                                                                            View wallpaperGuideLayout = ViewBindings.findChildViewById(view, i);
                                                                                            if (wallpaperGuideLayout != null) {
                                                                                                i = R.id.wallpaper_view;
                                                                                                DinosaurSurfaceView wallpaperView = (DinosaurSurfaceView) ViewBindings.findChildViewById(view, i);
                                                                                                if (wallpaperView != null) {
                                                                                                    // Every lookup has succeeded by this point. The root
                                                                                                    // cast happens only now, so a root that is not a
                                                                                                    // ConstraintLayout throws here even though every
                                                                                                    // child was found.
                                                                                                    return new ActivityDinosaurWallpaperBinding((ConstraintLayout) view, adLayout, contentArrow, contentAuthor, contentBlock, contentInfo, contentLayout, contentMask, contentReport, adContainer, wallpaperGuideIcon, loadingGroup, loadingLayout, progress, setButton, adLoadingText, wallpaperGuideText, unlockWallpaper, wallpaperBg, wallpaperBlur, wallpaperClose, wallpaperGuideGroup, wallpaperGuideLayout, wallpaperView);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. getResourceName turns the numeric id into its
        // full resource name for the message, and the method throws instead of returning null, so
        // the failure surfaces at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityDinosaurWallpaperBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is never attached.
        return inflate(inflater, null, false);
    }

    public static ActivityDinosaurWallpaperBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root, which is
        // what bind needs. A given parent only supplies layout params; attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.activity_dinosaur_wallpaper, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws. The view
            // is added before bind runs, so if bind then throws, the root stays attached to the
            // parent.
            parent.addView(root);
        }
        // This is where a layout missing any required id is reported, right after inflation.
        return bind(root);
    }
}
