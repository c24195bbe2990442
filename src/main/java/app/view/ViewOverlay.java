/*
 * Base class for drawings layered on a view; subclasses implement draw. The reset and position
 * hooks do nothing unless overridden.
 */
package app.view;

import android.graphics.Canvas;
import android.view.View;

public abstract class ViewOverlay {

    protected ViewOverlay(final View view) {
        this.view = view;
    }

    public abstract void draw(Canvas canvas);

    public final View getView() {
        return this.view;
    }

    public void onReset() {
    }

    public void onPositionsChanged(final int[] newCoordinates, final int newIndex, final int oldIndex) {
    }

    private final View view;
}
