package com.bralerix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.ImeTestSupport;
import com.android.inputmethod.latin.SubtypeRegistry;
import com.android.inputmethod.latin.VibrationController;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.zalrara.kikaguide.moduleBussiness.sound.SoundService;
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;
import com.zalrara.modulesystem.SystemContext;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.keyboard.prefs.KeyboardPrefs;
import app.panel.PanelType;
import app.sound.SoundManager;
import board.module.BoardInputModule;
import board.module.KeyboardBoardsTest;
import broadcast.BroadcastSender;
import dict.download.SubtypeContainer;
import services.ServiceManager;
import services.ServiceType;

/**
 * The keyboard menu's settings item opens the settings menu, whose rows open Feedback,
 * About (which opens, shows the version and writes to the business address), FAQ (its Back
 * readable) and Rate; a feedback reason closes the feedback screen with thanks. Its preferences row opens the keyboard preferences, which write their setting and
 * refresh the keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {

    private static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return next;
    }

    private static View tapRow(UserSettingActivity menu, int titleRes) {
        RecyclerView rows = menu.findViewById(R.id.rv_settings);
        String title = menu.getString(titleRes);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView text = row.findViewById(R.id.tv_item_setting);
            if (text != null && title.contentEquals(text.getText())) {
                row.performClick();
                return row;
            }
        }
        throw new AssertionError("no settings row " + title);
    }

    @After
    public void endTheKeyboard() {
        ImeTestSupport.destroyService();
    }

    /** A seek bar row opens its dialog; the bar is set and OK pressed. */
    private static void setSeekBar(PreferenceFragmentCompat page, String key, int progress) {
        page.findPreference(key).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seek_bar_dialog_bar)).setProgress(progress);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SettingsActivity openPreferences(Application app) {
        KeyboardThemeDetailTest.keyboardIsEnabledAndChosen(app);
        // the keyboard has run, so its languages are loaded
        SubtypeContainer.getInstance();
        // Robolectric knows no subtypes of an enabled input method, which the page's voice-input lookup reads
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(new ArrayList<>());
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * At each start after the first the languages come from their saved list; the Languages row still opens the chooser.
     * On a phone held sideways the rows scroll: the last, Share, is reached and shares the app's store page.
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    public void languagesRowOpensTheChooser() {
        Application app = RuntimeEnvironment.getApplication();
        KeyboardThemeDetailTest.keyboardIsEnabledAndChosen(app);
        SubtypeContainer.getInstance();
        // the store has taken the declared languages over from its saved list
        SubtypeRegistry.subtypes = null;
        UserSettingActivity menu = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(menu, R.string.subtype_locale);
        assertEquals(LanguageChooserActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        menu.findViewById(R.id.container).scrollTo(0, 10000);
        View share = tapRow(menu, R.string.text_share);
        int[] at = new int[2];
        share.getLocationInWindow(at);
        assertTrue("Share on screen", at[1] + share.getHeight() <= menu.getWindow().getDecorView().getHeight());
        Intent sent = nextStarted(menu).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("icons: https://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }

    /**
     * The vibration duration and (advanced) sound volume picked on their seek bars are what the keys vibrate and sound with;
     * with suggestions set to Always hide, typing in a field that auto-corrects leaves the strip's entries, no words.
     */
    @Test
    public void vibrationDurationSoundVolumeAndHiddenSuggestionsReachTheKeys() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        // the settings service reads this app's preferences, as from the app's start (an earlier test's app made it)
        prefs.init();
        prefs.setVibrationOn(true);
        for (Object sound : ((SoundService) SystemContext.getInstance().getSystemService(SoundService.NAME)).querySoundsFromLocal()) {
            if ("Soft Click".equals(((Sound) sound).name)) {
                SoundManager.apply((Sound) sound);
            }
        }
        SettingsActivity settings = openPreferences(app);
        PreferenceFragmentCompat page = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        setSeekBar(page, "pref_vibration_duration_settings", 61);
        page.findPreference("pref_advanced_settings").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat advanced = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        setSeekBar(advanced, "pref_keypress_sound_volume", 31);
        setSeekBar(advanced, "pref_keypress_sound_volume", 81);
        assertEquals("80", advanced.findPreference("pref_keypress_sound_volume").getSummary().toString());
        advanced.findPreference("show_suggestions_setting").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        ime.tap("a");
        assertEquals(60, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        SoundPool pool = ReflectionHelpers.getField(VibrationController.getInstance(), "soundPool");
        assertEquals(0.8f / 4, shadowOf(pool).getResourcePlaybacks(R.raw.softclick).get(0).leftVolume, 0.001f);
        // the keyboard's window shows, its dictionary loads; "hel" would offer "hello"
        ime.ime.onWindowShown();
        ime.settle();
        ime.tap("h", "e", "l");
        ime.settle();
        assertEquals("the strip keeps its entries", View.VISIBLE, ((BoardInputModule) ime.panel(PanelType.BOARD_INPUT)).getFunctionStripView().getFunEntryView().getVisibility());
        // back to Always show: the settings service, kept for the next tests, reads these preferences
        advanced.findPreference("show_suggestions_setting").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void keyboardMenusSettingsOpenTheMenuWhoseRowsOpenFeedbackAboutAndRate() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ImeTestSupport ime = new ImeTestSupport(android.text.InputType.TYPE_CLASS_TEXT);
        ((BoardInputModule) ime.panel(PanelType.BOARD_INPUT)).getFunctionStripView().getFunEntryView().getChildAt(0).performClick();
        // The settings item is last; the menu's rows scroll when they do not all fit.
        RecyclerView items = ime.panel(PanelType.BOARD_MENU).rootView.findViewById(R.id.recycler_view);
        items.scrollToPosition(items.getAdapter().getItemCount() - 1);
        ime.settle();
        ((View) KeyboardBoardsTest.findText(ime.root(), app.getString(R.string.spoken_description_settings)).getParent().getParent()).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(NavigationActivity.PAGE_KEYBOARD_SETTING, page.getStringExtra(NavigationActivity.EXTRA_SOURCE));
        NavigationActivity router = Robolectric.buildActivity(NavigationActivity.class, page).setup().get();
        Intent menuIntent = nextStarted(router);
        assertEquals(UserSettingActivity.class.getName(), menuIntent.getComponent().getClassName());

        UserSettingActivity menu = Robolectric.buildActivity(UserSettingActivity.class, menuIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        tapRow(menu, R.string.title_about);
        Intent aboutIntent = nextStarted(menu);
        assertEquals(AboutActivity.class.getName(), aboutIntent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, aboutIntent).setup().get();
        assertEquals("6.6.9.271(271)", ((TextView) about.findViewById(R.id.version_num_tv)).getText().toString());
        // Business contact writes an e-mail to the address, its subject filled
        about.findViewById(R.id.about_business_btn).performClick();
        Intent mail = nextStarted(about);
        assertEquals("mailto", mail.getData().getScheme());
        assertFalse(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("%"));
        // FAQ opens its web page, whose Back reads on the page
        tapRow(menu, R.string.title_faq);
        Activity faq = Robolectric.buildActivity(WebViewActivity.class, nextStarted(menu)).setup().get();
        TextView back = faq.findViewById(R.id.web_view_back);
        int ground = IconPackInstallTest.drawn(faq.getWindow().getDecorView(), 1080, 1920).getPixel(back.getLeft() + 2, back.getTop() + 2);
        assertTrue(ColorUtils.calculateContrast(back.getCurrentTextColor(), ground) >= 4.5);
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void preferencesWriteTheirSettingAndRefreshTheKeyboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KeyboardThemeDetailTest.keyboardIsEnabledAndChosen(app);
        // the keyboard has run, so its languages are loaded
        SubtypeContainer.getInstance();
        UserSettingActivity menu = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(menu, R.string.title_preferences);
        Intent prefsIntent = nextStarted(menu);
        assertEquals(SettingsActivity.class.getName(), prefsIntent.getComponent().getClassName());
        // the system's keyboard list opens the same page, the one the input method names: from the
        // Settings app, another app, so the page must be exported
        InputMethodInfo keyboard = new InputMethodInfo(app, app.getPackageManager().resolveService(
                new Intent(InputMethod.SERVICE_INTERFACE).setPackage(app.getPackageName()), PackageManager.GET_META_DATA));
        assertEquals(SettingsActivity.class.getName(), keyboard.getSettingsActivity());
        assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, keyboard.getSettingsActivity()), 0).exported);

        // Robolectric knows no subtypes of an enabled input method, which the page's voice-input lookup reads
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(new ArrayList<>());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, prefsIntent).setup().get();
        assertTrue("opening the page leaves the key sound on", KeyboardPrefs.isSoundOn());
        PreferenceFragmentCompat page = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        // no voice input method is set up: the page offers no voice key row
        assertNull(page.findPreference("pref_voice_input_key"));
        // the category title reads on the page
        Bitmap drawn = IconPackInstallTest.drawn(settings.getWindow().getDecorView(), 1080, 1920);
        TextView general = KeyboardBoardsTest.findText(page.getListView(), settings.getString(R.string.prefs_general));
        int[] at = new int[2];
        general.getLocationInWindow(at);
        double contrast = ColorUtils.calculateContrast(general.getCurrentTextColor(), drawn.getPixel(at[0] + general.getWidth() + 2, at[1] + 2));
        assertTrue("General at " + contrast, contrast >= 4.5);
        List<String> refreshes = new ArrayList<>();
        BroadcastSender.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes.add(intent.getAction());
            }
        }, new IntentFilter("action_refresh_keyboard"));
        CheckBoxPreference selectorBar = page.findPreference("pref_selector_bar");
        // the page shows the keyboard's own setting and opening it leaves that as it was
        assertFalse(selectorBar.isChecked());
        assertFalse(KeyboardPrefs.hasSelectorBar(app));
        selectorBar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_selector_bar", false));
        assertTrue(KeyboardPrefs.hasSelectorBar(app));
        assertEquals(List.of("action_refresh_keyboard"), refreshes);
        selectorBar.performClick();

        // Auto-capitalization and auto-correction unchecked: a sentence in the next editor starts small, its words are not corrected
        KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        prefs.init();
        page.findPreference("auto_cap").performClick();
        page.findPreference("auto_correction").performClick();
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        ime.tap("h", "i");
        boolean corrects = prefs.isAutoCorrectionEnabled();
        page.findPreference("auto_cap").performClick();
        page.findPreference("auto_correction").performClick();
        assertEquals("hi", ime.text());
        assertFalse(corrects);
    }
}
