/*
 * Binds a time-limit badge whose root is a ShadowLayout holding a count text and a time text. It
 * offers only bind(), so the caller inflates the layout elsewhere and passes its root in; missing
 * children make bind() throw.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import com.lihang.ShadowLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TimeLimitBinding implements ViewBinding {
    public final TextView limitCount;
    public final TextView time;
    private final ShadowLayout rootView;
    public final ShadowLayout shadowLayout;

    private TimeLimitBinding(ShadowLayout shadowLayout, ShadowLayout shadowLayout2, TextView textView, TextView textView2) {
        this.rootView = shadowLayout;
        this.shadowLayout = shadowLayout2;
        this.limitCount = textView;
        this.time = textView2;
    }

    @Override
    public ShadowLayout getRoot() {
        return this.rootView;
    }

    public static TimeLimitBinding bind(View view) {
        // The root is cast before any lookup, so a non-ShadowLayout root throws ClassCastException
        // before any child is searched.
        ShadowLayout shadowLayout = (ShadowLayout) view;
        int i = R.id.tv_limit_count;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_limit_count);
        if (textView != null) {
            i = R.id.tv_time;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_time);
            if (textView2 != null) {
                // The same ShadowLayout is passed twice, so getRoot() and the shadowLayout field
                // refer to one object.
                return new TimeLimitBinding(shadowLayout, shadowLayout, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
