/*
 * Holds typed references to the seventeen child views of the activity_gravity_test layout, whose
 * root is a ConstraintLayout. Both inflate and inflateAndAttach inflate the layout and hand the
 * new root to bind, and bind can also be called directly on a root inflated elsewhere. bind
 * resolves every child by id in a fixed order and constructs the object only when all of them are
 * found. Otherwise it throws, naming the first id that was missing. The references are final and
 * set once, so a binding stays valid for as long as its view tree does.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.BoxRendererView;
import com.bralerix.widget.AdViewLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

/**
 * Implementing ViewBinding lets generic screen code fetch the root through getRoot without knowing
 * which layout this is.
 */
public final class ActivityGravityTestBinding implements androidx.viewbinding.ViewBinding {
    public final AdViewLayout adLayout;
    public final BoxRendererView boxView;
    public final ImageView contentArrow;
    public final TextView contentAuthor;
    public final TextView contentBlock;
    public final ImageView contentInfo;
    public final LinearLayout contentLayout;
    public final View contentMask;
    public final TextView contentReport;
    public final CardView flAdContainer;
    public final LinearLayout loadingLayout;
    public final LottieAnimationView progress;
    public final TextView set;
    public final TextView tvAdLoading;
    public final FrameLayout unlockWallpaper;
    public final View wallpaperBg;
    public final ImageView wallpaperClose;
    /**
     * Kept private and exposed only through getRoot, which returns it with the narrower
     * ConstraintLayout type.
     */
    private final ConstraintLayout rootView;

    /**
     * Private, so the only way to get an instance is bind, which has already checked that every
     * argument is non-null; the constructor itself checks nothing.
     */
    private ActivityGravityTestBinding(ConstraintLayout rootView, AdViewLayout adLayout, BoxRendererView boxView, ImageView contentArrow, TextView contentAuthor, TextView contentBlock, ImageView contentInfo, LinearLayout contentLayout, View contentMask, TextView contentReport, CardView flAdContainer, LinearLayout loadingLayout, LottieAnimationView progress, TextView set, TextView tvAdLoading, FrameLayout unlockWallpaper, View wallpaperBg, ImageView wallpaperClose) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.boxView = boxView;
        this.contentArrow = contentArrow;
        this.contentAuthor = contentAuthor;
        this.contentBlock = contentBlock;
        this.contentInfo = contentInfo;
        this.contentLayout = contentLayout;
        this.contentMask = contentMask;
        this.contentReport = contentReport;
        this.flAdContainer = flAdContainer;
        this.loadingLayout = loadingLayout;
        this.progress = progress;
        this.set = set;
        this.tvAdLoading = tvAdLoading;
        this.unlockWallpaper = unlockWallpaper;
        this.wallpaperBg = wallpaperBg;
        this.wallpaperClose = wallpaperClose;
    }

    /**
     * Expects the root of an inflated activity_gravity_test layout. Each lookup goes through
     * ViewBindings.findChildViewById, which searches the views below the given one rather than the
     * view itself. Each cast throws ClassCastException if the view with that id has a different
     * class in the layout. The nested ifs stop at the first null, so no later id is looked up once
     * one is missing.
     */
    public static ActivityGravityTestBinding bind(View view) {
        // viewId is overwritten before every lookup so that, when a lookup returns null and
        // control falls through to the throw, it still holds the id that failed. For example, if
        // ad_layout and box_view are found but content_arrow is not, the exception names
        // content_arrow and no later id is searched.
        int viewId = R.id.ad_layout;
        AdViewLayout viewById = (AdViewLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
        if (viewById != null) {
            viewId = R.id.box_view;
            BoxRendererView viewById2 = (BoxRendererView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (viewById2 != null) {
                viewId = R.id.content_arrow;
                ImageView viewById3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                if (viewById3 != null) {
                    viewId = R.id.content_author;
                    TextView viewById4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                    if (viewById4 != null) {
                        viewId = R.id.content_block;
                        TextView viewById5 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                        if (viewById5 != null) {
                            viewId = R.id.content_info;
                            ImageView viewById6 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                            if (viewById6 != null) {
                                viewId = R.id.content_layout;
                                LinearLayout viewById7 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                if (viewById7 != null) {
                                    viewId = R.id.content_mask;
                                    // content_mask is taken as a plain View with no cast, so any
                                    // view class with this id is accepted; the same holds for
                                    // wallpaper_bg below.
                                    View viewById8 = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                    if (viewById8 != null) {
                                        viewId = R.id.content_report;
                                        TextView viewById9 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                        if (viewById9 != null) {
                                            viewId = R.id.fl_ad_container;
                                            CardView viewById10 = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                            if (viewById10 != null) {
                                                viewId = R.id.loading_layout;
                                                LinearLayout viewById11 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                                if (viewById11 != null) {
                                                    viewId = R.id.progress;
                                                    LottieAnimationView viewById12 = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                                    if (viewById12 != null) {
                                                        viewId = R.id.set;
                                                        TextView viewById13 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                                        if (viewById13 != null) {
                                                            viewId = R.id.tv_ad_loading;
                                                            TextView viewById14 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                                            if (viewById14 != null) {
                                                                viewId = R.id.unlock_wallpaper;
                                                                FrameLayout viewById15 = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                                                if (viewById15 != null) {
                                                                    viewId = R.id.wallpaper_bg;
                                                                    View viewById16 = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                                                    if (viewById16 != null) {
                                                                        viewId = R.id.wallpaper_close;
                                                                        ImageView viewById17 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                                                        if (viewById17 != null) {
                                                                            // Reached only when all seventeen lookups succeeded.
                                                                            // The root itself is cast to ConstraintLayout here,
                                                                            // so a root of any other class fails with
                                                                            // ClassCastException rather than the missing-view
                                                                            // exception.
                                                                            return new ActivityGravityTestBinding((ConstraintLayout) view, viewById, viewById2, viewById3, viewById4, viewById5, viewById6, viewById7, viewById8, viewById9, viewById10, viewById11, viewById12, viewById13, viewById14, viewById15, viewById16, viewById17);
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
        // Only reached through a null lookup; getResourceName turns the numeric id into its full
        // resource name so the message identifies which view is absent from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    /**
     * Inflates with no parent, so layout_ attributes on the layout's root are not applied; use
     * inflateAndAttach with a parent when they matter.
     */
    public static ActivityGravityTestBinding inflate(LayoutInflater layoutInflater) {
        return inflateAndAttach(layoutInflater, null, false);
    }

    /**
     * The inflater always gets attachToRoot false and the view is added by hand, so bind receives
     * the inflated view and not the parent. Passing a parent even with attachToParent false still
     * lets the inflater build LayoutParams of the parent's type. viewGroup must be non-null when
     * attachToParent is true, because addView is called on it.
     */
    public static ActivityGravityTestBinding inflateAndAttach(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_gravity_test, viewGroup, false);
        if (attachToParent) {
            // The view is added before bind runs, so if bind throws, the view is already inside
            // the parent.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        // The same view that was passed to bind.
        return this.rootView;
    }
}
