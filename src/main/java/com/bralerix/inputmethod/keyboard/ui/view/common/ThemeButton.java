package com.bralerix.inputmethod.keyboard.ui.view.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.theme.ThemeManager;

/** An image button that takes its image and background from the current keyboard theme. */
public class ThemeButton extends AppCompatImageView {

    public ThemeButton(Context context) {
        super(context);
    }

    public ThemeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the theme's drawable of that name, or the given resource when the theme has none; the
     * background is the theme's drawable of its name, if any.
     */
    public void setThemeImage(String imageName, String backgroundName, int defaultImageId) {
        ThemeManager themeManager = ThemeManager.getInstance();
        Drawable image = imageName != null ? themeManager.getDrawable2(imageName) : null;
        if (image != null) {
            setImageDrawable(image);
        } else if (defaultImageId != 0) {
            setImageResource(defaultImageId);
        }
        Drawable background = backgroundName != null ? themeManager.getDrawable2(backgroundName) : null;
        if (background != null) {
            setBackground(background);
        }
    }
}
