package qualabex;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bralerix.DrawableElement;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.raltanor.keyboardtheme.Led;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.led.LedEffect;
import obletra.PhysicsRenderer;

/** The LED key effects draw a pressed key, and the physics box preview drops its elements. */
@RunWith(RobolectricTestRunner.class)
public class LedAndBoxDrawTest {

    /** Counts what is drawn and remembers each translation. */
    static class RecordingCanvas extends Canvas {
        int draws;
        final List<float[]> translations = new ArrayList<>();

        RecordingCanvas() {
            super(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        }

        @Override public void drawRect(float l, float t, float r, float b, Paint p) { draws++; }
        @Override public void drawRect(RectF rect, Paint p) { draws++; }
        @Override public void drawRoundRect(RectF rect, float rx, float ry, Paint p) { draws++; }
        @Override public void drawRoundRect(float l, float t, float r, float b, float rx, float ry, Paint p) { draws++; }
        @Override public void drawPath(Path path, Paint p) { draws++; }
        @Override public void drawBitmap(Bitmap bitmap, float left, float top, Paint p) { draws++; }
        @Override public void drawColor(int color) { draws++; }
        @Override public void translate(float dx, float dy) { translations.add(new float[]{dx, dy}); }
    }

    @Test
    public void ledEffectsDrawAPressedKey() {
        KeyboardKey key = new KeyboardKey('a', "a", null, null, 0, 0, 40, 60, false, false);
        key.setRowPosition(1, 10);
        Led led = new Led(null, 0.5f, 1f, 1f, 0, 0, null);
        Led red = new Led("#FF0000", 0.5f, 1f, 1f, 0, 0, null);
        // the effects of lighting types 1 to 10 and the default, as LedEffectFactory picks them
        LedEffect[] effects = {
                new LedSweepRenderer(led, 255), new SweepStrokeEffect(led), new AnimatedGradientBackground(led, 255),
                new SweepLedEffect(led, 255), new GradientKeyEffect(led, 255), new FadeKeyEffect(led, 255), new RotatingGradientEffect(led, 255),
                new LedSweepEffect(led, 255), new LedBounceEffect(led, 255), new TintEffect(255),
                new LinearLedEffect(led, 255),
                // types 1, 2 and 4 and the default again, for an LED of one colour
                new LedSweepRenderer(red, 255), new SweepStrokeEffect(red), new SweepLedEffect(red, 255), new LinearLedEffect(red, 255)};
        for (LedEffect effect : effects) {
            effect.setSize(400, 300);
            effect.setKey(key);
            effect.setState(false, true, false, false);
            RecordingCanvas canvas = new RecordingCanvas();
            effect.draw(canvas);
            effect.drawKey(key, new ColorDrawable(Color.GRAY), canvas, 0, 0, 40, 60);
            assertTrue(effect.getClass().getSimpleName() + " draws", canvas.draws > 0);
        }
    }

    @Test
    public void boxPreviewDropsItsElements() {
        PhysicsRenderer renderer = new PhysicsRenderer();
        Drawable ball = new ColorDrawable(Color.RED) {
            @Override public int getIntrinsicWidth() { return 40; }
            @Override public int getIntrinsicHeight() { return 40; }
        };
        renderer.setSize(400, 300);
        renderer.addElement(new DrawableElement(ball, 1f, true));
        renderer.start();
        float firstY = 0;
        float lastY = 0;
        for (int frame = 0; frame < 30; frame++) {
            RecordingCanvas canvas = new RecordingCanvas();
            renderer.draw(canvas);
            assertTrue(canvas.draws > 0);
            // the first translation of a frame moves to the element's centre
            float y = canvas.translations.get(0)[1];
            if (frame == 0) {
                firstY = y;
            }
            lastY = y;
        }
        assertTrue("the element falls: " + firstY + " -> " + lastY, lastY > firstY + 10);
        // Turned, the element falls to the new bottom edge.
        renderer.setSize(300, 400);
        for (int frame = 0; frame < 180; frame++) {
            RecordingCanvas canvas = new RecordingCanvas();
            renderer.draw(canvas);
            lastY = canvas.translations.get(0)[1];
        }
        assertTrue("turned: " + lastY, lastY > 340 && lastY < 400);
    }
}
