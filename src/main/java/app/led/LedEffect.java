/*
 * Contract for a per-key LED lighting effect. Callers set the key, size and the four state flags,
 * then hand it the key drawable, icon and label to draw, or the whole canvas, and can query the
 * flags, the duration and whether it is running.
 */
package app.led;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.bralerix.inputmethod.keyboard.KeyboardKey;

public interface LedEffect {

    void draw(Canvas canvas);

    int getDuration();

    boolean isHighlighted();

    boolean isPressed();

    void drawIcon(Drawable drawable, Canvas canvas, int left, int top, int right, int bottom);

    boolean isSelected();

    void drawKey(KeyboardKey kbKey, Drawable drawable, Canvas canvas, int left, int top, int right, int bottom);

    void setSize(int width, int height);

    void setState(boolean selected, boolean pressed, boolean locked, boolean highlighted);

    boolean isLocked();

    boolean isRunning();

    void drawLabel(Canvas canvas, KeyboardKey key, String label, int x, int y, float shiftX, float shiftY, Paint keyPaint);

    void setKey(KeyboardKey key);

    void reset();

}
