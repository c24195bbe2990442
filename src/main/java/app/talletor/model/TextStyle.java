package app.talletor.model;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

import com.bralerix.wallpaper.custom.SaveResult;

/**
 * Mutable set of text styling choices, passed along with touch events to the font listener.
 */
public final class TextStyle {
    private int letterSpacing;

    private boolean italic;

    private boolean shadowed;

    private boolean underlined;

    private int color;

    private String text;

    private int shadowColor;

    private float curvature;

    /**
     * Required in both the constructor and the setter, so it is never expected to be null.
     */
    @NonNull
    private SaveResult textTab;

    private boolean bold;

    private Typeface typeface;

    /**
     * Arguments run text, color, typeface, shadowColor, curvature, textTab, then italic, bold,
     * shadowed, underlined, then letterSpacing. The four flags are positional booleans, so
     * swapping two still compiles and quietly changes the style.
     */
    public TextStyle(String text, int color, Typeface typeface,
                     int shadowColor, float curvature,
                     @NonNull SaveResult textTab, boolean italic,
                     boolean bold, boolean shadowed, boolean underlined, int letterSpacing) {
        this.text = text;
        this.color = color;
        this.typeface = typeface;
        this.shadowColor = shadowColor;
        this.curvature = curvature;
        this.textTab = textTab;
        this.italic = italic;
        this.bold = bold;
        this.shadowed = shadowed;
        this.underlined = underlined;
        this.letterSpacing = letterSpacing;
    }

    public final int getLetterSpacing() {
        return letterSpacing;
    }

    public final int getColor() {
        return color;
    }

    public final String getText() {
        return text;
    }

    public final int getShadowColor() {
        return shadowColor;
    }

    public final float getCurvature() {
        return curvature;
    }

    @NonNull
    public final SaveResult getTextTab() {
        return textTab;
    }

    public final Typeface getTypeface() {
        return typeface;
    }

    public final boolean isItalic() {
        return italic;
    }

    public final boolean isShadowed() {
        return shadowed;
    }

    public final boolean isUnderlined() {
        return underlined;
    }

    public final boolean isBold() {
        return bold;
    }

    public final void setLetterSpacing(int letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public final void setItalic(boolean italic) {
        this.italic = italic;
    }

    public final void setShadowed(boolean shadowed) {
        this.shadowed = shadowed;
    }

    public final void setUnderlined(boolean underlined) {
        this.underlined = underlined;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public final void setCurvature(float curvature) {
        this.curvature = curvature;
    }

    public final void setTextTab(@NonNull SaveResult textTab) {
        this.textTab = textTab;
    }

    public final void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public final void setBold(boolean bold) {
        this.bold = bold;
    }
}
