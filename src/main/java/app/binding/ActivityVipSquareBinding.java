/*
 * Binds the fourteen child views of the activity_vip_square layout beneath a ConstraintLayout
 * root. Callers get an instance from inflate or inflateAndAttach, which inflate the layout and
 * call bind, or from bind on a root they inflated themselves. bind looks the children up one after
 * another and builds the object only when all fourteen are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id. Fields are final and
 * assigned once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

/**
 * The two price containers have different classes: RelativeLayout for monthVipPrice and
 * LinearLayout for weekVipPrice. bind casts to exactly these, so changing either container's class
 * in the layout requires changing its field type here as well.
 */
public final class ActivityVipSquareBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView haloLogo;
    public final RelativeLayout monthVipPrice;
    public final ImageView premium;
    public final TextView squarePayMonth;
    public final TextView squarePayWeek;
    public final TextView tvCancel;
    public final TextView tvPrivacy;
    public final TextView tvVipContent;
    public final ImageView vipBg;
    public final ImageView vipClose;
    public final TextView vipContinueButton;
    public final ImageView vipSelectedMonth;
    public final ImageView vipSelectedWeek;
    public final LinearLayout weekVipPrice;
    private final ConstraintLayout rootView;

    /**
     * Reached only from bind after all fourteen lookups have succeeded, so no argument is null.
     */
    private ActivityVipSquareBinding(ConstraintLayout rootView, ImageView haloLogo, RelativeLayout monthVipPrice, ImageView premium, TextView squarePayMonth, TextView squarePayWeek, TextView tvCancel, TextView tvPrivacy, TextView tvVipContent, ImageView vipBg, ImageView vipClose, TextView vipContinueButton, ImageView vipSelectedMonth, ImageView vipSelectedWeek, LinearLayout weekVipPrice) {
        this.rootView = rootView;
        this.haloLogo = haloLogo;
        this.monthVipPrice = monthVipPrice;
        this.premium = premium;
        this.squarePayMonth = squarePayMonth;
        this.squarePayWeek = squarePayWeek;
        this.tvCancel = tvCancel;
        this.tvPrivacy = tvPrivacy;
        this.tvVipContent = tvVipContent;
        this.vipBg = vipBg;
        this.vipClose = vipClose;
        this.vipContinueButton = vipContinueButton;
        this.vipSelectedMonth = vipSelectedMonth;
        this.vipSelectedWeek = vipSelectedWeek;
        this.weekVipPrice = weekVipPrice;
    }

    /**
     * Each id is searched for beneath the given view, and the chain stops at the first null.
     * tvCancel is looked up under a camel-case id while the others use underscores; each id here
     * must match the layout exactly.
     */
    public static ActivityVipSquareBinding bind(View view) {
        // viewId is set before every lookup so the final throw reports the id that failed. For
        // instance, if only week_vip_price is absent, the thirteen earlier lookups succeed and the
        // message names week_vip_price.
        int viewId = R.id.halo_logo;
        ImageView viewById = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
        if (viewById != null) {
            viewId = R.id.month_vip_price;
            RelativeLayout viewById2 = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (viewById2 != null) {
                viewId = R.id.premium;
                ImageView viewById3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                if (viewById3 != null) {
                    viewId = R.id.square_pay_month;
                    TextView viewById4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                    if (viewById4 != null) {
                        viewId = R.id.square_pay_week;
                        TextView viewById5 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                        if (viewById5 != null) {
                            viewId = R.id.tvCancel;
                            TextView viewById6 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                            if (viewById6 != null) {
                                viewId = R.id.tv_privacy;
                                TextView viewById7 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                if (viewById7 != null) {
                                    viewId = R.id.tv_vip_content;
                                    TextView viewById8 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                    if (viewById8 != null) {
                                        viewId = R.id.vip_bg;
                                        ImageView viewById9 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                        if (viewById9 != null) {
                                            viewId = R.id.vip_close;
                                            ImageView viewById10 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                            if (viewById10 != null) {
                                                viewId = R.id.vip_continue_button;
                                                TextView viewById11 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                                if (viewById11 != null) {
                                                    viewId = R.id.vip_selected_month;
                                                    ImageView viewById12 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                                    if (viewById12 != null) {
                                                        viewId = R.id.vip_selected_week;
                                                        ImageView viewById13 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                                        if (viewById13 != null) {
                                                            viewId = R.id.week_vip_price;
                                                            LinearLayout viewById14 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                                            if (viewById14 != null) {
                                                                // The root cast requires the layout's root to be a
                                                                // ConstraintLayout; any other class fails here with
                                                                // ClassCastException.
                                                                return new ActivityVipSquareBinding((ConstraintLayout) view, viewById, viewById2, viewById3, viewById4, viewById5, viewById6, viewById7, viewById8, viewById9, viewById10, viewById11, viewById12, viewById13, viewById14);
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
        // Only reached through a null lookup; getResourceName maps the numeric id to its name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    /**
     * No parent is passed, so layout_ attributes on the root are ignored during inflation.
     */
    public static ActivityVipSquareBinding inflate(LayoutInflater layoutInflater) {
        return inflateAndAttach(layoutInflater, null, false);
    }

    /**
     * The inflater always gets attachToRoot false. When attachment is asked for, it is done with
     * addView on viewGroup, which must then be non-null.
     */
    public static ActivityVipSquareBinding inflateAndAttach(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_vip_square, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        // The root passed to bind.
        return this.rootView;
    }
}
