/*
 * Returns the package name of the editor the IME is bound to, or a fixed package name when no IME
 * instance exists.
 */
package share.commit;

import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.LatinIME;

public class CurrentEditor {

    public static String getEditorPackageName() {
        if (LatinIME.getInstance() != null) {
            EditorInfo editorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
            return editorInfo.packageName;
        }
        return "com.facebook.orca";
    }
}
