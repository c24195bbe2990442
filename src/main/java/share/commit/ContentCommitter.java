/*
 * Sends a local file to the app behind the current text field through the input connection's
 * commit-content path. commitFile first requires a live IME with an input view and an existing
 * file. canCommit then checks the editor, the connection, a package version gate and the editor's
 * accepted MIME types. After that the file gets a URI, an optional caption query parameter and a
 * read grant suited to the platform level, and then it is committed. Each failed step returns
 * false instead of throwing.
 */
package share.commit;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.FileProvider;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.android.inputmethod.latin.LatinIME;

import java.io.File;

import app.input.InputManager;

import app.core.Logger;
import app.core.PackageUtil;

import com.bralerix.application.AppContext;

public class ContentCommitter {

    public static boolean commitFile(Context context, String label, String mimeType, File file) {
        LatinIME ime = LatinIME.getInstance();
        if (ime != null && ime.getInputView() != null) {
            // The input view is checked before the file exists, so a missing IME or view fails
            // even for an existing file.
            if (!file.exists()) return false;
        } else {
            return false;
        }

        EditorInfo editorInfo = ime.getCurrentInputEditorInfo();
        // The IME instance itself serves as the Context for the package version lookup inside
        // canCommit.
        if (!ContentCommitter.canCommit(LatinIME.getInstance(),editorInfo,mimeType)) return false;

        Uri contentUri;
        try {
            // A raw file URI is used only when all three hold: the platform is below N, the editor
            // is one hard-coded package, and that package's version code is under the threshold.
            // Every other case gets a FileProvider content URI.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                    && "com.facebook.orca".equals(editorInfo.packageName)
                    && PackageUtil.getVersionCode(context,editorInfo.packageName) < 49938297){
                contentUri = Uri.fromFile(file);
            } else {
                // FileProvider throws IllegalArgumentException for a file outside its configured
                // roots; the catch below turns that into false.
                contentUri = FileProvider.getUriForFile(
                        AppContext.getInstance().getContext(),
                        "com.wallpapers.ai.live.icons.themes.keyboards.provider.files",
                        file);
            }
        } catch (Exception e) {
            Logger.logException("ShareCommit", e, false);
            return false;
        }

        // TextUtils.isEmpty covers both null and "", so no caption parameter is appended in either
        // case.
        if (!TextUtils.isEmpty(label)) {
            contentUri = contentUri.buildUpon().appendQueryParameter("caption", label).build();
        }

        // This flag asks the platform to give the receiving app read access to the URI along with
        // the committed content.
        int flags = InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            // Older platforms need an explicit grant instead of the commit flag
            try {
                AppContext.getInstance().getContext().grantUriPermission(
                        editorInfo.packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The explicit grant replaces the flag, so flags is cleared only after the grant
                // succeeds. A failed grant returns false before anything is committed.
                flags = 0;
            } catch (Exception e) {
                Logger.error("ShareCommit", "grantUriPermission failed packageName=" + editorInfo.packageName
                        + " contentUri=" + contentUri, e);
                return false;
            }
        }

        try {
            InputContentInfoCompat content2 =
                    new InputContentInfoCompat(
                            contentUri,
                            new ClipDescription(label, new String[]{mimeType}),
                            null // linkUri
                    );
            // The result is whatever the editor reports for the commit, so false can also mean the
            // editor refused the content.
            return InputConnectionCompat.commitContent(
                    InputManager.getInstance().getConnection().getCurrentConnection(),
                    editorInfo, content2, flags, null); // opts
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean canCommit(Context context,EditorInfo editorInfo,String mimeType) {
        if (editorInfo == null || LatinIME.getInstance().getInputView() == null) {
            return false;
        }
        if (InputManager.getInstance().getConnection().getCurrentConnection() == null) {
            return false;
        }
        if ("com.whatsapp".equals(editorInfo.packageName)
                && PackageUtil.getVersionCode(context,editorInfo.packageName) <= 452859){
            return false;
        }
        for (String name : EditorInfoCompat.getContentMimeTypes(editorInfo)) {
            if (ClipDescription.compareMimeTypes(mimeType, name)) {
                return true;
            }
        }
        return false;
    }
}
