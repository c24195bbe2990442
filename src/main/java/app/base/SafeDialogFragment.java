package app.base;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class SafeDialogFragment extends DialogFragment {

    /**
     * This returns without showing when the manager has saved its state. An exception from show() is printed and
     * swallowed, never passed on to the caller.
     */
    public final void showSafely(FragmentManager manager, String tag) {
        if (manager.isStateSaved()) {
            return;
        }
        try {
            show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
