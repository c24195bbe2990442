// Stand-in for the Scissors crop view (com.lyft.android:scissors), which no registry serves here: an
// image view with a viewport of a set ratio; the image covers it, a drag moves it, and crop() cuts
// out what the viewport shows.
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropBorderView extends ImageView {
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF viewport = new RectF();
    private float viewportRatio = 1f;
    private Bitmap bitmap;
    private float scale = 1f;
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;

    public CropBorderView(Context context) {
        this(context, null);
    }

    public CropBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(Color.argb(0x99, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /** The viewport's width divided by its height. */
    public void setViewportRatio(float ratio) {
        viewportRatio = ratio > 0 ? ratio : 1f;
        layoutViewport();
        invalidate();
    }


    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        layoutViewport();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutViewport();
    }

    /** The largest rect of the ratio inside the padding, centred; the image scaled to cover it. */
    private void layoutViewport() {
        float availW = getWidth() - getPaddingLeft() - getPaddingRight();
        float availH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (availW <= 0 || availH <= 0) {
            return;
        }
        float w = availW;
        float h = w / viewportRatio;
        if (h > availH) {
            h = availH;
            w = h * viewportRatio;
        }
        float left = getPaddingLeft() + (availW - w) / 2;
        float top = getPaddingTop() + (availH - h) / 2;
        viewport.set(left, top, left + w, top + h);
        if (bitmap != null) {
            scale = Math.max(w / bitmap.getWidth(), h / bitmap.getHeight());
            offsetX = viewport.centerX() - bitmap.getWidth() * scale / 2;
            offsetY = viewport.centerY() - bitmap.getHeight() * scale / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
        canvas.drawRect(0, 0, getWidth(), viewport.top, dimPaint);
        canvas.drawRect(0, viewport.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, viewport.top, viewport.left, viewport.bottom, dimPaint);
        canvas.drawRect(viewport.right, viewport.top, getWidth(), viewport.bottom, dimPaint);
        canvas.drawRect(viewport, borderPaint);
    }

    /** A drag moves the image, never so far that the viewport shows past its edges. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float w = bitmap.getWidth() * scale;
                float h = bitmap.getHeight() * scale;
                offsetX = clamp(offsetX + event.getX() - lastX, viewport.right - w, viewport.left);
                offsetY = clamp(offsetY + event.getY() - lastY, viewport.bottom - h, viewport.top);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** The part of the image inside the viewport, or null before an image and a size are set. */
    public Bitmap crop() {
        if (bitmap == null || viewport.isEmpty()) {
            return null;
        }
        int left = Math.max(0, Math.round((viewport.left - offsetX) / scale));
        int top = Math.max(0, Math.round((viewport.top - offsetY) / scale));
        int width = Math.min(bitmap.getWidth() - left, Math.round(viewport.width() / scale));
        int height = Math.min(bitmap.getHeight() - top, Math.round(viewport.height() / scale));
        if (width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }
}
