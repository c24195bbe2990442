/*
 * Implements a scratch-off picture: a source image is copied into a working canvas, and touches
 * erase circles from it to transparent, uploading the canvas to a texture shown in an Image cell.
 * The widget makes itself the input processor, turns screen touch points into canvas pixels with
 * per-axis scales, and fills gaps between drag points by recursive midpoint subdivision. redraw
 * restores the picture; dispose frees both pixmaps and the texture.
 */
package valvomex;

import com.dalbenex.wallpaper.widget.GdxWidget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Disposable;
public final class ValvoMexWidget extends Table implements InputProcessor, Disposable {
    private final Pixmap drawPixmap;
    private final Pixmap sourcePixmap;
    private Texture frameBuffer;
    /**
     * Screen size divided by canvas size per axis; a screen point divided by it gives a canvas
     * pixel.
     */
    private double scaleX;
    private double scaleY;
    private int lastX;
    private int lastY;
    private final Image root;
    private final int brushSize;
    /**
     * Half the brush size, 35 for a 70 pixel brush; drag segments longer than this in screen
     * pixels get extra spots.
     */
    private final double spacingLimit;
    private final int canvasHeight;
    private final int canvasWidth;
    private long lastUpdateTime;

    @Override
    public boolean keyDown(int i) {
        return false;
    }

    @Override
    public boolean keyUp(int i) {
        return false;
    }

    @Override
    public boolean keyTyped(char c) {
        return false;
    }

    public void redraw() {
        // With blending left at None, the copy overwrites erased pixels instead of blending over
        // them, restoring the picture.
        drawPixmap.drawPixmap(sourcePixmap, 0, 0);
        frameBuffer.draw(drawPixmap, 0, 0);
    }

    @Override
    public void dispose() {
        drawPixmap.dispose();
        sourcePixmap.dispose();
        frameBuffer.dispose();
        // A disposed widget takes no more touches, which would draw into the freed pixmap.
        if (Gdx.input.getInputProcessor() == this) {
            Gdx.input.setInputProcessor(null);
        }
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Under Blending.None a fully transparent colour replaces pixels, so this fill erases;
        // with source-over blending it would change nothing.
        drawPixmap.setColor(new Color(0f, 0f, 0f, 0f));
        // For example, on a 1080 pixel wide screen scaleX is 0.9, so a touch at x 540 lands on
        // canvas column 600.
        int px = (int) (x * 1 / scaleX);
        int py = (int) (y * 1 / scaleY);
        drawPixmap.fillCircle(px, py, brushSize);
        frameBuffer.draw(drawPixmap, 0, 0);
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        // The stroke fills use the clear colour already set by touchDown or an earlier drag; the
        // texture is uploaded once below.
        drawStroke(x, y);
        drawPixmap.setColor(new Color(0f, 0f, 0f, 0f));
        int px = (int) (x / scaleX);
        int py = (int) (y / scaleY);
        drawPixmap.fillCircle(px, py, brushSize);
        frameBuffer.draw(drawPixmap, 0, 0);
        root.setDrawable(new TextureRegionDrawable(frameBuffer));
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    private void drawStroke(int x, int y) {
        drawPixmap.setBlending(Pixmap.Blending.None);
        drawLine(x, y, lastX, lastY);
        // Vibration feedback at most every 150 ms while dragging.
        long currentTimeMillis = System.currentTimeMillis();
        // Drag events at t, t+100 and t+200 ms vibrate at t and t+200 only.
        if (currentTimeMillis - lastUpdateTime > 150) {
            lastUpdateTime = currentTimeMillis;
            Gdx.input.vibrate(10);
        }
    }

    // Fills brush spots at midpoints until neighbouring points are within the spacing limit.
    private void drawLine(int x, int y, int lastX, int lastY) {
        int dx = x - lastX;
        int dy = y - lastY;
        double dis = Math.sqrt(dx * dx + dy * dy);
        // Example: from x 0 to x 100 on one row, distance 100 exceeds 35, so a spot goes at 50;
        // the halves get spots at 75 and 25, and the 25 pixel pieces stop recursing.
        if (dis > spacingLimit) {
            int centerX = (x + lastX) / 2;
            int centerY = (y + lastY) / 2;
            int px = (int) (centerX / scaleX);
            int py = (int) (centerY / scaleY);
            drawPixmap.fillCircle(px, py, brushSize);
            drawLine(x, y, centerX, centerY);
            drawLine(lastX, lastY, centerX, centerY);
        }
    }

    public ValvoMexWidget(GdxWidget valvoMexImageConfig) {
        canvasWidth = 1200;
        canvasHeight = 2400;
        // Texture, working pixmap and the copied source all use the fixed 1200 by 2400 canvas,
        // with the source placed at the top-left unscaled.
        frameBuffer = new Texture(canvasWidth, canvasHeight, Pixmap.Format.RGBA8888);
        drawPixmap = new Pixmap(canvasWidth, canvasHeight, Pixmap.Format.RGBA8888);
        sourcePixmap = new Pixmap(Gdx.files.absolute(valvoMexImageConfig.getRootPath() + valvoMexImageConfig.getResList().get(0)));
        scaleX = 1;
        scaleY = 1;
        brushSize = 70;
        spacingLimit = Math.sqrt(brushSize * brushSize) / 2;
        setFillParent(true);
        drawPixmap.drawPixmap(sourcePixmap, 0, 0);
        frameBuffer.draw(drawPixmap, 0, 0);
        align(valvoMexImageConfig.getAlignPadding().getAlign());
        root = new Image(new com.badlogic.gdx.graphics.g2d.TextureRegion(frameBuffer, canvasWidth, canvasHeight));
        add(root).width(valvoMexImageConfig.getAlignPadding().getWidth()).height(valvoMexImageConfig.getAlignPadding().getHeight())
                .pad(valvoMexImageConfig.getAlignPadding().getPaddingTop(),
                        valvoMexImageConfig.getAlignPadding().getPaddingLeft(),
                        valvoMexImageConfig.getAlignPadding().getPaddingBottom(),
                        valvoMexImageConfig.getAlignPadding().getPaddingRight());
        // Scales come from the full screen size, not from the width and height given to the image
        // cell.
        scaleX = Gdx.graphics.getWidth() * (1.0) / canvasWidth;
        scaleY = Gdx.graphics.getHeight() * (1.0) / canvasHeight;
        // Replaces any input processor set before, so this widget receives all touch events.
        Gdx.input.setInputProcessor(this);
        // Set last so later erases write transparent pixels directly; the initial copy above ran
        // under the default blending.
        drawPixmap.setBlending(Pixmap.Blending.None);
    }
}
