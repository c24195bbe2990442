/*
 * Reports a parameter set only when it differs from the one the source holds: the background step
 * compares them, stores the new set through the source and returns its JSON text. The main-thread
 * step then pushes that text to each matching tracker's reporter as a params update with the
 * session id.
 */
package app.async;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

import tracker.Tracker;

import tracking.TrackerManager;

import util.ValueUtils;

public class ReportOnceTask extends EventTask {
    public ReportOnceTask(TaskSource source, HashSet tags, JSONObject params, long sessionId) {
        super(source, tags, params, sessionId);
    }

    private void reportEvent(String params) {
        TrackerManager manager = TrackerManager.getInstance();
        if (manager != null) {
            Iterator i = manager.getTrackers().iterator();
            while (i.hasNext()) {
                Tracker tracker = (Tracker) i.next();
                // A tracker is reached only when its type is one of the copied tags.
                if (tags.contains(tracker.getType())) {
                    tracker.getReporter().updateParams(params, sessionId);
                }
            }
        }
    }

    @Override
    protected void deliverResult(String result) {
        // A null result from unchanged params skips reporting, but super still runs so the
        // listener learns the task ended.
        if (!TextUtils.isEmpty(result)) {
            reportEvent(result);
        }
        super.deliverResult(result);
    }

    protected String runTask(Object... args) {
        // nothing to report when the params are unchanged
        if (ValueUtils.isSame(params, source.getArgs())) {
            return null;
        }
        // Storing the new params on the source means a later task with the same values returns
        // null and reports nothing.
        source.onResult(params);
        return params.toString();
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return runTask(args);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((String) result);
    }

}
