package wallpaper.clock;

import f5.l_2;

import java.util.Calendar;

import v5.f_2;

public final class SecondHand extends f_2 implements TimeSensitive {
    private float angle;
    private final Calendar calendar = Calendar.getInstance();

    public SecondHand(l_2 image) {
        super(image);
    }

    @Override
    public void setTime(long time) {
        this.calendar.setTimeInMillis(time);
        // Milliseconds add a fraction of a second. For example, 15.5 s gives -93. This runs once
        // per change of second, so the fraction is small.
        this.angle = -((this.calendar.get(13) + (this.calendar.get(14) / 1000.0f)) * 6.0f);
        g0(this.angle);
    }

    @Override
    public void r0() {
        super.r0();
        // Rotate about the image centre.
        d0(O() / 2, E() / 2);
    }
}
