/*
 * Binds the view tree inflated from R.layout.activity_photo_shuffle_help into named final fields;
 * its root must be a ConstraintLayout. The fields cover a title, a close button, a mask view, a
 * scroll view and three tips, each with an icon, an image and a text. Callers either inflate
 * through the inflate overloads or wrap an existing tree with bind, and both paths end in bind.
 * bind looks up all thirteen child views by id and builds the binding only if every one is found.
 * Otherwise it throws a NullPointerException naming the missing resource id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GalriLiaHelpBinding implements ViewBinding {

    /**
     * Top view of the inflated layout; getRoot returns it, and it is the only field not found by
     * id.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView helpTitle;

    /**
     * Looked up by R.id.iv_close.
     */
    @NonNull
    public final AppCompatImageView closeButton;

    /**
     * Looked up by R.id.iv_mask and typed only as View, so any view class in the layout satisfies
     * it.
     */
    @NonNull
    public final View maskView;

    /**
     * Tip icons come from R.id.iv_tip_one, iv_tip_two and iv_tip_three; the matching images use
     * tip_*_image ids and the texts use tv_one, tv_two and tv_three.
     */
    @NonNull
    public final ImageView tipOneIcon;

    @NonNull
    public final ImageView tipThreeIcon;

    @NonNull
    public final ImageView tipTwoIcon;

    /**
     * Looked up by R.id.scrollview. A view of another class under that id makes bind throw
     * ClassCastException instead of the missing-view error.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ImageView tipOneImage;

    @NonNull
    public final ImageView tipThreeImage;

    @NonNull
    public final ImageView tipTwoImage;

    @NonNull
    public final TextView tipOneText;

    @NonNull
    public final TextView tipThreeText;

    @NonNull
    public final TextView tipTwoText;

    /**
     * Private, so instances come only from bind, which has already checked every argument against
     * null.
     */
    private GalriLiaHelpBinding(@NonNull ConstraintLayout rootView, @NonNull TextView helpTitle, @NonNull AppCompatImageView closeButton, @NonNull View maskView, @NonNull ImageView tipOneIcon, @NonNull ImageView tipThreeIcon, @NonNull ImageView tipTwoIcon, @NonNull NestedScrollView scrollView, @NonNull ImageView tipOneImage, @NonNull ImageView tipThreeImage, @NonNull ImageView tipTwoImage, @NonNull TextView tipOneText, @NonNull TextView tipThreeText, @NonNull TextView tipTwoText) {
        this.rootView = rootView;
        this.helpTitle = helpTitle;
        this.closeButton = closeButton;
        this.maskView = maskView;
        this.tipOneIcon = tipOneIcon;
        this.tipThreeIcon = tipThreeIcon;
        this.tipTwoIcon = tipTwoIcon;
        this.scrollView = scrollView;
        this.tipOneImage = tipOneImage;
        this.tipThreeImage = tipThreeImage;
        this.tipTwoImage = tipTwoImage;
        this.tipOneText = tipOneText;
        this.tipThreeText = tipThreeText;
        this.tipTwoText = tipTwoText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GalriLiaHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the XML root's layout_ attributes get no parent to turn them into layout
        // params, and the view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalriLiaHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with attachToRoot false even when attaching, so root only supplies layout
        // params and the view is then added by hand. root must be non-null whenever attachToRoot
        // is true, otherwise addView throws NullPointerException.
        View view = inflater.inflate(R.layout.activity_photo_shuffle_help, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static GalriLiaHelpBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress. When a lookup returns null, control
        // falls out of the nested ifs with id still set, so the error names the first missing view
        // in this order. For example, if help_title and iv_close are found but iv_mask is not, id
        // is R.id.iv_mask at the throw and the later ids are never searched.
        int id = R.id.help_title;
        TextView helpTitle = ViewBindings.findChildViewById(rootView, id);
        if (helpTitle != null) {
            id = R.id.iv_close;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton != null) {
                id = R.id.iv_mask;
                View maskView = ViewBindings.findChildViewById(rootView, id);
                if (maskView != null) {
                    id = R.id.iv_tip_one;
                    ImageView tipOneIcon = ViewBindings.findChildViewById(rootView, id);
                    if (tipOneIcon != null) {
                        id = R.id.iv_tip_three;
                        ImageView tipThreeIcon = ViewBindings.findChildViewById(rootView, id);
                        if (tipThreeIcon != null) {
                            id = R.id.iv_tip_two;
                            ImageView tipTwoIcon = ViewBindings.findChildViewById(rootView, id);
                            if (tipTwoIcon != null) {
                                id = R.id.scrollview;
                                NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                if (scrollView != null) {
                                    id = R.id.tip_one_image;
                                    ImageView tipOneImage = ViewBindings.findChildViewById(rootView, id);
                                    if (tipOneImage != null) {
                                        id = R.id.tip_three_image;
                                        ImageView tipThreeImage = ViewBindings.findChildViewById(rootView, id);
                                        if (tipThreeImage != null) {
                                            id = R.id.tip_two_image;
                                            ImageView tipTwoImage = ViewBindings.findChildViewById(rootView, id);
                                            if (tipTwoImage != null) {
                                                id = R.id.tv_one;
                                                TextView tipOneText = ViewBindings.findChildViewById(rootView, id);
                                                if (tipOneText != null) {
                                                    id = R.id.tv_three;
                                                    TextView tipThreeText = ViewBindings.findChildViewById(rootView, id);
                                                    if (tipThreeText != null) {
                                                        id = R.id.tv_two;
                                                        TextView tipTwoText = ViewBindings.findChildViewById(rootView, id);
                                                        if (tipTwoText != null) {
                                                            // Reached only when all thirteen lookups succeed;
                                                            // rootView must itself be a ConstraintLayout, or
                                                            // this cast throws ClassCastException.
                                                            return new GalriLiaHelpBinding((ConstraintLayout) rootView, helpTitle, closeButton, maskView, tipOneIcon, tipThreeIcon, tipTwoIcon, scrollView, tipOneImage, tipThreeImage, tipTwoImage, tipOneText, tipThreeText, tipTwoText);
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
        // getResourceName turns the numeric id into its full package:type/name form, so the
        // message identifies the child by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
