/*
 * Base callback with empty success, cancel and failure hooks that subclasses override.
 */
package app.callback;

public abstract class ObjectCallback {
    public void onSuccess(Object obj) {
    }

    public void onCancel(Object obj) {
    }

    public void onFailure(Object obj) {
    }
}
