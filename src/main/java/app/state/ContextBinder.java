/*
 * Base for objects bound to a Context whose category is recomputed on refresh: subclasses update
 * their state in onRefresh first, then isReady decides whether category becomes "clothes" or null.
 */
package app.state;

import android.content.Context;

public abstract class ContextBinder {
    protected Context context;
    protected String category = "clothes";

    public ContextBinder(Context context) {
        this.context = context;
    }

    public void refresh() {
        onRefresh();
        if (this.isReady()) {
            this.category = "clothes";
        } else {
            this.category = null;
        }
    }

    public String getCategory() {
        return this.category;
    }

    public abstract boolean isReady();

    protected abstract void onRefresh();
}
