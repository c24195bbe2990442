/*
 * Contract for a drawn scene: sizing, starting, stopping, per-frame drawing and teardown.
 */
package obletra;

import android.graphics.Canvas;

/**
 * <pre>
 * 渲染画面的接口
 * </pre>
 */
public interface Renderer {

    void setSize(int width, int height);

    void start();

    void stop();

    void draw(Canvas canvas);

    void destroy();

}
