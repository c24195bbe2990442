package app.wallpaper.render;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalbenex.wallpaper.widget.GdxWidget;

import app.wallpaper.clock.DigitalClockPaddedWidget;
import app.wallpaper.clock.DigitalClockWidget;
import app.wallpaper.clock.HourMinuteClock;
import app.wallpaper.clock.HourMinuteSecondClock;
import app.widget.StaticImageWidget;
import clockwidget.ClockWidget;
import valvomex.ValvoMexWidget;
import wallpaper.clock.ClockWidgetBasic;
import wallpaper.clock.ClockWidgetFull;
import wallpaper.clock.ClockWidgetScaled;

/**
 * The widget dispatcher: makes the actor for a widget config by its type. Type 8 is the scratch-off
 * ("glass") widget, as the detail page's guide tells; an unknown type gives null and is left out.
 */
public final class GdxWidgetFactory {
    public static final int TYPE_STATIC_IMAGE = 0;
    public static final int TYPE_BLINK_IMAGE = 1;
    public static final int TYPE_DIGITAL_CLOCK = 2;
    public static final int TYPE_DIGITAL_CLOCK_PADDED = 3;
    public static final int TYPE_HOUR_MINUTE = 4;
    public static final int TYPE_HOUR_MINUTE_SECOND = 5;
    public static final int TYPE_CLOCK_HANDS = 6;
    public static final int TYPE_CLOCK_FULL = 7;
    public static final int TYPE_SCRATCH = 8;
    public static final int TYPE_CLOCK_SCALED = 9;

    private GdxWidgetFactory() {
    }

    public static Actor create(GdxWidget widget) {
        switch (widget.getType()) {
            case TYPE_STATIC_IMAGE:
                return new StaticImageWidget(widget);
            case TYPE_BLINK_IMAGE:
                return new ClockWidget(widget);
            case TYPE_DIGITAL_CLOCK:
                return new DigitalClockWidget(widget);
            case TYPE_DIGITAL_CLOCK_PADDED:
                return new DigitalClockPaddedWidget(widget);
            case TYPE_HOUR_MINUTE:
                return new HourMinuteClock(widget);
            case TYPE_HOUR_MINUTE_SECOND:
                return new HourMinuteSecondClock(widget);
            case TYPE_CLOCK_HANDS:
                return new ClockWidgetBasic(widget);
            case TYPE_CLOCK_FULL:
                return new ClockWidgetFull(widget);
            case TYPE_SCRATCH:
                return new ValvoMexWidget(widget);
            case TYPE_CLOCK_SCALED:
                return new ClockWidgetScaled(widget);
            default:
                return null;
        }
    }
}
