/*
 * Background task that reports a null result to its source and finishes with a null result, which
 * still notifies the listener.
 */
package app.async;

public class ActionTask extends BaseTask {
    public ActionTask(TaskSource source) {
        super(source);
    }

    protected String runTask(Object... args) {
        source.onResult(null);
        return null;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return runTask(args);
    }

}
