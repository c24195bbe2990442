/*
 * Default MenuItem2 base: the view starts null, createView returns null and both hooks are empty,
 * so subclasses supply the real view, title and click listener.
 */
package app.menu.item;

import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseMenuItem
        implements MenuItem2
{
    protected View view;
    public BaseMenuItem() {
        this.view = null;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onDismiss() {
    }
}
