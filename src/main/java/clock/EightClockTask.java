/*
 * A ClockTask that fixes its two string keys, key and timeKey, and passes its parent task and
 * context up.
 */
package clock;

import android.content.Context;

public class EightClockTask extends ClockTask {

    private final String key;
    private final String timeKey;

    public EightClockTask(Context context, ClockTask ClockTask) {
        super(ClockTask, context);
        this.key = "reqeust_finished_8_clock";
        this.timeKey = "request_finished_8_clock_time";
    }

}
