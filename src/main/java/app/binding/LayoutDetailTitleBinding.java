/*
 * Abstract data binding for a detail title layout that holds a FrameLayout and a RelativeLayout
 * passed in by a subclass, with no variables or setters of its own.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutDetailTitleBinding extends ViewDataBinding {

    public final FrameLayout flBack;
    public final RelativeLayout relativeContainer;

    protected LayoutDetailTitleBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout flBack, RelativeLayout relativeContainer) {
        super(bindingComponent, root, localFieldCount);
        this.flBack = flBack;
        this.relativeContainer = relativeContainer;
    }
}
