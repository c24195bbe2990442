package app.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.ImeTestSupport;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.ui.RateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rate prompt: the keyboard hidden after typing in another app opens the rate screen, once a day. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    @After
    public void endTheKeyboard() {
        ImeTestSupport.destroyService();
    }

    @Test
    public void hidingTheKeyboardInAChatOpensTheRateScreenOnce() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("de");
        LatinIME ime = ImeTestSupport.startService();
        EditorInfo chat = new EditorInfo();
        chat.packageName = "com.example.chat";
        chat.inputType = InputType.TYPE_CLASS_TEXT;
        chat.imeOptions = EditorInfo.IME_ACTION_SEND;
        ime.getInputMethodImpl().startInput(new BaseInputConnection(new View(app), true), chat);

        // the keyboard's window hides (its lifecycle listener hands this to the rate prompt)
        ime.hideWindow();
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(RateActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("kb", rate.getStringExtra("source_from"));

        // shown today already
        ime.hideWindow();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
