/*
 * Base class for a single binding. attach stores the target view, the owning ViewBinder and a
 * ViewHelper over that view, for subclasses to use in onBind and onUnbind.
 */
package app.view.binding;

import android.view.View;

import render2.ViewHelper;

public abstract class ViewBinding {
    protected View view;

    protected ViewHelper helper;

    protected ViewBinder binder;

    public void attach(View view, ViewBinder binder) {
        this.view = view;
        this.binder = binder;
        this.helper = new ViewHelper(view);
    }

    protected abstract void onBind(Object value);

    protected abstract void onUnbind();
}
