package com.android.inputmethod.latin;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import app.panel.PanelType;
import featurecard.BaseCard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts LatinIME on an EditText the way the system does, and taps its keys. Its input view (the
 * root with the panel containers) is shown below the editor; panel(type) finds an open panel.
 */
public final class ImeTestSupport {
    private static LatinIME started;
    public final LatinIME ime;
    public EditText editText;
    public KeyboardView keyboardView;

    public ImeTestSupport(int inputType) {
        // The editor is another app's: none of the app's screens is in front, though an earlier
        // test may have left one resumed.
        ads.ForegroundState.setForeground(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        editText = new EditText(activity);
        editText.setInputType(inputType);
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(editText);
        activity.setContentView(screen);
        editText.requestFocus();

        ime = startService();
        EditorInfo info = new EditorInfo();
        info.packageName = activity.getPackageName();
        InputConnection ic = editText.onCreateInputConnection(info);
        ime.getInputMethodImpl().startInput(ic, info);
        // The keyboard shows below the editor, standing in for the input method's own window.
        View view = ime.onCreateInputView();
        screen.addView(view);
        ime.onStartInputView(info, false);
        keyboardView = ime.getKeyboardView();
        assertNotNull(keyboardView.getKeyboard());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Starts the keyboard service, with no editor yet. One this test started before ends first. The
     * keyboard service of an earlier test goes the way the system ends one: its panels (and the
     * presenters bound to them) are released. So does the one this helper started last, when a
     * test built another service after it.
     */
    public static LatinIME startService() {
        destroyService();
        if (LatinIME.getInstance() != null) {
            LatinIME.getInstance().getInputViewController().onDestroy();
        }
        if (started != null && started != LatinIME.getInstance()) {
            started.getInputViewController().onDestroy();
        }
        started = Robolectric.buildService(LatinIME.class).create().get();
        started.onCreateInputMethodInterface();
        return started;
    }

    /**
     * Ends the service this helper started last, as the system does: LatinIME.onDestroy releases
     * its panels, receivers and subscriptions (the work it left queued is not run). Each test that
     * starts the keyboard calls it at its end; a service of an earlier test is left to the next
     * start, as its receivers went with its application.
     */
    public static void destroyService() {
        if (started != null && started.getApplication() == RuntimeEnvironment.getApplication()) {
            started.onDestroy();
            started = null;
        }
    }

    /** The user moves to another editor of the screen: the keyboard starts input on it. */
    public void moveToEditor(int inputType) {
        moveToEditor(inputType, "");
    }

    /** As moveToEditor, to an editor that holds text, the cursor at its end. */
    public void moveToEditor(int inputType, String text) {
        EditText next = new EditText(editText.getContext());
        next.setInputType(inputType);
        next.setText(text);
        next.setSelection(text.length());
        ((LinearLayout) editText.getParent()).addView(next, 1);
        next.requestFocus();
        ime.onFinishInputView(true);
        EditorInfo info = new EditorInfo();
        info.packageName = next.getContext().getPackageName();
        ime.getInputMethodImpl().restartInput(next.onCreateInputConnection(info), info);
        ime.onStartInputView(info, false);
        editText = next;
        // A keyboard made again (a theme applied meanwhile) shows in the old one's place, last.
        LinearLayout screen = (LinearLayout) next.getParent();
        View made = ime.getInputView();
        if (made.getParent() != screen) {
            ((ViewGroup) made.getParent()).removeView(made);
            screen.removeViewAt(screen.getChildCount() - 1);
            screen.addView(made);
            keyboardView = ime.getKeyboardView();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper while the keyboard's worker threads (emoji loading, stored tones) answer, then lays the screen out at 1080x1920. */
    public void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        View screen = (View) root().getParent();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
    }

    /** The keyboard's root view: the panel containers, with the input board at the base. */
    public InputRootView root() {
        return (InputRootView) ime.getInputView();
    }

    /** The open panel of this type (from InputViewController's stacks), or null. */
    public BaseCard panel(PanelType type) {
        return ime.getInputViewController().getPanel(type);
    }

    public KeyboardKey key(String label) {
        for (KeyboardKey key : keyboardView.getKeyboard().getKeys()) {
            if (label.equals(key.getLabel())) {
                return key;
            }
        }
        throw new AssertionError("no key " + label + " on " + keyboardView.getKeyboard());
    }

    public void press(String label) {
        KeyboardKey key = key(label);
        touch(MotionEvent.ACTION_DOWN, key);
    }

    public void release(String label) {
        touch(MotionEvent.ACTION_UP, key(label));
    }

    public void tap(String... labels) {
        for (String label : labels) {
            KeyboardKey key = key(label);
            touch(MotionEvent.ACTION_DOWN, key);
            touch(MotionEvent.ACTION_UP, key);
        }
    }

    private void touch(int action, KeyboardKey key) {
        touchAt(action, key.getX() + key.getWidth() / 2f, key.getY() + key.getHeight() / 2f);
    }

    /** One finger's down, move or up at x, y of the keyboard. */
    public void touchAt(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        keyboardView.dispatchTouchEvent(event);
        event.recycle();
    }

    public String text() {
        return editText.getText().toString();
    }
}
