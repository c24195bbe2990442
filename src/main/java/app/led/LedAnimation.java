/*
 * Contract for a frame-drawn LED animation that can be sized, started, drawn, queried and reset.
 */
package app.led;

import android.graphics.Canvas;

public interface LedAnimation {

    void draw(Canvas canvas);

    long getDuration();

    boolean isRunning();

    void reset();

    void setSize(int width, int height);

    void start();

}
