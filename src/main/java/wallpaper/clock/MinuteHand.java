package wallpaper.clock;

import f5.l_2;

import java.util.Calendar;

import v5.f_2;

public final class MinuteHand extends f_2 implements TimeSensitive {
    private float angle;
    private final Calendar calendar = Calendar.getInstance();

    public MinuteHand(l_2 image) {
        super(image);
    }

    @Override
    public void setTime(long time) {
        this.calendar.setTimeInMillis(time);
        // Field 12 is MINUTE, at 6 degrees each. For example, 45 minutes gives -270.
        this.angle = -(this.calendar.get(12) * 6.0f);
        g0(this.angle);
    }

    @Override
    public void r0() {
        super.r0();
        // Rotate about the image centre.
        d0(O() / 2, E() / 2);
    }
}
