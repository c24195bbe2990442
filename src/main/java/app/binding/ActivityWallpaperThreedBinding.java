/*
 * Wraps the inflated wallpaper-detail screen layout and hands callers typed references to its
 * nineteen views. Either inflate() variant loads the layout and passes the result to bind(), or a
 * caller passes an existing root to bind() directly. bind() looks up each required child by ID in
 * a fixed order and fails on the first one it cannot find, so a binding exists only when every
 * field is non-null. The object holds references only and adds no behaviour or state of its own
 * beyond them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityWallpaperThreedBinding implements ViewBinding {
    public final AdContainerFrameLayout adContainer;
    public final CardView cardView;
    public final ImageView contentArrow;
    public final TextView contentAuthor;
    public final TextView contentBlock;
    public final ImageView contentInfo;
    public final LinearLayout contentLayout;
    public final View contentMask;
    public final TextView contentReport;
    public final AppCompatImageView closeIcon;
    public final LottieAnimationView progressAnimation;
    public final View maskView;
    public final ProgressBar setWallpaperProgress;
    public final Group setWallpaperGroup;
    public final TextView setButton;
    public final View setBackground;
    public final FrameLayout unlockVideoContainer;
    /**
     * The root is private and reached through getRoot(); it is the same view that was handed to
     * bind().
     */
    private final ConstraintLayout rootView2;
    public final AppCompatImageView wallpaperPreview;

    /**
     * Parameters are not in field-declaration order (the group comes before the preview image, and
     * the close icon is last), so bind() must pass arguments in exactly this order. Swapping two
     * same-typed arguments, such as the two AppCompatImageViews or any of the three plain Views,
     * still compiles but wires the wrong view to a field.
     */
    private ActivityWallpaperThreedBinding(ConstraintLayout constraintLayout, AdContainerFrameLayout adContainerFrameLayout, CardView cardView, ImageView imageView, TextView textView, TextView textView2, ImageView imageView2, LinearLayout linearLayout, View view, TextView textView3, Group group, AppCompatImageView appCompatImageView, LottieAnimationView lottieAnimationView, View view2, ProgressBar progressBar, TextView textView4, View view3, FrameLayout frameLayout, AppCompatImageView appCompatImageView2) {
        this.rootView2 = constraintLayout;
        this.adContainer = adContainerFrameLayout;
        this.cardView = cardView;
        this.contentArrow = imageView;
        this.contentAuthor = textView;
        this.contentBlock = textView2;
        this.contentInfo = imageView2;
        this.contentLayout = linearLayout;
        this.contentMask = view;
        this.contentReport = textView3;
        this.setWallpaperGroup = group;
        this.wallpaperPreview = appCompatImageView;
        this.progressAnimation = lottieAnimationView;
        this.maskView = view2;
        this.setWallpaperProgress = progressBar;
        this.setButton = textView4;
        this.setBackground = view3;
        this.unlockVideoContainer = frameLayout;
        this.closeIcon = appCompatImageView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the view handed to bind(), cast to ConstraintLayout, not the parent passed to
        // inflate().
        return this.rootView2;
    }

    public static ActivityWallpaperThreedBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent the root gets no layout params from a parent and is not attached
        // anywhere; the caller places it, for example with setContentView(getRoot()).
        return inflate(layoutInflater, null, false);
    }

    /**
     * Always inflated unattached and added to viewGroup only when attachToParent is true. With attachToParent true,
     * viewGroup must be non-null.
     */
    public static ActivityWallpaperThreedBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is never asked to attach, because with attachToRoot true LayoutInflater
        // returns the parent rather than the new root, and bind() needs the layout root.
        View inflate = layoutInflater.inflate(R.layout.activity_wallpaper_threed, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind() runs after addView, so if a required child is missing the exception is thrown
        // with the view already added to viewGroup.
        return bind(inflate);
    }

    public static ActivityWallpaperThreedBinding bind(View view) {
        // i always holds the ID of the lookup in progress and is reassigned just before each
        // lookup, so the final exception names the first view that was missing. For example, if
        // lav_progress is absent, i was last set to R.id.lav_progress and the message names that
        // ID.
        int i = R.id.ad_container;
        // findChildViewById searches among view's descendants. A view with this ID but a different
        // class makes the cast throw ClassCastException instead of reaching the null branch.
        AdContainerFrameLayout adContainerFrameLayout = (AdContainerFrameLayout) ViewBindings.findChildViewById(view, R.id.ad_container);
        if (adContainerFrameLayout != null) {
            i = R.id.cardView;
            CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.cardView);
            if (cardView != null) {
                i = R.id.content_arrow;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.content_arrow);
                if (imageView != null) {
                    i = R.id.content_author;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.content_author);
                    if (textView != null) {
                        i = R.id.content_block;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.content_block);
                        if (textView2 != null) {
                            i = R.id.content_info;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.content_info);
                            if (imageView2 != null) {
                                i = R.id.content_layout;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.content_layout);
                                if (linearLayout != null) {
                                    i = R.id.content_mask;
                                    // content_mask, mask and view_set_bg are kept as plain View
                                    // with no cast, so any view class is accepted for those IDs.
                                    View contentMask = ViewBindings.findChildViewById(view, R.id.content_mask);
                                    if (contentMask != null) {
                                        i = R.id.content_report;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.content_report);
                                        if (textView3 != null) {
                                            i = R.id.group_set_wallpaper;
                                            // A ConstraintLayout Group is a helper that is still
                                            // found by ID like a normal child, so the layout must
                                            // declare it with this ID.
                                            Group group = (Group) ViewBindings.findChildViewById(view, R.id.group_set_wallpaper);
                                            if (group != null) {
                                                i = R.id.iv_wallpaper_preview;
                                                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_wallpaper_preview);
                                                if (appCompatImageView != null) {
                                                    i = R.id.lav_progress;
                                                    LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lav_progress);
                                                    if (lottieAnimationView != null) {
                                                        i = R.id.mask;
                                                        View mask = ViewBindings.findChildViewById(view, R.id.mask);
                                                        if (mask != null) {
                                                            i = R.id.pb_set_wallpaper_loading;
                                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.pb_set_wallpaper_loading);
                                                            if (progressBar != null) {
                                                                i = R.id.set;
                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.set);
                                                                if (textView4 != null) {
                                                                    i = R.id.view_set_bg;
                                                                    View setBackground = ViewBindings.findChildViewById(view, R.id.view_set_bg);
                                                                    if (setBackground != null) {
                                                                        i = R.id.view_unlock_wallpaper_video;
                                                                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.view_unlock_wallpaper_video);
                                                                        if (frameLayout != null) {
                                                                            i = R.id.wallpaper_close;
                                                                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.wallpaper_close);
                                                                            if (appCompatImageView2 != null) {
                                                                                // Reached only when all eighteen lookups succeeded.
                                                                                // The root cast throws ClassCastException if the
                                                                                // layout root is not a ConstraintLayout.
                                                                                return new ActivityWallpaperThreedBinding((ConstraintLayout) view, adContainerFrameLayout, cardView, imageView, textView, textView2, imageView2, linearLayout, contentMask, textView3, group, appCompatImageView, lottieAnimationView, mask, progressBar, textView4, setBackground, frameLayout, appCompatImageView2);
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
        // Reached only when some lookup returned null. getResourceName yields the full
        // "package:type/entry" name, so a missing mask view produces a message ending in
        // "id/mask".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
