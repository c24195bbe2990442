package wallpaper.clock;

import com.dalbenex.wallpaper.widget.GdxWidget;

import f5.l_2;

import java.util.Calendar;

import t5.b_2;
import v5.f_2;
import v5.q_2;
import v5.r_2;

import x4.i_2;

/**
 * Same layout as the full clock, except every hand gets a fixed h0 of 0.5 and the config scale is
 * never read.
 */
public final class ClockWidgetScaled extends r_2 {
    private final GdxWidget config;
    private final Calendar calendar;
    private l_2 backgroundImage;
    private l_2 faceImage;
    private l_2 hourImage;
    private long lastSecond;
    private l_2 minuteImage;
    private l_2 secondImage;
    public q_2 stack;

    public ClockWidgetScaled(GdxWidget clockConfig) {
        this.config = clockConfig;
        this.calendar = Calendar.getInstance();
        buildClock();
        this.calendar.setTimeInMillis(System.currentTimeMillis());
    }

    /**
     * resList is read by position: 0 background, 1 face, 2 hour, 3 minute. Index 4 gives a second
     * hand only when the list holds exactly 5 entries. Fewer than 4 entries makes get throw.
     */
    private final void buildClock() {
        this.backgroundImage = new l_2(i_2.e.c(this.config.getRootPath() + this.config.getResList().get(0)));
        this.faceImage = new l_2(i_2.e.c(this.config.getRootPath() + this.config.getResList().get(1)));
        this.hourImage = new l_2(i_2.e.c(this.config.getRootPath() + this.config.getResList().get(2)));
        this.minuteImage = new l_2(i_2.e.c(this.config.getRootPath() + this.config.getResList().get(3)));
        if (this.config.getResList().size() == 5) {
            this.secondImage = new l_2(i_2.e.c(this.config.getRootPath() + this.config.getResList().get(4)));
        }
        M0(true);
        Q0(this.config.getAlignPadding().getAlign());
        setStack(new q_2());
        getStack().N0(new f_2(this.backgroundImage));
        getStack().N0(new f_2(this.faceImage));
        b_2 hourHand = new HourHand(this.hourImage);
        b_2 minuteHand = new MinuteHand(this.minuteImage);
        l_2 secondHandImage = this.secondImage;
        b_2 secondHand = secondHandImage != null ? new SecondHand(secondHandImage) : null;
        // The fixed 0.5 goes to the hands only. Background and face are left untouched.
        hourHand.h0(0.5f);
        minuteHand.h0(0.5f);
        if (secondHand != null) {
            secondHand.h0(0.5f);
        }
        getStack().N0(hourHand);
        getStack().N0(minuteHand);
        if (secondHand != null) {
            getStack().N0(secondHand);
        }
        // Size and pad the cell holding the stack.
        N0(getStack()).i(this.config.getAlignPadding().getWidth()).b(this.config.getAlignPadding().getHeight())
                .e(this.config.getAlignPadding().getPaddingTop(), this.config.getAlignPadding().getPaddingLeft(),
                this.config.getAlignPadding().getPaddingBottom(), this.config.getAlignPadding().getPaddingRight());
    }

    public final q_2 getStack() {
        return this.stack;
    }

    public final void setStack(q_2 stack) {
        this.stack = stack;
    }

    @Override
    public void l(float delta) {
        super.l(delta);
        this.calendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar field 13 is SECOND, which runs from 0 to 59.
        long current = this.calendar.get(13);
        // Update the hands only when the second changes.
        if (current != this.lastSecond) {
            // All hands receive one shared timestamp per change of second.
            for (b_2 node : (Iterable<b_2>) getStack().A0()) {
                if (node instanceof TimeSensitive) {
                    ((TimeSensitive) node).setTime(this.calendar.getTimeInMillis());
                }
            }
            this.lastSecond = current;
        }
    }
}
