package share.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

import com.android.inputmethod.latin.ImeTestSupport;
import com.android.inputmethod.latin.LatinIME;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Sending a GIF from the keyboard: committed as content where the editor takes GIFs, else shared. */
@RunWith(RobolectricTestRunner.class)
public class SendGifFromKeyboardTest {
    private final List<Uri> committed = new ArrayList<>();
    private View keyboard;

    @After
    public void endTheKeyboard() {
        ImeTestSupport.destroyService();
    }

    @Test
    public void aGifIsCommittedWhereTakenElseShared() throws Exception {
        // The keyboard is over another app's editor: none of the app's own screens is in front.
        ads.ForegroundState.setForeground(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File gif = new File(activity.getCacheDir(), "wave.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            out.write("GIF89a".getBytes("US-ASCII"));
            out.write(new byte[32]);
        }
        LatinIME ime = ImeTestSupport.startService();

        startInput(activity, ime, new String[] {"image/gif"});
        ShareUtils.shareFileByType(ime, gif.getPath(), "com.example.chat", "", "", false, null);
        assertEquals(1, committed.size());
        assertEquals("content", committed.get(0).getScheme());

        startInput(activity, ime, null);
        ShareUtils.shareFileByType(ime, gif.getPath(), "com.example.chat", "", "", false, null);
        Intent shared = shadowOf(ime).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("image/gif", shared.getType());
        assertTrue(shared.hasExtra(Intent.EXTRA_STREAM));
        assertEquals(1, committed.size());
    }

    /** A chat editor of another app; with mime types it takes rich content, recorded in committed. */
    private void startInput(Activity activity, LatinIME ime, String[] mimeTypes) {
        EditText chat = new EditText(activity) {
            @Override
            public InputConnection onCreateInputConnection(EditorInfo info) {
                InputConnection ic = super.onCreateInputConnection(info);
                if (mimeTypes == null) {
                    return ic;
                }
                EditorInfoCompat.setContentMimeTypes(info, mimeTypes);
                return InputConnectionCompat.createWrapper(ic, info, (content, flags, opts) -> {
                    committed.add(content.getContentUri());
                    return true;
                });
            }
        };
        LinearLayout screen = new LinearLayout(activity);
        screen.addView(chat);
        activity.setContentView(screen);
        chat.requestFocus();
        EditorInfo info = new EditorInfo();
        InputConnection ic = chat.onCreateInputConnection(info);
        info.packageName = "com.example.chat";
        ime.getInputMethodImpl().startInput(ic, info);
        if (keyboard == null) {
            keyboard = ime.onCreateInputView();
        } else {
            ((ViewGroup) keyboard.getParent()).removeView(keyboard);
        }
        screen.addView(keyboard);
        ime.onStartInputView(info, false);
        ShadowLooper.idleMainLooper();
    }
}
