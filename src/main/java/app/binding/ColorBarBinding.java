/*
 * Wraps a ConstraintLayout root with a single ColorBar child. bind finds the child once and
 * exposes it as a field. There is no inflate method, so the view must already exist when bind is
 * called.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bralerix.wallpaper.custom.view.ColorBar;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ColorBarBinding implements ViewBinding {
    public final ColorBar colorBar;
    private final ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ColorBarBinding(ConstraintLayout constraintLayout, ColorBar colorBar) {
        this.rootView = constraintLayout;
        this.colorBar = colorBar;
    }

    /**
     * A root without an R.id.colorBar child throws with that id's resource name, and a root of
     * another class throws ClassCastException.
     */
    public static ColorBarBinding bind(View view) {
        ColorBar colorBar = (ColorBar) ViewBindings.findChildViewById(view, R.id.colorBar);
        if (colorBar != null) {
            return new ColorBarBinding((ConstraintLayout) view, colorBar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.colorBar)));
    }
}
