/*
 * Binds eleven child views of the activity_theme_wallpaper_detail layout, whose root is a
 * ConstraintLayout. inflate and inflateAndAttach inflate that layout and pass the root to bind,
 * which resolves each id in turn and only constructs the binding when every one is present. A
 * missing view stops the chain and produces a NullPointerException naming that view's resource. So
 * a layout edit that removes or renames one of these ids fails at bind time rather than later.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class ActivityThemeWallpaperDetailBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView contentArrow;
    public final TextView contentAuthor;
    public final TextView contentBlock;
    public final ImageView contentInfo;
    public final LinearLayout contentLayout;
    public final View contentMask;
    public final TextView contentReport;
    public final ImageView flNavigation;
    public final AppCompatImageView ivBack;
    public final TabLayout tabTheme;
    public final ViewPager2 vpTheme;
    private final ConstraintLayout rootView;

    /**
     * Private: instances come only from bind, which guarantees all eleven arguments are non-null.
     */
    private ActivityThemeWallpaperDetailBinding(ConstraintLayout rootView, ImageView contentArrow, TextView contentAuthor, TextView contentBlock, ImageView contentInfo, LinearLayout contentLayout, View contentMask, TextView contentReport, ImageView flNavigation, AppCompatImageView ivBack, TabLayout tabTheme, ViewPager2 vpTheme) {
        this.rootView = rootView;
        this.contentArrow = contentArrow;
        this.contentAuthor = contentAuthor;
        this.contentBlock = contentBlock;
        this.contentInfo = contentInfo;
        this.contentLayout = contentLayout;
        this.contentMask = contentMask;
        this.contentReport = contentReport;
        this.flNavigation = flNavigation;
        this.ivBack = ivBack;
        this.tabTheme = tabTheme;
        this.vpTheme = vpTheme;
    }

    /**
     * Expects the inflated root of activity_theme_wallpaper_detail. Lookups search only beneath
     * the given view, in the field order shown, and stop at the first null. A class mismatch
     * surfaces as ClassCastException from the cast instead of the missing-view exception.
     */
    public static ActivityThemeWallpaperDetailBinding bind(View view) {
        // Reassigned before each lookup so the throw at the end reports the exact id that came
        // back null. If content_arrow through content_report are all found but fl_navigation is
        // not, the message names fl_navigation.
        int viewId = R.id.content_arrow;
        ImageView viewById = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
        if (viewById != null) {
            viewId = R.id.content_author;
            TextView viewById2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (viewById2 != null) {
                viewId = R.id.content_block;
                TextView viewById3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                if (viewById3 != null) {
                    viewId = R.id.content_info;
                    ImageView viewById4 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                    if (viewById4 != null) {
                        viewId = R.id.content_layout;
                        LinearLayout viewById5 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                        if (viewById5 != null) {
                            viewId = R.id.content_mask;
                            // content_mask is accepted as any View, with no cast.
                            View viewById6 = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                            if (viewById6 != null) {
                                viewId = R.id.content_report;
                                TextView viewById7 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                if (viewById7 != null) {
                                    viewId = R.id.fl_navigation;
                                    ImageView viewById8 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                    if (viewById8 != null) {
                                        viewId = R.id.iv_back;
                                        AppCompatImageView viewById9 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                        if (viewById9 != null) {
                                            viewId = R.id.tab_theme;
                                            TabLayout viewById10 = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                            if (viewById10 != null) {
                                                viewId = R.id.vp_theme;
                                                ViewPager2 viewById11 = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                                if (viewById11 != null) {
                                                    // All eleven were found; the root cast requires a
                                                    // ConstraintLayout root.
                                                    return new ActivityThemeWallpaperDetailBinding((ConstraintLayout) view, viewById, viewById2, viewById3, viewById4, viewById5, viewById6, viewById7, viewById8, viewById9, viewById10, viewById11);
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
        // getResourceName converts the failed numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    public static ActivityThemeWallpaperDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflateAndAttach(layoutInflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and attaches by hand, so bind gets the inflated root
     * and not the parent. viewGroup must be non-null when attachToParent is true.
     */
    public static ActivityThemeWallpaperDetailBinding inflateAndAttach(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_theme_wallpaper_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        // The root captured by bind.
        return this.rootView;
    }
}
