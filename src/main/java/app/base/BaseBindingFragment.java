/*
 * Base fragment that builds its view through a ViewBinding supplied by a subclass and turns
 * lifecycle and user-visible-hint changes into paired onBecomeVisible and onBecomeHidden calls.
 * onCreateView creates the binding and runs onPostInflate and then onViewReady. Only after that
 * does it mark the view as created, so visibility callbacks can fire. The visible flag is shared
 * by setUserVisibleHint, onResume and onPause, so each show or hide transition is dispatched once.
 * A boolean written in onSaveInstanceState and read back in onCreate tells a recreated fragment
 * that it came from saved state.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.ui.BaseFragment;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;
public abstract class BaseBindingFragment<Binding extends ViewBinding> extends BaseFragment {
    private Binding binding;
    private boolean visible;
    private boolean viewCreated;

    /**
     * Bundle key under which onSaveInstanceState stores true; onCreate reads it back, so restored
     * is true only for an instance recreated from that saved state.
     */
    private final String stateKey = "rebuildKey";
    private boolean restored;

    protected final boolean isRestored() {
        return restored;
    }

    protected final void clearRestoredFlag() {
        restored = false;
    }

    protected final Binding getBinding() {
        Binding viewBinding = this.binding;
        // Throws when called before onCreateView or after onDestroyView, because the binding is
        // null outside that span.
        Intrinsics.checkNotNull(viewBinding);
        return viewBinding;
    }

    protected abstract Binding createBinding(LayoutInflater inflater, ViewGroup container);

    protected void onPostInflate() {
    }

    protected void onViewReady() {
    }

    public void onBecomeVisible() {
    }

    public void onBecomeHidden() {
    }

    private final void dispatchVisibility(boolean visible) {
        this.visible = visible;
        if (visible) {
            onBecomeVisible();
        } else {
            onBecomeHidden();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.viewCreated) {
            // Showing needs the view created, the hint true and the fragment resumed; during
            // onCreateView the fragment is not yet resumed, so the show waits for onResume.
            if (!this.visible && isVisibleToUser && isResumed()) {
                dispatchVisibility(true);
            } else if (this.visible && !isVisibleToUser) {
                dispatchVisibility(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean restore = false;
        if (savedInstanceState != null) {
            restore = savedInstanceState.getBoolean(stateKey);
            savedInstanceState.remove(stateKey);
        }
        this.restored = restore;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = createBinding(inflater, container);
        onPostInflate();
        onViewReady();
        // Set only after both subclass hooks have run, so no visibility callback reaches a
        // half-built view.
        this.viewCreated = true;
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        View root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding lets the view hierarchy be released; getBinding fails from here
        // until the next onCreateView.
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && this.visible) {
            dispatchVisibility(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !this.visible) {
            dispatchVisibility(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        outState.putBoolean(stateKey, true);
    }
}
