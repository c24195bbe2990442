/*
 * Image turned to the current second, including a millisecond fraction.
 */
package wallpaper.clock;

import com.badlogic.gdx.graphics.Texture;
import java.util.Calendar;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
public final class SecondHand extends Image implements TimeSensitive {
    private float angle;
    private final Calendar calendar = Calendar.getInstance();

    public SecondHand(Texture image) {
        super(image);
    }

    @Override
    public void setTime(long time) {
        this.calendar.setTimeInMillis(time);
        // For 12.5 seconds, (12 + 0.5) * 6 gives -75; the widgets call this only when the second
        // changes, so the fraction is the one from the first frame in each second.
        this.angle = -((this.calendar.get(Calendar.SECOND) + (this.calendar.get(Calendar.MILLISECOND) / 1000.0f)) * 6.0f);
        setRotation(this.angle);
    }

    @Override
    public void layout() {
        super.layout();
        // Rotate about the image centre.
        setOrigin(getWidth() / 2, getHeight() / 2);
    }
}
