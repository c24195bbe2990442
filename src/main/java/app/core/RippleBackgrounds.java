package app.core;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;

/** Backgrounds that show a colour, another colour while pressed, and a ripple on touch. */
public final class RippleBackgrounds {
    private RippleBackgrounds() {
    }

    /**
     * The normal colour, the pressed colour while pressed or selected, and a ripple of the ripple
     * colour; a radius of 0 or more rounds the corners (in pixels), -1 leaves them square.
     */
    public static Drawable createRippleBackground(int normalColor, int pressedColor, int rippleColor, int radius) {
        StateListDrawable content = new StateListDrawable();
        content.addState(new int[]{android.R.attr.state_pressed}, shape(pressedColor, radius));
        content.addState(new int[]{android.R.attr.state_selected}, shape(pressedColor, radius));
        content.addState(new int[]{}, shape(normalColor, radius));
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), content, shape(Color.WHITE, radius));
    }

    private static Drawable shape(int color, int radius) {
        if (radius < 0) {
            return new ColorDrawable(color);
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
