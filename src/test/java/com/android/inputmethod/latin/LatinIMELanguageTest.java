package com.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 4: the language keys step through the declared subtypes; the options key opens the screens. */
@RunWith(RobolectricTestRunner.class)
public class LatinIMELanguageTest {

    @After
    public void endTheKeyboard() {
        ImeTestSupport.destroyService();
    }

    @Test
    public void languageKeysAndOptionsDialog() {
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        assertEquals(new Locale("en", "US"), ime.keyboardView.getKeyboard().keyboardId.locale);

        ime.tap("🌐");
        assertEquals("es", LanguageSettings.getInstance().getCurrentSubtype().getLocaleTag());
        assertEquals(new Locale("es"), ime.keyboardView.getKeyboard().keyboardId.locale);
        // The previous-language code wraps round to the last declared subtype.
        ime.keyboardView.getActionListener().onMoveCursor(-18, -1, -1, false);
        ime.keyboardView.getActionListener().onMoveCursor(-18, -1, -1, false);
        assertEquals("pt_BR", LanguageSettings.getInstance().getCurrentSubtype().getLocaleTag());
        assertEquals(new Locale("pt", "BR"), ime.keyboardView.getKeyboard().keyboardId.locale);

        ime.tap("⚙");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        ShadowAlertDialog shadow = org.robolectric.Shadows.shadowOf(dialog);
        assertEquals(2, shadow.getItems().length);
        shadow.clickOnItem(1);
        Intent started = org.robolectric.Shadows.shadowOf(ime.ime).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.bralerix.ui.SettingsActivity", started.getComponent().getClassName());
    }
}
