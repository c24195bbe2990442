/*
 * Paints a rounded rectangle whose fill comes from a color specification string.
 * ColorArrays.parseColors turns the string into colors: null gives a placeholder fill, one color a
 * solid fill, and more a diagonal gradient. updateShader runs both when the string changes and on
 * each size change, because the gradient needs the view size; until a size is known a multi-color
 * string shows the placeholder. setColors ignores a string equal to the current one.
 */
package com.bralerix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.wallpapers.ai.live.icons.themes.keyboards.R;
import res.StyleableAttrs;
import app.core.ColorArrays;
import kotlin.jvm.internal.Intrinsics;
public final class CardNeonColorsView extends View {
    /**
     * Last string given to setColors, null until the first call; compared to skip repeated values.
     */
    private String colorsSpec;
    private int viewWidth;
    private int viewHeight;
    private float cornerRadius;
    private final Paint fillPaint;
    private int[] gradientColors;
    /**
     * Fill used when there are no parsed colors, or no size yet for a gradient.
     */
    private final int placeholderColor;
    private final RectF bounds;

    public CardNeonColorsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.placeholderColor = getResources().getColor(R.color.neon_placeholder_color);
        this.bounds = new RectF();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(this.placeholderColor);
        this.fillPaint.setShader(null);
        // Attributes are read only with a non-null context; index 0 is the corner radius in whole
        // pixels, default 0.
        TypedArray typedArrayObtainStyledAttributes = context != null ? context.obtainStyledAttributes(attributeSet, StyleableAttrs.CardNeonColorsView, 0, 0) : null;
        if (typedArrayObtainStyledAttributes != null) {
            this.cornerRadius = typedArrayObtainStyledAttributes.getDimensionPixelSize(0, 0);
            typedArrayObtainStyledAttributes.recycle();
        }
    }

    private final void updateShader() {
        int[] iArrD = ColorArrays.parseColors(this.colorsSpec);
        this.gradientColors = iArrD;
        if (iArrD == null) {
            this.fillPaint.setShader(null);
            this.fillPaint.setColor(this.placeholderColor);
        } else {
            // A single color needs no size, so it is applied as a solid fill even before
            // onSizeChanged.
            if (iArrD != null && iArrD.length == 1) {
                this.fillPaint.setShader(null);
                Paint paint = this.fillPaint;
                int[] iArr = this.gradientColors;
                paint.setColor(iArr != null ? iArr[0] : this.placeholderColor);
                return;
            }
            if (iArrD != null) {
                // A gradient needs a non-zero size, so the placeholder shows until onSizeChanged
                // calls this again.
                if (this.viewWidth > 0 && this.viewHeight > 0) {
                    // Runs from top-left to bottom-right with evenly spaced stops; the shader
                    // replaces the paint color set earlier.
                    this.fillPaint.setShader(new LinearGradient(0.0f, 0.0f, this.viewWidth, this.viewHeight, iArrD, (float[]) null, Shader.TileMode.CLAMP));
                } else {
                    this.fillPaint.setShader(null);
                    this.fillPaint.setColor(this.placeholderColor);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // bounds stays empty until the first size change, so nothing visible is drawn before then.
        canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.fillPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        this.bounds.set(0.0f, 0.0f, w, h);
        updateShader();
    }

    public final void setColors(String colors) {
        Intrinsics.checkNotNullParameter(colors, "colors");
        if (Intrinsics.areEqual(this.colorsSpec, colors)) {
            return;
        }
        this.colorsSpec = colors;
        updateShader();
        // postInvalidate schedules the redraw on the UI thread, so this also works when called off
        // it.
        postInvalidate();
    }
}
