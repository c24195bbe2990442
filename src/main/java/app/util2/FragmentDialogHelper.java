/*
 * Shows a DialogFragment under a tag. When a fragment with that tag already exists, it either
 * skips the show or removes the old fragment first. Any exception is printed and swallowed.
 */
package app.util2;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentDialogHelper {
    public static void show(FragmentManager fm, DialogFragment dialogFragment, String tag) {
        showDialog(fm, dialogFragment, tag, false);
    }

    public static void showDialog(FragmentManager fm, DialogFragment dialogFragment, String tag, boolean allowMultiple) {
        try {
            Fragment oldFragment = fm.findFragmentByTag(tag);
            if (oldFragment != null) {
                // With allowMultiple false, as show passes it, an existing tagged fragment blocks
                // the new dialog; with true, that fragment is removed in a committed transaction
                // before the show.
                if (!allowMultiple) return;
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(oldFragment);
                transaction.commit();
            }
            dialogFragment.show(fm, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
