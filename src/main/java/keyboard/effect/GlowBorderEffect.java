/*
 * Animates a keyboard border that steps through the LED's colours and pauses on each colour to
 * pulse a glow. Each draw call first updates state. When progress lies between gradient stops, it
 * advances progress and blends the colour. When progress sits exactly on a stop, it grows
 * glowRadius and then shrinks it before stepping off. It then paints the current colour outside a
 * rounded rectangle and strokes a border whose shadow layer is sized by glowRadius. setSize must
 * run before draw paints anything, and reset restores the starting colour, progress and glow.
 */
package keyboard.effect;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import com.raltanor.keyboardtheme.Led;
import com.bralerix.application.AppContext;

import app.core.ColorArrays;
import app.core.DensityUtils;
import app.led.LedAnimation;
import app.led.PulseAnimator;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class GlowBorderEffect implements LedAnimation {
    /**
     * Border stroke width and peak glow radius, 5 dp and 8 dp converted to pixels.
     */
    private final int strokeWidth;
    private final int glowMax;
    /**
     * Comparing glowRadius with prevGlowRadius gives the glow's direction: rising while the
     * current value is not below the previous one, falling otherwise.
     */
    private float glowRadius;
    private float prevGlowRadius;
    private float glowStep;

    public GlowBorderEffect(Led led) {
        Intrinsics.checkNotNullParameter(led, "led");
        this.strokeWidth = DensityUtils.dpToPx(AppContext.getInstance().getContext(), 5.0f);
        this.glowMax = DensityUtils.dpToPx(AppContext.getInstance().getContext(), 8.0f);
        this.rect = new Rect();
        int[] intArray = ColorArrays.convertKbShaderColors(led.getColors());
        Intrinsics.checkNotNullExpressionValue(intArray, "convertKbShaderColors(...)");
        this.colors = intArray;
        // Falls back to a fixed colour when the LED supplies no colours, so the paint always has
        // one.
        this.currentColor = (!(this.colors.length == 0)) ? ArraysKt.first(this.colors) : -65536;
        Paint paint = new Paint();
        paint.setColor(this.currentColor);
        paint.setAntiAlias(true);
        paint.setDither(true);
        this.paint = paint;
        this.colorStep = 0.2f;
        // computeStops overwrites colorStep, so the 0.2 set just above is replaced before
        // progressStep reads it.
        this.stops = computeStops();
        // Ten steps per colour segment when the update factor is one; with three colours colorStep
        // is 0.5 and progressStep 0.05.
        this.progressStep = this.colorStep / 10.0f;
        // The glow changes by a tenth of glowMax per frame at factor one, so a full rise takes
        // about ten frames.
        this.glowStep = this.glowMax / 10.0f;
        this.xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        this.animator = new PulseAnimator(1.0f, 2.5f, new LinearInterpolator(), 0L, 8, null);
    }

    private final Rect rect;
    private RectF borderRect;
    private final Paint paint;
    private final int[] colors;
    private final PorterDuffXfermode xferMode;
    private final PulseAnimator animator;

    private int width;
    private int height;

    private float progress;
    private float colorStep;
    private final float[] stops;
    private final float progressStep;

    private int currentColor;

    // Evenly spaced gradient positions, one per colour.
    private final float[] computeStops() {
        float[] result = new float[this.colors.length];
        // With n colours the gap is 1/(n-1), giving stops 0, 0.5 and 1 for three colours. A single
        // colour gets gap 0, one stop at 0 and progressStep 0, so progress never leaves that stop
        // and the effect only pulses.
        this.colorStep = this.colors.length > 1 ? 1.0f / (this.colors.length - 1) : 0.0f;
        int len = this.colors.length;
        for (int i = 0; i < len; i++) {
            result[i] = i * this.colorStep;
        }
        return result;
    }

    /**
     * Position of p within [min, max] as a 0 to 1 fraction; callers pass only neighbouring stops,
     * which differ whenever there are two or more colours.
     */
    private final float fraction(float p, float min, float max) {
        return (p - min) / (max - min);
    }

    /**
     * Finds the first stop at or above p and blends from the previous stop's colour; for stops 0,
     * 0.5, 1 and p 0.75 it blends colours 1 and 2 at fraction 0.5. Returns 0 when no stop is
     * reached.
     */
    private final int colorAt(float p) {
        if (p >= 1.0f) return this.colors[this.colors.length - 1];
        float[] stops = this.stops;
        int len = stops.length;
        for (int i = 0; i < len; i++) {
            float stop = stops[i];
            if (p <= stop) {
                if (i == 0) return ArraysKt.first(this.colors);
                return blendColor(this.colors[i - 1], this.colors[i], fraction(p, stops[i - 1], stop));
            }
        }
        return 0;
    }

    private final int blendColor(int c1, int c2, float s) {
        // Linear interpolation per channel, rounded by adding 0.5 before truncation, with alpha
        // forced opaque; red from 0 to 255 at s 0.5 gives 128.
        return Color.argb(255, (int) (Color.red(c1) + ((Color.red(c2) - Color.red(c1)) * s + 0.5d)),
                (int) (Color.green(c1) + ((Color.green(c2) - Color.green(c1)) * s + 0.5d)),
                (int) (Color.blue(c1) + ((Color.blue(c2) - Color.blue(c1)) * s + 0.5d)));
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        RectF borderRect = this.borderRect;
        if (borderRect == null) return;

        // The animator's output for half the frame duration, 20, scales both the colour step and
        // the glow step for this frame.
        float updated = animator.update(getDuration() / 2);

        float[] stops = this.stops;
        int len = stops.length;
        int i = 0;
        // Exact float equality is relied on here; a crossing snaps progress to the stop's own
        // stored value further down.
        while (true) {
            if (i >= len) {
                i = -1;
                break;
            } else if (this.progress == stops[i]) {
                break;
            } else {
                i++;
            }
        }

        if (i < 0) {
            // Between stops: advance the colour, snapping to a stop once one is crossed.
            int prev = (int) Math.floor(this.progress / this.colorStep);
            this.progress += this.progressStep * updated;
            if (this.progress > 1.0f) {
                this.progress = 0.0f;
            }
            float position = this.progress / this.colorStep;
            int curr = (int) Math.floor(position);
            if (prev != curr) {
                // With stops 0, 0.5, 1, progress 0.48 plus 0.05 gives 0.53, so the floor moves
                // from 0 to 1; progress snaps to 0.5 and the next frame takes the glow branch. A
                // wrap past 1 gives curr 0, which differs from a nonzero prev, so progress snaps
                // to the first stop.
                this.progress = this.stops[curr];
                this.currentColor = this.colors[curr];
            } else {
                this.currentColor = colorAt(this.progress);
            }
            this.paint.setColor(this.currentColor);
        } else {
            // On a stop: pulse the glow up and back down before moving on.
            float newStroke = this.glowRadius;
            float radius = this.glowRadius;
            // Falling: keep shrinking while the radius is positive, then clear the glow and move
            // progress one unscaled step past the stop so the next frame takes the colour branch.
            if (radius < this.prevGlowRadius) {
                this.prevGlowRadius = radius;
                if (newStroke > 0.0f) {
                    this.glowRadius = radius - (updated * this.glowStep);
                } else {
                    this.glowRadius = 0.0f;
                    this.prevGlowRadius = 0.0f;
                    // From the last stop at 1.0 this goes above 1 and wraps to 0, the first stop,
                    // so the first colour pulses next.
                    this.progress += this.progressStep;
                    if (this.progress > 1.0f) {
                        this.progress = 0.0f;
                    }
                    this.currentColor = colorAt(this.progress);
                    this.paint.setColor(this.currentColor);
                }
            } else {
                this.prevGlowRadius = radius;
                // Rising: grow until glowMax is reached, then take one step down; that drop below
                // prevGlowRadius sends later frames to the falling branch.
                if (newStroke < this.glowMax) {
                    this.glowRadius = radius + (updated * this.glowStep);
                } else {
                    this.glowRadius = radius - (updated * this.glowStep);
                }
            }
        }

        // Clears the xfermode, stroke style and shadow left by the previous frame's border pass so
        // this fill is plain.
        this.paint.setXfermode(null);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.clearShadowLayer();
        canvas.drawRoundRect(0, 0, this.width, this.height, 20.0f, 20.0f, this.paint);
        // SRC_OUT keeps the source only where the destination is transparent, so this rectangle
        // clears the area the rounded fill just covered and colours only what it left uncovered,
        // such as the corners.
        this.paint.setXfermode(this.xferMode);
        canvas.drawRect(0, 0, this.width, this.height, this.paint);
        this.paint.setXfermode(null);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        // The last falling step can push the radius below zero, so it is clamped here.
        this.paint.setShadowLayer(RangesKt.coerceAtLeast(this.glowRadius, 0.0f), 0.0f, 0.0f, this.currentColor);
        canvas.drawRoundRect(borderRect, 10.0f, 10.0f, this.paint);
    }

    @Override
    public long getDuration() {
        return 40L;
    }

    @Override
    public void start() {
        PulseAnimator.addDurationDefault(this.animator, 0L, 1, null);
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // Insetting by half the stroke width keeps the outer edge of the centred stroke on the
        // view bounds.
        int inset = this.strokeWidth / 2;
        this.rect.set(inset, inset, width - inset, height - inset);
        this.borderRect = new RectF(this.rect);
    }

    @Override
    public boolean isRunning() {
        return animator.isActive();
    }

    @Override
    public void reset() {
        progress = 0.0f;
        glowRadius = 0.0f;
        prevGlowRadius = 0.0f;
        // Uses the same fallback colour as the constructor.
        currentColor = (!(colors.length == 0)) ? ArraysKt.first(colors) : -65536;
        paint.setColor(currentColor);
        animator.reset();
    }
}
