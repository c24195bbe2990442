/*
 * Holds a process-wide foreground flag; setting it to true also posts a TaggedValue(41) on the
 * default EventBus, while setting it to false only updates the flag.
 */
package ads;

import app.model3.TaggedValue;

import org.greenrobot.eventbus.EventBus;

public class ForegroundState {
    public static boolean getForeground() {
        return sForeground;
    }

    public static boolean isForegroundActive() {
        return getForeground();
    }

    public static void setForeground(boolean isForeground) {
        sForeground = isForeground;

        if (isForeground) {
            EventBus.getDefault().post(new TaggedValue(41));
        }
    }

    private static boolean sForeground;
}
