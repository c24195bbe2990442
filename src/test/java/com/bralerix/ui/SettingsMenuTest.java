package com.bralerix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.keyboard.prefs.KeyboardPrefs;
import broadcast.BroadcastSender;
import dict.download.SubtypeContainer;

/**
 * Job 3: the keyboard menu's settings page opens the settings menu, whose rows open Feedback,
 * About (which opens and shows the version) and Rate; a feedback reason closes the feedback screen
 * with thanks. Its preferences row opens the keyboard preferences, which write their setting and
 * refresh the keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {

    private static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return next;
    }

    private static void tapRow(UserSettingActivity menu, int titleRes) {
        RecyclerView rows = menu.findViewById(R.id.rv_settings);
        String title = menu.getString(titleRes);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView text = row.findViewById(R.id.tv_item_setting);
            if (text != null && title.contentEquals(text.getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no settings row " + title);
    }

    @Test
    public void settingsPageRowsOpenFeedbackAboutAndRate() {
        Application app = RuntimeEnvironment.getApplication();
        NavigationActivity router = Robolectric.buildActivity(NavigationActivity.class,
                NavigationActivity.newIntent(app, NavigationActivity.PAGE_KEYBOARD_SETTING)).setup().get();
        Intent menuIntent = nextStarted(router);
        assertEquals(UserSettingActivity.class.getName(), menuIntent.getComponent().getClassName());

        UserSettingActivity menu = Robolectric.buildActivity(UserSettingActivity.class, menuIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        tapRow(menu, R.string.title_about);
        Intent aboutIntent = nextStarted(menu);
        assertEquals(AboutActivity.class.getName(), aboutIntent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, aboutIntent).setup().get();
        assertEquals("6.6.9.271(271)", ((TextView) about.findViewById(R.id.version_num_tv)).getText().toString());
        tapRow(menu, R.string.title_rate);
        Intent rate = nextStarted(menu);
        assertEquals(RateActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("setting", rate.getStringExtra("source_from"));
        tapRow(menu, R.string.title_feedback);
        Intent feedbackIntent = nextStarted(menu);
        assertEquals(FeedbackActivity.class.getName(), feedbackIntent.getComponent().getClassName());

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, feedbackIntent).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.feedback_checkbox_one).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(feedback.getString(R.string.thanks_for_feedback), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void preferencesWriteTheirSettingAndRefreshTheKeyboard() {
        Application app = RuntimeEnvironment.getApplication();
        KeyboardThemeDetailTest.keyboardIsEnabledAndChosen(app);
        // the keyboard has run, so its languages are loaded
        SubtypeContainer.getInstance();
        UserSettingActivity menu = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(menu, R.string.title_preferences);
        Intent prefsIntent = nextStarted(menu);
        assertEquals(SettingsActivity.class.getName(), prefsIntent.getComponent().getClassName());

        // Robolectric knows no subtypes of an enabled input method, which the page's voice-input lookup reads
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(new ArrayList<>());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, prefsIntent).setup().get();
        PreferenceFragmentCompat page = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        List<String> refreshes = new ArrayList<>();
        BroadcastSender.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes.add(intent.getAction());
            }
        }, new IntentFilter("action_refresh_keyboard"));
        CheckBoxPreference selectorBar = page.findPreference("pref_selector_bar");
        assertTrue(selectorBar.isChecked());
        selectorBar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_selector_bar", true));
        assertFalse(KeyboardPrefs.hasSelectorBar(app));
        assertEquals(List.of("action_refresh_keyboard"), refreshes);
    }
}
