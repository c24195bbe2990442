/*
 * A ClockTask that fixes its two string keys, key and timeKey, and passes its parent task and
 * context up.
 */
package clock;

import android.content.Context;

public class TenClockTask extends ClockTask {

    private final String key;
    private final String timeKey;

    public TenClockTask(Context context, ClockTask ClockTask) {
        super(ClockTask, context);
        this.key = "reqeust_finished_10_clock";
        this.timeKey = "request_finished_10_clock_time";
    }

}
