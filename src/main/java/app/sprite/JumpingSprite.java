/*
 * Draws a looping animation at a fixed scale, holding each frame for four ticks, plus a separate
 * jump bitmap that showJumpFrame swaps in. The jump frame stays on screen until the next tick
 * whose index is a multiple of four, when nextFrame replaces it with the regular frame.
 */
package app.sprite;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.List;

import app.overlay.FrameCanvas;

public final class JumpingSprite {
    private final int stepCount;
    private final int frameTotal;
    private final List frames;
    private final Bitmap jumpFrame;
    private final float scale;
    private final Matrix matrix;
    private Bitmap currentFrame;
    private int frameIndex;

    public JumpingSprite(List frames, Bitmap jump, float scale) {
        this.frames = frames;
        this.scale = scale;
        this.stepCount = 4;
        this.currentFrame = (Bitmap)frames.get(0);
        this.jumpFrame = jump;
        this.matrix = new Matrix();
        this.frameTotal = this.frames.size() * 4;
    }

    public void draw(FrameCanvas graphicsPuz, double x, double y) {
        this.matrix.setScale(this.scale, this.scale);
        // Scale is applied first and translation after, so the sprite's top-left corner lands
        // exactly at (x, y), unlike AnimatedSprite.
        this.matrix.postTranslate((float)x, (float)y);
        graphicsPuz.drawBitmap(this.currentFrame, this.matrix);
    }

    public void nextFrame() {
        int index = this.frameIndex;
        int step = this.stepCount;
        // With 2 frames the loop is 8 ticks long: ticks 0 and 4 pick frames 0 and 1, and tick 8
        // wraps to 0.
        if (index % step == 0) {
            this.currentFrame = (Bitmap)this.frames.get(index / step);
        }

        ++this.frameIndex;
        if (this.frameIndex >= this.frameTotal) {
            this.frameIndex = 0;
        }
    }

    public final void showJumpFrame() {
        this.currentFrame = this.jumpFrame;
    }
}
