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
/**
 * Keeps drawPixmap as a working copy of sourcePixmap and pushes it into frameBuffer after each
 * touch. Touch input arrives in screen coordinates and is scaled to the 1200×2400 canvas.
 */
public final class ValvoMexWidget extends Table implements InputProcessor {
    private final Pixmap drawPixmap;
    private final Pixmap sourcePixmap;
    private Texture frameBuffer;
    private double scaleX;
    private double scaleY;
    private int lastX;
    private int lastY;
    private final Image root;
    private final int brushSize;
    private final double spacingLimit;
    private final int canvasHeight;
    private final int canvasWidth;
    private long lastUpdateTime;

    @Override
    public boolean A(int i) {
        return false;
    }

    @Override
    public boolean y(int i) {
        return false;
    }

    @Override
    public boolean D(char c) {
        return false;
    }

    public void redraw() {
        drawPixmap.f(sourcePixmap, 0, 0);
        frameBuffer.S(drawPixmap, 0, 0);
    }

    @Override
    public boolean f(int x, int y, int i1, int i2) {
        drawPixmap.j(new Color(0f, 0f, 0f, 0f));
        // Screen-to-canvas mapping. On a 600-pixel-wide screen scaleX is 0.5, so x = 300 maps to
        // px = 600.
        int px = (int) (x * 1 / scaleX);
        int py = (int) (y * 1 / scaleY);
        drawPixmap.u(px, py, brushSize);
        frameBuffer.S(drawPixmap, 0, 0);
        // The last point is stored in screen coordinates, which drawLine expects on the next drag.
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    public boolean i(int x, int y, int i1) {
        // Gaps between the previous and current drag points are filled before the spot at the
        // current point.
        drawStroke(x, y);
        drawPixmap.j(new Color(0f, 0f, 0f, 0f));
        int px = (int) (x / scaleX);
        int py = (int) (y / scaleY);
        drawPixmap.u(px, py, brushSize);
        frameBuffer.S(drawPixmap, 0, 0);
        root.s0(new TextureRegionDrawable(frameBuffer));
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    public boolean u(int i, int i1, int i2, int i3) {
        return false;
    }

    @Override
    public boolean t(int i, int i1) {
        return false;
    }

    @Override
    public boolean h(float v, float v1) {
        return false;
    }

    private void drawStroke(int x, int y) {
        drawPixmap.O(Pixmap.a_2.None);
        drawLine(x, y, lastX, lastY);
        // Vibration feedback at most every 150 ms while dragging.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastUpdateTime > 150) {
            lastUpdateTime = currentTimeMillis;
            Gdx.d.d();
            Gdx.d.e(10);
        }
    }

    // Fills brush spots at midpoints until neighbouring points are within the spacing limit.
    private void drawLine(int x, int y, int lastX, int lastY) {
        int dx = x - lastX;
        int dy = y - lastY;
        double dis = Math.sqrt(dx * dx + dy * dy);
        // Each level halves the segment. A 140-pixel jump with a limit of 35 splits into 70-pixel
        // halves, then 35-pixel quarters, and stops after 3 midpoint spots.
        if (dis > spacingLimit) {
            int centerX = (x + lastX) / 2;
            int centerY = (y + lastY) / 2;
            int px = (int) (centerX / scaleX);
            int py = (int) (centerY / scaleY);
            drawPixmap.u(px, py, brushSize);
            drawLine(x, y, centerX, centerY);
            drawLine(lastX, lastY, centerX, centerY);
        }
    }

    public ValvoMexWidget(GdxWidget valvoMexImageConfig) {
        canvasWidth = 1200;
        canvasHeight = 2400;
        frameBuffer = new Texture(canvasWidth, canvasHeight, Pixmap.c_2.RGBA8888);
        drawPixmap = new Pixmap(canvasWidth, canvasHeight, Pixmap.c_2.RGBA8888);
        // Only the first resource is used, so an empty resource list fails here.
        sourcePixmap = new Pixmap(Gdx.e.c(valvoMexImageConfig.getRootPath() + valvoMexImageConfig.getResList().get(0)));
        scaleX = 1;
        scaleY = 1;
        brushSize = 70;
        // Equals brushSize / 2, which is 35.
        spacingLimit = Math.sqrt(brushSize * brushSize) / 2;
        M0(true);
        drawPixmap.f(sourcePixmap, 0, 0);
        frameBuffer.S(drawPixmap, 0, 0);
        Q0(valvoMexImageConfig.getAlignPadding().getAlign());
        root = new Image(new com.badlogic.gdx.graphics.g2d.TextureRegion(frameBuffer, canvasWidth, canvasHeight));
        N0(root).i(valvoMexImageConfig.getAlignPadding().getWidth()).b(valvoMexImageConfig.getAlignPadding().getHeight())
                .e(valvoMexImageConfig.getAlignPadding().getPaddingTop(),
                        valvoMexImageConfig.getAlignPadding().getPaddingLeft(),
                        valvoMexImageConfig.getAlignPadding().getPaddingBottom(),
                        valvoMexImageConfig.getAlignPadding().getPaddingRight());
        // The scale is computed only once layout is set. Until then both scales stay 1.
        scaleX = Gdx.b.getWidth() * (1.0) / canvasWidth;
        scaleY = Gdx.b.getHeight() * (1.0) / canvasHeight;
        Gdx.d.c(this);
        drawPixmap.O(Pixmap.a_2.None);
    }
}
