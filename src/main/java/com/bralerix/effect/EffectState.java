package com.bralerix.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.List;

import app.effect.EffectAnimation;

/**
 * One particle of a LedEffectFactory burst: where it is, how it moves, and the values its
 * animations write (floatValue is the drawn scale, intValue the alpha).
 */
public class EffectState {
    public float scale = 1f;
    public float floatValue = 1f;
    public int intValue = 255;

    float startX;
    float startY;
    float x;
    float y;
    float speedX;
    float speedY;
    float accelX;
    float accelY;
    float rotation;

    private final Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    EffectState(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Moves the particle to its place at time ms after its start and runs the animations. */
    void update(long time, List<EffectAnimation> animations) {
        x = startX + speedX * time + accelX * time * time;
        y = startY + speedY * time + accelY * time * time;
        floatValue = scale;
        intValue = 255;
        for (EffectAnimation animation : animations) {
            animation.apply(this, time);
        }
    }

    float distanceFromStart() {
        return (float) Math.hypot(x - startX, y - startY);
    }

    void draw(Canvas canvas) {
        int halfW = bitmap.getWidth() / 2;
        int halfH = bitmap.getHeight() / 2;
        matrix.reset();
        matrix.postRotate(rotation, halfW, halfH);
        matrix.postScale(floatValue, floatValue, halfW, halfH);
        matrix.postTranslate(x - halfW, y - halfH);
        paint.setAlpha(Math.max(0, Math.min(255, intValue)));
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
