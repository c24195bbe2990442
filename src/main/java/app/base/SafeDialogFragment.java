package app.base;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class SafeDialogFragment extends DialogFragment {

    /**
     * This returns without showing when S0() is true. An exception from show() is printed and
     * swallowed, never passed on to the caller.
     */
    public final void showSafely(FragmentManager manager, String tag) {
        if (manager.S0()) {
            return;
        }
        try {
            show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
