/*
 * Sends its parameter set as an event to every tracker whose type is in the tag set, with no
 * comparison against earlier values: the background step turns the params into JSON text and the
 * main-thread step hands it to the matching reporters.
 */
package app.async;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

import tracker.Tracker;

import tracking.TrackerManager;

public class ReportTask extends EventTask {
    public ReportTask(TaskSource source, HashSet tags, JSONObject params, long sessionId) {
        super(source, tags, params, sessionId);
    }

    private void reportEvent(String params) {
        TrackerManager manager = TrackerManager.getInstance();
        // A missing TrackerManager skips sending, but deliverResult still notifies the listener
        // afterwards.
        if (manager != null) {
            Iterator i = manager.getTrackers().iterator();
            while (i.hasNext()) {
                Tracker tracker = (Tracker) i.next();
                if (tags.contains(tracker.getType())) {
                    tracker.getReporter().sendEvent(params, sessionId);
                }
            }
        }
    }

    @Override
    protected void deliverResult(String result) {
        reportEvent(result);
        super.deliverResult(result);
    }

    protected String runTask(Object... args) {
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
