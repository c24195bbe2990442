/*
 * Draws a looping bitmap animation in which each frame is held for frameStep calls to nextFrame.
 * Every frame is scaled so its height matches the canvas height.
 */
package app.sprite;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.List;

import app.overlay.FrameCanvas;

public final class AnimatedSprite {
    private final List frames;
    private final int frameStep;
    private final int frameCount;
    private final Matrix matrix;
    private Bitmap currentFrame;
    private int frameIndex;

    public AnimatedSprite(List frames, int frameStep) {
        this.frames = frames;
        this.frameStep = frameStep;
        this.currentFrame = (Bitmap)frames.get(0);
        // frameCount is the loop length in ticks; for example, 3 frames with frameStep 2 give 6.
        this.frameCount = this.frames.size() * this.frameStep;
        this.matrix = new Matrix();
    }

    public void draw(FrameCanvas graphicsPuz, double x, double y) {
        float scale = (float)graphicsPuz.getHeight() / (float)this.currentFrame.getHeight();
        this.matrix.setTranslate((float)x, (float)y);
        // Because postScale follows setTranslate, the translation is scaled too. The drawn
        // position is therefore (x*scale, y*scale), not (x, y).
        this.matrix.postScale(scale, scale);
        graphicsPuz.drawBitmap(this.currentFrame, this.matrix);
    }

    public void nextFrame() {
        // A single-frame list never advances, so frameIndex stays 0.
        if (this.frames.size() != 1) {
            int index = this.frameIndex;
            int step = this.frameStep;
            // Example with frameStep 2: ticks 0, 2 and 4 switch to frames 0, 1 and 2, ticks 1, 3
            // and 5 keep the current frame, and tick 6 wraps back to 0.
            if (index % step == 0) {
                this.currentFrame = (Bitmap)this.frames.get(index / step);
            }

            ++this.frameIndex;
            if (this.frameIndex >= this.frameCount) {
                this.frameIndex = 0;
            }
        }
    }
}
