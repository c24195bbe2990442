/*
 * Horizontal color picker: a rounded bar painted with a gradient through a list of color stops,
 * with a thumb drawable the user drags along it. Touch moves the thumb, turns its x into a 0..1
 * progress, and colorAt blends the two nearest stops into the picked color, which is kept in
 * indicatorPaint and passed to the listener. setColor goes the other way, mapping a color's hue to
 * an x through positionForColor. The gradient shader is built in onSizeChanged, and the first
 * onDraw moves the thumb to a fixed default color's position.
 */
package com.bralerix.wallpaper.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;
public final class ColorBar extends View {
    /**
     * True until the first onDraw, which then places the thumb once at a fixed default color's
     * position.
     */
    private boolean initPending;
    /**
     * Color stops, evenly spaced along the bar; colorAt reads index + 1, so at least two stops are
     * needed.
     */
    private int[] gradientColors;
    private int barHeight;
    private LinearGradient gradient;
    private Paint gradientPaint;
    /**
     * Holds the current picked color for getColor; drawing uses the thumb drawable, not this
     * paint.
     */
    private Paint indicatorPaint;
    /**
     * Thumb center in view pixels; onDraw clamps it to the bar's ends and samples the color there.
     */
    private float indicatorX;
    private float endPadding;
    private float startPadding;
    /**
     * Reused on every draw rather than allocated per frame.
     */
    private RectF barRect;
    private Drawable thumbDrawable;
    private float cornerRadius;
    /**
     * Height of the drawn bar, centered vertically inside the fixed barHeight.
     */
    private int indicatorHeight;
    private OnColorChangeListener colorChangeListener;

    public ColorBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.gradientColors = new int[]{Color.parseColor("#000000"), Color.parseColor("#FFFF0201"), Color.parseColor("#FFFF7D02"), Color.parseColor("#FFFCFF04"), Color.parseColor("#FF53FF54"), Color.parseColor("#FF61FFFF"), Color.parseColor("#FF4885FF"), Color.parseColor("#FFFF1BFF"), Color.parseColor("#FFFFFFFF")};
        // This is also the view's measured height, see onMeasure; at density 2.0 it is 56 px.
        this.barHeight = (int) dpToPx(28);
        this.indicatorHeight = (int) dpToPx(14);
        this.barRect = new RectF();
        this.gradientPaint = new Paint();
        this.indicatorPaint = new Paint();
        this.indicatorX = dpToPx(10);
        this.cornerRadius = dpToPx(13);
        this.initPending = true;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attributeSet");
        // Attribute index 1 is a color array resource, index 2 the corner radius and index 0 the
        // bar height; each falls back to the defaults set above.
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ColorBar);
        Intrinsics.checkNotNullExpressionValue(typedArrayObtainStyledAttributes, "obtainStyledAttributes(...)");
        int resourceId = typedArrayObtainStyledAttributes.getResourceId(1, 0);
        // A resource id of 0 means no array was given, so the built-in stops stay.
        if (resourceId != 0) {
            this.gradientColors = resolveColors(resourceId);
        }
        this.cornerRadius = typedArrayObtainStyledAttributes.getDimension(2, dpToPx(13));
        this.indicatorHeight = (int) typedArrayObtainStyledAttributes.getDimension(0, dpToPx(14));
        // Released once read; the TypedArray must not be touched after this.
        typedArrayObtainStyledAttributes.recycle();
        this.gradientPaint.setAntiAlias(true);
        this.indicatorPaint.setAntiAlias(true);
        // This drawable's minimum width sets the bar's horizontal inset and the touch range.
        this.thumbDrawable = ContextCompat.getDrawable(context, R.drawable.ic_diy_size_progress);
    }

    /**
     * Fraction of color's hue between the hues of startColor and endColor. For example, hues 30, 0 and 60 give (30 -
     * 0) / (60 - 0) = 0.5.
     */
    private final float hueRatio(int color, int startColor, int endColor) {
        float[] hsv = new float[3];
        float[] startHsv = new float[3];
        float[] endHsv = new float[3];
        Color.colorToHSV(color, hsv);
        Color.colorToHSV(startColor, startHsv);
        Color.colorToHSV(endColor, endHsv);
        float hue = hsv[0];
        float startHue = startHsv[0];
        return (hue - startHue) / (endHsv[0] - startHue);
    }

    /**
     * Maps a color to an x on the track: finds the first pair of neighbouring stops whose hues
     * bracket the color's hue, adds the fraction from hueRatio to that pair's index, and scales by
     * the segment length. With 9 stops each segment is 1/8 = 0.125; a color halfway through
     * segment 2 on an 800 px track with zero padding gives (2 + 0.5) * 0.125 * 800 = 250. A hue
     * that falls in no pair returns startPadding.
     */
    private final float positionForColor(int color) {
        float length = 1.0f / (this.gradientColors.length - 1);
        int last = this.gradientColors.length - 1;
        // A pair whose end hue is lower than its start hue never matches, because isHueBetween
        // does not wrap around 360.
        for (int first = 0; first < last; first++) {
            int startColor = this.gradientColors[first];
            int endColor = this.gradientColors[first + 1];
            if (isHueBetween(color, startColor, endColor)) {
                return this.startPadding + ((first + hueRatio(color, startColor, endColor)) * length * (getWidth() - this.startPadding - this.endPadding));
            }
        }
        return this.startPadding;
    }

    /**
     * In the layout editor the array is read as strings and parsed, and a malformed entry makes
     * Color.parseColor throw. At runtime, entries that are not colors fall back to opaque black.
     */
    private final int[] resolveColors(int resId) {
        if (isInEditMode()) {
            String[] stringArray = getContext().getResources().getStringArray(resId);
            Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
            int[] colors = new int[stringArray.length];
            for (int index = 0; index < stringArray.length; index++) {
                colors[index] = Color.parseColor(stringArray[index]);
            }
            return colors;
        }
        TypedArray typedArrayObtainTypedArray = getContext().getResources().obtainTypedArray(resId);
        Intrinsics.checkNotNullExpressionValue(typedArrayObtainTypedArray, "obtainTypedArray(...)");
        int[] colors = new int[typedArrayObtainTypedArray.length()];
        int count = typedArrayObtainTypedArray.length();
        for (int index = 0; index < count; index++) {
            colors[index] = typedArrayObtainTypedArray.getColor(index, Color.BLACK);
        }
        typedArrayObtainTypedArray.recycle();
        return colors;
    }

    /**
     * Only hue is compared, inclusive on both ends; saturation and value are ignored, so grays,
     * whose hue is 0, match any pair that starts at hue 0.
     */
    private final boolean isHueBetween(int color, int startColor, int endColor) {
        float[] hsv = new float[3];
        float[] startHsv = new float[3];
        float[] endHsv = new float[3];
        Color.colorToHSV(color, hsv);
        Color.colorToHSV(startColor, startHsv);
        Color.colorToHSV(endColor, endHsv);
        return hsv[0] >= startHsv[0] && hsv[0] <= endHsv[0];
    }

    /**
     * Linear step from start toward end. For example, 0 to 255 at fraction = 0.5 gives 0 + round(127.5) = 128.
     */
    private final int lerpChannel(int start, int end, float fraction) {
        return start + MathKt.roundToInt(fraction * (end - start));
    }

    /**
     * Converts x to a fraction of the track and blends the two neighbouring stops. With 9 stops, a
     * fraction of 0.4 gives 3.2, so stops 3 and 4 are blended at 0.2. Within 2% of either end it
     * snaps to the end stop, which also keeps index + 1 inside the array. The result is always
     * opaque.
     */
    private final int colorAt(float x, int width) {
        float fraction = (x - this.startPadding) / (width - (this.startPadding + this.endPadding));
        if (fraction <= 0.02d) {
            return this.gradientColors[0];
        }
        if (fraction >= 0.98d) {
            return this.gradientColors[this.gradientColors.length - 1];
        }
        float length = fraction * (this.gradientColors.length - 1);
        int index = (int) length;
        float blend = length - index;
        int startColor = this.gradientColors[index];
        int endColor = this.gradientColors[index + 1];
        return Color.rgb(lerpChannel(Color.red(startColor), Color.red(endColor), blend), lerpChannel(Color.green(startColor), Color.green(endColor), blend), lerpChannel(Color.blue(startColor), Color.blue(endColor), blend));
    }

    /**
     * Rounds density * dp to whole pixels but returns a float; at density 2.75, 14 dp gives
     * round(38.5) = 39.
     */
    public final float dpToPx(int dp) {
        return MathKt.roundToInt(getResources().getDisplayMetrics().density * dp);
    }

    /**
     * Places the thumb at progress along the track between the paddings and recolors it; values
     * below 0 or above 1 change nothing. With zero padding and width 400, 0.25 puts the thumb at x
     * = 100.
     */
    public final void setProgress(float progress) {
        if (progress < 0.0f || progress > 1.0f) {
            return;
        }
        this.indicatorX = this.startPadding + ((getWidth() - this.startPadding - this.endPadding) * progress);
        // Sampled at the new x so getColor is current before the touch handler notifies the
        // listener.
        this.indicatorPaint.setColor(colorAt(this.indicatorX, getWidth()));
        invalidate();
    }

    public final int getColor() {
        return this.indicatorPaint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left;
        Float fValueOf;
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // Done here rather than in the constructor because positionForColor scales by getWidth(),
        // which is 0 until layout.
        if (this.initPending) {
            this.initPending = false;
            this.indicatorX = positionForColor(Color.parseColor("#FF55F14D"));
        }
        Drawable drawable = this.thumbDrawable;
        if (drawable != null) {
            // The bar starts half a thumb in from each side so the thumb stays fully visible at
            // either end.
            left = drawable.getMinimumWidth() / 2.0f;
        } else {
            left = 0.0f;
        }
        float width = getWidth();
        Drawable drawable2 = this.thumbDrawable;
        if (drawable2 != null) {
            fValueOf = Float.valueOf(drawable2.getMinimumWidth() / 2.0f);
        } else {
            fValueOf = null;
        }
        Float thumbHalfWidth = fValueOf;
        Intrinsics.checkNotNull(thumbHalfWidth);
        float right = width - thumbHalfWidth.floatValue();
        // Integer halves center the bar vertically; with barHeight 56 and indicatorHeight 28 the
        // bar spans y = 14 to 42.
        float top = (this.barHeight / 2) - (this.indicatorHeight / 2);
        float bottom = (this.barHeight / 2) + (this.indicatorHeight / 2);
        this.barRect.set(left, top, right, bottom);
        RectF rectF = this.barRect;
        float radius = this.cornerRadius;
        canvas.drawRoundRect(rectF, radius, radius, this.gradientPaint);
        float x = this.indicatorX;
        // Clamping keeps the thumb over the drawn bar after a size change or a setColor that lands
        // outside it.
        if (x < left) {
            this.indicatorX = left;
        } else if (x > right) {
            this.indicatorX = right;
        }
        // The picked color is recomputed from the clamped x on every draw.
        int iColorAt = colorAt(this.indicatorX, getWidth());
        this.indicatorPaint.setColor(iColorAt);
        Drawable drawable3 = this.thumbDrawable;
        if (drawable3 != null) {
            // The thumb is centered on indicatorX and drawn from the top at its own minimum
            // height.
            drawable3.setBounds((int) (this.indicatorX - (drawable3.getMinimumWidth() / 2)), 0, (int) (this.indicatorX + (drawable3.getMinimumWidth() / 2)), drawable3.getMinimumHeight());
            drawable3.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is fixed at barHeight whatever the parent allows.
        setMeasuredDimension(widthMeasureSpec, this.barHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans the full width 0..w with evenly spaced stops, the same mapping
        // colorAt uses when both paddings are 0, so the sampled color matches the gradient under
        // the thumb apart from colorAt's snaps near the ends.
        this.gradient = new LinearGradient(0.0f, 0.0f, w, 0.0f, this.gradientColors, (float[]) null, Shader.TileMode.CLAMP);
        this.gradientPaint.setShader(this.gradient);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Integer numValueOf;
        Float thumbWidth = null;
        if (motionEvent != null) {
            numValueOf = Integer.valueOf(motionEvent.getAction());
        } else {
            numValueOf = null;
        }
        // Only down and move update the thumb; up just redraws, and other actions such as cancel
        // are ignored.
        if ((numValueOf == null || numValueOf.intValue() != MotionEvent.ACTION_DOWN) && (numValueOf == null || numValueOf.intValue() != MotionEvent.ACTION_MOVE)) {
            if (numValueOf != null && numValueOf.intValue() == MotionEvent.ACTION_UP) {
                invalidate();
            }
        } else {
            // Keeps a scrolling parent from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            float x = motionEvent.getX();
            Drawable drawable = this.thumbDrawable;
            float minX = drawable != null ? drawable.getMinimumWidth() / 2.0f : getX();
            Drawable drawable2 = this.thumbDrawable;
            // x is kept within half a thumb of each edge, the same range as the drawn bar.
            float xCoerceIn = RangesKt.coerceIn(x, minX, getWidth() - (drawable2 != null ? drawable2.getMinimumWidth() / 2.0f : getX()));
            this.indicatorX = xCoerceIn;
            Drawable drawable3 = this.thumbDrawable;
            // Shifting by the half width and dividing by width minus a whole thumb turns that
            // range into 0..1; with width 400 and a 40 px thumb, x = 220 gives 200 / 360 ≈ 0.556.
            float offset = xCoerceIn - (drawable3 != null ? drawable3.getMinimumWidth() / 2.0f : getX());
            float width = getWidth();
            Drawable drawable4 = this.thumbDrawable;
            if (drawable4 != null) {
                thumbWidth = Float.valueOf(drawable4.getMinimumWidth());
            }
            Intrinsics.checkNotNull(thumbWidth);
            setProgress(offset / (width - thumbWidth.floatValue()));
            // Runs after setProgress so the listener receives the color at the new position.
            OnColorChangeListener onColorChangeListener = this.colorChangeListener;
            if (onColorChangeListener != null) {
                onColorChangeListener.onColorChanged(getColor());
            }
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Moves the thumb to the hue's position through positionForColor and stores the given color
     * for getColor.
     */
    public final void setColor(int color) {
        this.indicatorX = positionForColor(color);
        this.indicatorPaint.setColor(color);
        invalidate();
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public final void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        Intrinsics.checkNotNullParameter(onColorChangeListener, "onColorChangeListener");
        this.colorChangeListener = onColorChangeListener;
    }

    /**
     * Receives the opaque picked color on every down and move event.
     */
    public interface OnColorChangeListener {
        void onColorChanged(int color);
    }
}
