/*
 * A ContextBinder with nothing to refresh that always reports itself ready.
 */
package ui.panel;

import android.content.Context;

import app.state.ContextBinder;

public class PopupPanel extends ContextBinder {

    public PopupPanel(Context context) {
        super(context);
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    public boolean isReady() {
        return true;
    }
}
