package wallpaper.clock;

import com.badlogic.gdx.graphics.Texture;
import java.util.Calendar;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
/**
 * Hour hand whose angle also advances with the minutes.
 */
public final class HourHand extends Image implements TimeSensitive {
    private float angle;
    private final Calendar calendar;

    public HourHand(Texture image) {
        super(image);
        this.calendar = Calendar.getInstance();
    }

    @Override
    public void setTime(long time) {
        this.calendar.setTimeInMillis(time);
        // Half a degree per minute on top of 30 degrees per hour.
        float minutePortion = this.calendar.get(Calendar.MINUTE) / 2.0f;
        // HOUR is the 12-hour hour, 0 to 11. For example, 3:30 gives 3*30 + 15 = 105, and the
        // angle is -105.
        this.angle = -((this.calendar.get(Calendar.HOUR) * 30.0f) + minutePortion);
        setRotation(this.angle);
    }

    @Override
    public void layout() {
        super.layout();
        // Rotate about the image centre.
        setOrigin(getWidth() / 2, getHeight() / 2);
    }
}
