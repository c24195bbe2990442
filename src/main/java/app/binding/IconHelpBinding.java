/*
 * Binds the icon help screen: a ConstraintLayout root with a title, close icon, mask and a scroll
 * view holding four numbered tips, each with an icon, an image and a text. Callers either inflate
 * the layout through inflate() or pass an existing root to bind(). bind() resolves all seventeen
 * children by ID in a fixed order and throws on the first one that is missing, so a returned
 * binding never has a null field. The class keeps no state beyond these references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconHelpBinding implements ViewBinding {
    public final TextView helpTitle;
    public final AppCompatImageView closeIcon;
    public final View maskView;
    /**
     * Private root, exposed through getRoot(); it is the view passed to bind().
     */
    private final ConstraintLayout rootView2;
    public final NestedScrollView scrollView;
    public final View scrollContent;
    public final ImageView tipFourIcon;
    public final ImageView tipFourImage;
    public final ImageView tipOneIcon;
    public final ImageView tipOneImage;
    public final ImageView tipThreeIcon;
    public final ImageView tipThreeImage;
    public final ImageView tipTwoIcon;
    public final ImageView tipTwoImage;
    public final TextView tvFour;
    public final TextView tvOne;
    public final TextView tvThree;
    public final TextView tvTwo;

    /**
     * The parameter order follows the alphabetical ID order used in bind(): the iv_tip_* icons
     * come before the scroll view, and the tip_*_image views come after it. Within each group the
     * order is four, one, three, two, which is not numeric, so a new argument must be inserted at
     * the matching position. Among fourteen same-typed ImageView and TextView parameters, a
     * misplaced argument compiles anyway.
     */
    private IconHelpBinding(ConstraintLayout constraintLayout, TextView textView, AppCompatImageView appCompatImageView, View view, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, NestedScrollView nestedScrollView, View view2, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        this.rootView2 = constraintLayout;
        this.helpTitle = textView;
        this.closeIcon = appCompatImageView;
        this.maskView = view;
        this.tipFourIcon = imageView;
        this.tipOneIcon = imageView2;
        this.tipThreeIcon = imageView3;
        this.tipTwoIcon = imageView4;
        this.scrollView = nestedScrollView;
        this.scrollContent = view2;
        this.tipFourImage = imageView5;
        this.tipOneImage = imageView6;
        this.tipThreeImage = imageView7;
        this.tipTwoImage = imageView8;
        this.tvFour = textView2;
        this.tvOne = textView3;
        this.tvThree = textView4;
        this.tvTwo = textView5;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the root ConstraintLayout cast in bind(), not any parent used during inflate().
        return this.rootView2;
    }

    public static IconHelpBinding inflate(LayoutInflater layoutInflater) {
        // Delegates with a null parent and no attachment, so the caller is responsible for placing
        // getRoot().
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is always inflated unattached and is added to viewGroup only when attachToParent is true. A
     * non-null viewGroup still supplies the root's layout params. If attachToParent is true, viewGroup must not
     * be null, or addView throws.
     */
    public static IconHelpBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false here, so the inflater returns the layout root itself, which bind()
        // needs; attaching is done separately just below.
        View inflate = layoutInflater.inflate(R.layout.icon_help_activity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind() runs after any addView, so a missing child throws with the root already in
        // viewGroup.
        return bind(inflate);
    }

    public static IconHelpBinding bind(View view) {
        // i tracks the ID being looked up and is updated before each call, so the exception
        // reports the first missing view. For example, with tip_three_image absent, i equals
        // R.id.tip_three_image when the nesting unwinds.
        int i = R.id.help_title;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.help_title);
        if (textView != null) {
            i = R.id.iv_close;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_close);
            if (appCompatImageView != null) {
                i = R.id.iv_mask;
                // iv_mask and scrollview_content are bound as plain View with no cast, so any view
                // class passes for them.
                View maskView = ViewBindings.findChildViewById(view, R.id.iv_mask);
                if (maskView != null) {
                    i = R.id.iv_tip_four;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_tip_four);
                    if (imageView != null) {
                        i = R.id.iv_tip_one;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_tip_one);
                        if (imageView2 != null) {
                            i = R.id.iv_tip_three;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_tip_three);
                            if (imageView3 != null) {
                                i = R.id.iv_tip_two;
                                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_tip_two);
                                if (imageView4 != null) {
                                    i = R.id.scrollview;
                                    // The scroll view is also looked up among the root's
                                    // descendants; its content and the tips inside it are found by
                                    // the same root-level search, not relative to the scroll view.
                                    NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.scrollview);
                                    if (nestedScrollView != null) {
                                        i = R.id.scrollview_content;
                                        View scrollContent = ViewBindings.findChildViewById(view, R.id.scrollview_content);
                                        if (scrollContent != null) {
                                            i = R.id.tip_four_image;
                                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, R.id.tip_four_image);
                                            if (imageView5 != null) {
                                                i = R.id.tip_one_image;
                                                ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, R.id.tip_one_image);
                                                if (imageView6 != null) {
                                                    i = R.id.tip_three_image;
                                                    ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(view, R.id.tip_three_image);
                                                    if (imageView7 != null) {
                                                        i = R.id.tip_two_image;
                                                        ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(view, R.id.tip_two_image);
                                                        if (imageView8 != null) {
                                                            i = R.id.tv_four;
                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_four);
                                                            if (textView2 != null) {
                                                                i = R.id.tv_one;
                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_one);
                                                                if (textView3 != null) {
                                                                    i = R.id.tv_three;
                                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_three);
                                                                    if (textView4 != null) {
                                                                        i = R.id.tv_two;
                                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_two);
                                                                        if (textView5 != null) {
                                                                            // Reached only when all seventeen lookups are
                                                                            // non-null. Casting the root throws
                                                                            // ClassCastException if it is not a
                                                                            // ConstraintLayout.
                                                                            return new IconHelpBinding((ConstraintLayout) view, textView, appCompatImageView, maskView, imageView, imageView2, imageView3, imageView4, nestedScrollView, scrollContent, imageView5, imageView6, imageView7, imageView8, textView2, textView3, textView4, textView5);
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
        // Only reached after a null lookup; the message includes the full resource name of the ID
        // in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
