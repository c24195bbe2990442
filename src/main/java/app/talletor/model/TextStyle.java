/*
 * Holds the style of one text element: its string, an int position, typeface, colour, size, a
 * SaveResult tab, the italic, bold, strike-through and underline flags, and an int blend. Each
 * field has a getter and a setter that assign as given, with no checks and nothing computed.
 * CurvedTextView.onTouch forwards an instance to its FontListener.
 */
package app.talletor.model;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

import com.bralerix.wallpaper.custom.SaveResult;

public final class TextStyle {
    /**
     * Any int is accepted, and nothing here interprets it.
     */
    private int blend;

    private boolean italic;

    private boolean strikeThrough;

    private boolean underline;

    private int position;

    private String text;

    private int textColor;

    /**
     * Stored as given, with no range enforced.
     */
    private float textSize;

    @NonNull
    private SaveResult textTab;

    private boolean bold;

    /**
     * May be null, since no annotation restricts it.
     */
    private Typeface typeface;

    /**
     * Arguments run text, position, typeface, textColor, textSize, textTab, then italic, bold,
     * strikeThrough, underline, then blend. The four flags are positional booleans, so
     * swapping two still compiles and quietly changes the style.
     */
    public TextStyle(String text, int position, Typeface typeface,
                     int textColor, float textSize,
                     @NonNull SaveResult textTab, boolean italic,
                     boolean bold, boolean strikeThrough, boolean underline, int blend) {
        this.text = text;
        this.position = position;
        this.typeface = typeface;
        this.textColor = textColor;
        this.textSize = textSize;
        this.textTab = textTab;
        this.italic = italic;
        this.bold = bold;
        this.strikeThrough = strikeThrough;
        this.underline = underline;
        this.blend = blend;
    }

    public final int getBlend() {
        return blend;
    }

    public final int getPosition() {
        return position;
    }

    public final String getText() {
        return text;
    }

    public final int getTextColor() {
        return textColor;
    }

    public final float getTextSize() {
        return textSize;
    }

    @NonNull
    public final SaveResult getTextTab() {
        return textTab;
    }

    public final Typeface getTypeface() {
        return typeface;
    }

    public final boolean getItalic() {
        return italic;
    }

    public final boolean getStrikeThrough() {
        return strikeThrough;
    }

    public final boolean getUnderline() {
        return underline;
    }

    public final boolean getBold() {
        return bold;
    }

    /**
     * The setters only change this holder and notify nothing.
     */
    public final void setBlend(int blend) {
        this.blend = blend;
    }

    public final void setItalic(boolean italic) {
        this.italic = italic;
    }

    public final void setStrikeThrough(boolean strikeThrough) {
        this.strikeThrough = strikeThrough;
    }

    public final void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public final void setTextSize(float textSize) {
        this.textSize = textSize;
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
