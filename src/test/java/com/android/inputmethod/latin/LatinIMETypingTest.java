package com.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.bralerix.inputmethod.keyboard.KeyContext;
import com.bralerix.inputmethod.keyboard.KeyboardKey;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.AdTestSupport;
import app.input.InputController;
import app.input.InputManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Key taps type into the editor; shift, delete (held: repeats), space, enter and the modes. */
@RunWith(RobolectricTestRunner.class)
public class LatinIMETypingTest {

    @After
    public void endTheKeyboard() {
        ImeTestSupport.destroyService();
    }

    @Test
    public void keysTypeIntoTheEditor() {
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        List<Integer> actions = new ArrayList<>();
        ime.editText.setOnEditorActionListener((v, actionId, event) -> actions.add(actionId));

        // Start of a sentence: the first letter is a capital, the next ones are not.
        ime.tap("h", "i", " ");
        assertEquals("Hi ", ime.text());
        ime.tap("⇧", "o", "k");
        assertEquals("Hi Ok", ime.text());

        // Symbols, the second symbol page and back to letters.
        ime.tap("?123");
        assertEquals(KeyContext.MODE_SYMBOLS, ime.keyboardView.getKeyboard().keyboardId.modeId);
        ime.tap("1", "=\\<", "€", "ABC", "x");
        assertEquals("Hi Ok1€x", ime.text());

        ime.tap("⌫");
        assertEquals("Hi Ok1€", ime.text());
        // Held delete keeps deleting.
        ime.press("⌫");
        ShadowLooper.idleMainLooper(520, TimeUnit.MILLISECONDS);
        ime.release("⌫");
        assertTrue(ime.text(), ime.text().length() <= 4);
        assertTrue(ime.text(), "Hi Ok".startsWith(ime.text()));
        // Held delete slid onto a letter: the letter is typed on release.
        ime.press("⌫");
        ShadowLooper.idleMainLooper(420, TimeUnit.MILLISECONDS);
        String left = ime.text();
        KeyboardKey m = ime.key("m");
        ime.touchAt(MotionEvent.ACTION_MOVE, m.getX() + m.getWidth() / 2f, m.getY() + m.getHeight() / 2f);
        ime.release("m");
        assertTrue(ime.text(), (left + "m").equalsIgnoreCase(ime.text()));

        // Enter on a single-line field runs its action.
        ime.tap("⏎");
        assertEquals(List.of(EditorInfo.IME_ACTION_DONE), actions);
    }

    @Test
    public void shiftTappedTwiceLocksTheCapitals() {
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.tap("⇧", "⇧", "o", "k", " ", "g", "o", "⇧", "n");
        assertEquals("OK GOn", ime.text());
        // At a sentence start the keyboard already shows capitals: two taps lock them there too.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ime.moveToEditor(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        ime.tap("⇧", "⇧", "a", "b", " ", "c", "d");
        assertEquals("AB CD", ime.text());
    }

    @Test
    public void enterTypesANewLineThatDeleteTakesBack() {
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        ime.tap("s", "u", "n", " ", "d", "o", "g", "⏎", "a", "b", "⌫");
        assertEquals("sun dog\na", ime.text());
    }

    @Test
    public void deleteInANewFieldTakesOnlyThatFieldsText() {
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.tap("o", "w", "l", " ", "m", "o", "o", "n");
        ime.moveToEditor(InputType.TYPE_CLASS_TEXT);
        ime.tap("⌫");
        assertEquals("", ime.text());
        ime.moveToEditor(InputType.TYPE_CLASS_TEXT, "sun");
        ime.tap("⌫");
        assertEquals("su", ime.text());
    }

    @Test
    public void aKeyboardEndedWhileTypingLeavesTheNextOneTyping() throws Exception {
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        Field field = InputController.class.getDeclaredField("inputHandler");
        field.setAccessible(true);
        Handler input = (Handler) field.get(InputManager.getInstance().getInputLogic());
        // The input thread is busy while the keys queue their work behind it and the keyboard ends.
        CountDownLatch busy = new CountDownLatch(1);
        input.post(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        ime.tap("c", "a", "t");
        ImeTestSupport.destroyService();
        AtomicBoolean ranOn = new AtomicBoolean();
        input.post(() -> ranOn.set(true));
        busy.countDown();
        AdTestSupport.waitFor("the input thread lives on", ranOn::get);

        ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.tap("d", "o", "g");
        assertEquals("dog", ime.text());

        // Another app's editor answers in 80 ms, past the keyboard's 50 ms wait, so the input
        // thread reads its text for a typed letter's job; here that read lasts until the keyboard
        // has ended (or a second).
        CountDownLatch reading = new CountDownLatch(1);
        Handler reader = (Handler) field.get(InputManager.getInstance().getInputLogic());
        ime.editText.setText("see you ");
        ime.editText.setSelection(8);
        EditorInfo info = new EditorInfo();
        info.packageName = "com.example.chat";
        InputConnection slow = new InputConnectionWrapper(ime.editText.onCreateInputConnection(info), false) {
            @Override
            public CharSequence getTextBeforeCursor(int n, int flags) {
                try {
                    Thread.sleep(80);
                    // Held: the read of the job (1002) that hands the text to the suggestion popup.
                    if (Arrays.toString(Thread.currentThread().getStackTrace()).contains("logTextBeforeCursor")) {
                        reading.countDown();
                        for (int i = 0; i < 100 && LatinIME.getInstance() != null; i++) {
                            Thread.sleep(10);
                        }
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return super.getTextBeforeCursor(n, flags);
            }
        };
        ime.ime.getInputMethodImpl().restartInput(slow, info);
        ime.ime.onStartInputView(info, false);
        ime.tap("s", "u", "n");
        assertTrue("the input thread reads the editor", reading.await(5, TimeUnit.SECONDS));
        ImeTestSupport.destroyService();
        ranOn.set(false);
        reader.post(() -> ranOn.set(true));
        AdTestSupport.waitFor("the input thread lives on after its job", ranOn::get);

        ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.tap("o", "w", "l");
        assertEquals("owl", ime.text());
    }

    @Test
    public void shiftFollowsTheEditorBackFromTheSymbols() {
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        ime.tap("?123", "7", "@", "#", "ABC", "k");
        assertEquals("7@#k", ime.text());
    }

    @Test
    public void spaceAfterASymbolGoesBackToTheLetters() {
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        ime.tap("o", "k", "?123", "!", " ", "y", "e", "s");
        assertEquals("Ok! Yes", ime.text());
    }

    @Test
    public void numberFieldsOpenTheNumberKeys() {
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_NUMBER);
        assertEquals(KeyContext.MODE_NUMERIC, ime.keyboardView.getKeyboard().keyboardId.modeId);
        ime.tap("4", "2");
        assertEquals("42", ime.text());
    }
}
