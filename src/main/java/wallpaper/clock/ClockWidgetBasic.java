package wallpaper.clock;

import com.dalbenex.wallpaper.widget.GdxWidget;

import f5.l_2;

import java.util.Calendar;

import t5.b_2;
import v5.q_2;
import v5.r_2;

import x4.i_2;

/**
 * Clock with hour, minute and an optional second hand, drawn without background or face images.
 */
public final class ClockWidgetBasic extends r_2 {
    private final GdxWidget config;
    private final Calendar calendar;
    private l_2 hourImage;
    private long lastSecond;
    private l_2 minuteImage;
    private l_2 secondImage;
    public q_2 stack;

    public ClockWidgetBasic(GdxWidget clockConfig) {
        this.config = clockConfig;
        this.calendar = Calendar.getInstance();
        // buildClock does not read the calendar, so the calendar is only set after the layout
        // exists.
        buildClock();
        this.calendar.setTimeInMillis(System.currentTimeMillis());
    }

    /**
     * resList is read by position: 0 is the hour hand and 1 the minute hand. Index 2 adds a second
     * hand only when the list holds exactly 3 entries. Fewer than 2 entries makes get throw.
     */
    private final void buildClock() {
        this.hourImage = new l_2(i_2.e.c(this.config.getRootPath() + this.config.getResList().get(0)));
        this.minuteImage = new l_2(i_2.e.c(this.config.getRootPath() + this.config.getResList().get(1)));
        if (this.config.getResList().size() == 3) {
            this.secondImage = new l_2(i_2.e.c(this.config.getRootPath() + this.config.getResList().get(2)));
        }
        M0(true);
        Q0(this.config.getAlignPadding().getAlign());
        setStack(new q_2());
        b_2 hourHand = new HourHand(this.hourImage);
        b_2 minuteHand = new MinuteHand(this.minuteImage);
        l_2 secondHandImage = this.secondImage;
        b_2 secondHand = secondHandImage != null ? new SecondHand(secondHandImage) : null;
        // A configured scale is applied to every hand. When it is null, h0 is never called.
        Number scale = this.config.getScale();
        if (scale != null) {
            float it = scale.floatValue();
            hourHand.h0(it);
            minuteHand.h0(it);
            if (secondHand != null) {
                secondHand.h0(it);
            }
        }
        // Hands are added hour, minute, second.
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
            // Every TimeSensitive node gets the same timestamp, so the hands stay in step with
            // each other.
            for (b_2 node : (Iterable<b_2>) getStack().A0()) {
                if (node instanceof TimeSensitive) {
                    ((TimeSensitive) node).setTime(this.calendar.getTimeInMillis());
                }
            }
            this.lastSecond = current;
        }
    }
}
