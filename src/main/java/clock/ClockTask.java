/*
 * Base for clock tasks: it keeps a Context for subclasses and a private link to a parent task.
 */
package clock;

import android.content.Context;

public abstract class ClockTask {

    protected Context context;
    private ClockTask parent;

    public ClockTask(ClockTask parent, Context context) {
        this.parent = parent;
        this.context = context;
    }
}
