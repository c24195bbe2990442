/*
 * Image that points to the current minute by rotating 6 degrees per minute; the angle is negated
 * because scene2d rotation runs counter-clockwise.
 */
package wallpaper.clock;

import com.badlogic.gdx.graphics.Texture;
import java.util.Calendar;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
public final class MinuteHand extends Image implements TimeSensitive {
    private float angle;
    /**
     * Seconds are ignored, so 10:45:00 and 10:45:59 both give -270 and the hand jumps once a
     * minute.
     */
    private final Calendar calendar = Calendar.getInstance();

    public MinuteHand(Texture image) {
        super(image);
    }

    @Override
    public void setTime(long time) {
        this.calendar.setTimeInMillis(time);
        // Each MINUTE is 6 degrees. For example, 45 minutes gives -270.
        this.angle = -(this.calendar.get(Calendar.MINUTE) * 6.0f);
        setRotation(this.angle);
    }

    @Override
    public void layout() {
        super.layout();
        // Rotate about the image centre.
        setOrigin(getWidth() / 2, getHeight() / 2);
    }
}
