/*
 * Base for tasks that report a JSON parameter set with a session id to the trackers whose type is
 * in the tag set.
 */
package app.async;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class EventTask extends BaseTask {
    protected final HashSet tags;
    protected final JSONObject params;
    protected final long sessionId;

    public EventTask(TaskSource source, HashSet tags, JSONObject params, long sessionId) {
        super(source);
        // Copying the set keeps later changes by the caller from altering which trackers are
        // reached; params stays the same object.
        this.tags = new HashSet(tags);
        this.params = params;
        this.sessionId = sessionId;
    }
}
