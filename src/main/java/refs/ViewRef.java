/*
 * Holds a View weakly; get returns null once it is collected.
 */
package refs;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 弱引用 View
 */
public class ViewRef extends WeakReference {
    public ViewRef(View view) {
        super(view);
    }
}
