package basedialog;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** A bottom sheet that is shown only while its host can still take fragment changes. */
public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /** Shows the sheet unless the host's state is saved already; returns whether it was shown. */
    public boolean showDialog(FragmentManager manager, String tag) {
        if (manager.isStateSaved() || isAdded()) {
            return false;
        }
        show(manager, tag);
        return true;
    }
}
