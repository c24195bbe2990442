package app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.theme.ThemeManager;

import com.bralerix.application.AppContext;
import com.bralerix.modularization.Font;

/**
 * The text sizes, colours, typeface and alpha a keyboard draws its keys with. The view keeps one
 * per keyboard (KeyboardView.getKeyParams) and KeyDrawer reads it for every key.
 */
public class KeyStyle {
    public Typeface typeface = Typeface.DEFAULT;
    /** Size of a one-letter label, in pixels. */
    public float textSize;
    /** Size of a longer label ("abc", "space"), in pixels. */
    public float labelTextSize;
    public float hintTextSize;
    public int textColor = Color.WHITE;
    public int functionalTextColor = Color.WHITE;
    public int hintTextColor = Color.LTGRAY;
    public int moreKeysHintColor = Color.LTGRAY;
    public int shadowColor = Color.TRANSPARENT;
    /** 0..255, applied to labels and icons. */
    public int alpha = 255;

    public KeyStyle(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, metrics);
        labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, metrics);
        hintTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, metrics);
    }

    /** Sizes follow the key height: a letter takes 40% of it, a word label 28%, a hint 20%. */
    public void updateForKeyHeight(int keyHeight) {
        if (keyHeight <= 0) {
            return;
        }
        textSize = keyHeight * 0.4f;
        labelTextSize = keyHeight * 0.28f;
        hintTextSize = keyHeight * 0.2f;
    }

    /**
     * Colours from the current theme: its key text colour for labels, its hint letter colour for
     * hints; the typeface of the chosen key font (the theme's, else the user's), or the default.
     */
    public void updateForTheme() {
        Typeface font = Font.getInstance().getFontType(AppContext.getInstance().getContext());
        typeface = font != null ? font : Typeface.DEFAULT;
        ThemeManager theme = ThemeManager.getInstance();
        ColorStateList text = theme.getColorStateList("keyTextColor");
        if (text != null) {
            textColor = text.getDefaultColor();
            functionalTextColor = textColor;
        }
        hintTextColor = theme.getInt("keyHintLetterColor", hintTextColor);
        shadowColor = theme.getInt("keyTextShadowColor", shadowColor);
    }
}
