/*
 * Draws a sweep gradient of the LED's colours that rotates around the view centre and shows only
 * outside an inset rounded rectangle. setSize builds the gradient and the rectangle, and draw
 * returns early until it has run. Each draw call paints the current frame, then advances the
 * rotation angle by the animator's output.
 */
package keyboard.effect;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;

import com.raltanor.keyboardtheme.Led;
import com.bralerix.application.AppContext;

import app.core.ColorArrays;
import app.core.DensityUtils;
import app.led.LedAnimation;
import app.led.PulseAnimator;

import kotlin.jvm.internal.Intrinsics;

public final class SweepRotateEffect implements LedAnimation {
    private SweepGradient sweep;
    private float angle;
    private final int inset;
    private final Paint paint;
    private RectF borderRect;
    private final Rect rect;
    private final int[] colors;
    private final PorterDuffXfermode xferMode;
    private final PulseAnimator animator;

    private int width;
    private int height;

    public SweepRotateEffect(Led led) {
        Intrinsics.checkNotNullParameter(led, "led");
        // Inset of the rounded rectangle, 5 dp converted to pixels.
        this.inset = DensityUtils.dpToPx(AppContext.getInstance().getContext(), 5.0f);
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.rect = new Rect();
        int[] intArray = ColorArrays.convertKbShaderColors(led.getColors());
        Intrinsics.checkNotNullExpressionValue(intArray, "convertKbShaderColors(...)");
        this.colors = intArray;
        this.xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        this.animator = new PulseAnimator(10.0f, 80.0f, null, 0L, 12, null);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF borderRect;
        SweepGradient shader;

        Intrinsics.checkNotNullParameter(canvas, "canvas");
        shader = this.sweep;
        if (shader == null) return;
        borderRect = this.borderRect;
        if (borderRect == null) return;

        this.paint.setShader(null);
        this.paint.setXfermode(null);
        // This fill uses the paint's plain colour, which is never set here; its only job is to
        // mark the area the gradient must avoid.
        canvas.drawRoundRect(borderRect, 10.0f, 10.0f, this.paint);

        // Draw the rotated gradient only outside the rounded rect.
        this.paint.setShader(shader);
        this.paint.setXfermode(this.xferMode);
        // Rotating the canvas rather than the shader turns the gradient; the matching negative
        // rotate below restores the canvas for later drawing.
        canvas.rotate(this.angle, this.width / 2.0f, this.height / 2.0f);
        float centerX = this.width / 2.0f;
        float centerY = this.height / 2.0f;
        // Half the diagonal, so the circle covers the whole view at any angle; a 300 by 400 view
        // gives 250.
        double radius = Math.sqrt(Math.pow(this.width, 2.0d) + Math.pow(this.height, 2.0d)) / 2.0d;
        canvas.drawCircle(centerX, centerY, (float) radius, this.paint);
        canvas.rotate(-this.angle, this.width / 2.0f, this.height / 2.0f);

        float update = animator.update(30L);
        // The modulo keeps the angle within one turn.
        this.angle = (this.angle + update) % 360;
    }

    @Override
    public long getDuration() {
        return 30L;
    }

    @Override
    public void start() {
        PulseAnimator.addDurationDefault(this.animator, 0L, 1, null);
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // Null positions spread the colours evenly around the centre; the gradient is rebuilt on
        // every size change.
        this.sweep = new SweepGradient(width / 2.0f, height / 2.0f, this.colors, null);
        this.rect.set(this.inset, this.inset, width - this.inset, height - this.inset);
        this.borderRect = new RectF(this.rect);
    }

    @Override
    public boolean isRunning() {
        return animator.isActive();
    }

    @Override
    public void reset() {
        animator.reset();
    }
}
