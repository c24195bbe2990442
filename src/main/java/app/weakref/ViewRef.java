/*
 * Weak reference to a View, which does not keep it from being garbage collected.
 */
package app.weakref;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewRef extends WeakReference{
    public ViewRef(View referent) {
        super(referent);
    }
}
