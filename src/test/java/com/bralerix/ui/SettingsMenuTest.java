package com.bralerix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

/**
 * Job 3: the keyboard menu's settings page opens the settings menu, whose rows open Feedback,
 * About and Rate; a feedback reason closes the feedback screen with thanks.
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
        assertEquals(AboutActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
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
}
