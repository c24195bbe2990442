package sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.ImeTestSupport;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.VibrationController;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.service.DownloadService;
import com.bralerix.sound.ui.KeyboardSoundTryActivity;
import com.bralerix.sound.ui.SoundContentActivity;
import com.bralerix.ui.KeyboardThemeDetailTest;
import com.bralerix.ui.SettingsActivity;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.bralerix.widget.UltimateRecyclerView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;
import com.zalrara.kikaguide.moduleBussiness.sound.SoundService;
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;
import com.zalrara.modulesystem.SystemContext;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.api.ContentServerRule;
import app.keyboard.prefs.KeyboardPrefs;
import app.sound.SoundManager;
import app.sound.detail.SoundDetailViewModel;
import dict.download.SubtypeContainer;

/**
 * The key sound page lists the server's sounds with their pictures; a sound's detail
 * downloads it and applies it, the try page's keys then play it (after a restart too), and
 * deleting it from the detail removes it from the keys; Back closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeySoundScreensTest.EmojiFontPaint.class)
public class KeySoundScreensTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /** The device's system font draws emoji, as the detail screen checks (legacy graphics has no fonts). */
    @Implements(Paint.class)
    public static class EmojiFontPaint extends ShadowPaint {
        @Implementation
        protected boolean hasGlyph(String text) {
            return text != null && !text.isEmpty();
        }
    }

    @After
    public void endTheKeyboard() {
        ImeTestSupport.destroyService();
    }

    @Test
    public void listDownloadApplyTryAndRemove() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<NavigationActivity> pageLife = Robolectric.buildActivity(NavigationActivity.class,
                NavigationActivity.newIntent(app, NavigationActivity.PAGE_KEYBOARD_SOUND)).setup();
        NavigationActivity page = pageLife.get();
        RecyclerView rows = ((UltimateRecyclerView) page.findViewById(R.id.recycler_view)).getRecyclerView();
        // The built-in sounds show at once; the server's join them when its answer arrives.
        int builtIn = ((SoundService) SystemContext.getInstance().getSystemService(SoundService.NAME))
                .querySoundsFromLocal().size();
        idleUntil(25, () -> ((AutoMoreRecyclerView.AutoMoreAdapter) rows.getAdapter()).getDataItemCount() > builtIn
                && rows.findViewHolderForAdapterPosition(2) != null);
        // the server's sounds follow the first two built-in ones, each with its picture
        ImageView picture = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_view);
        idleUntil(25, () -> picture.getDrawable() instanceof BitmapDrawable);
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detailIntent = shadowOf(app).getNextStartedActivity();
        Sound sound = detailIntent.getParcelableExtra(SoundDetailViewModel.KEY_SOUND);
        assertEquals("Typewriter Pro", sound.name);

        // the detail on a phone turned (2160x1080)
        RuntimeEnvironment.setQualifiers("w720dp-h360dp-land-xxhdpi");
        SoundContentActivity detail = Robolectric.buildActivity(SoundContentActivity.class, detailIntent).setup().get();
        Intent download = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        TextView action = (TextView) find(detail, R.string.sound_download, false);
        // On a turned phone the native ad leaves Download on the screen, above it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        com.bralerix.ui.IconPackInstallTest.drawn(detail.getWindow().getDecorView(), 2160, 1080);
        int[] at = new int[2];
        action.getLocationInWindow(at);
        assertTrue("Download at " + at[1], at[1] >= 0);
        // the picture leaves room for the sound's name above the Download bar
        assertTrue("the name's area", detail.findViewById(R.id.sv_content_container).getHeight() > 0);
        assertTrue("the picture ends above the bar",
                detail.findViewById(R.id.iv_sound_preview_bg).getBottom() <= detail.findViewById(R.id.fl_download_mode).getTop());
        // Try and Download each take their own taps
        tap(detail, find(detail, R.string.sound_try, false));
        assertEquals(KeyboardSoundTryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tap(detail, action);
        assertNull("Download opens no try page", shadowOf(app).getNextStartedActivity());
        idleUntil(100, () -> SoundManager.getInstance().isDownloaded(sound)
                && app.getString(R.string.sound_apply).equals(action.getText().toString()));
        tap(detail, action);
        assertEquals("Typewriter Pro", KeyboardPrefs.getKeyboardKeySoundName(null));

        Intent tryIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(KeyboardSoundTryActivity.class.getName(), tryIntent.getComponent().getClassName());
        KeyboardSoundTryActivity tryPage = Robolectric.buildActivity(KeyboardSoundTryActivity.class, tryIntent).setup().get();
        KeyboardView keys = startKeyboard(tryPage.findViewById(R.id.et_keyboard_try_sound));
        SoundPool pool = ReflectionHelpers.getField(VibrationController.getInstance(), "soundPool");
        String keyClick = new File(SoundManager.getInstance().getSoundPath(sound), "typewriter_other.wav").getAbsolutePath();
        press(keys, "a");
        assertTrue("a key plays the applied sound", shadowOf(pool).wasPathPlayed(keyClick));
        // so does the keyboard of a process started later, with no key sound set yet
        ReflectionHelpers.setField(VibrationController.getInstance(), "keySound", null);
        shadowOf(pool).clearPlayed();
        keys = startKeyboard(tryPage.findViewById(R.id.et_keyboard_try_sound));
        press(keys, "a");
        assertTrue("after a restart", shadowOf(pool).wasPathPlayed(keyClick));

        View delete = find(detail, R.string.sound_delete, true);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        idleUntil(25, () -> !SoundManager.getInstance().isDownloaded(sound));
        assertFalse(SoundManager.getInstance().isDownloaded(sound));
        assertTrue(detail.isFinishing());
        shadowOf(pool).clearPlayed();
        press(keys, "a");
        assertFalse("the removed sound is gone from the keys", shadowOf(pool).wasPathPlayed(keyClick));

        // Back closes the page
        page.onBackPressed();
        assertTrue(page.isFinishing());
        pageLife.pause().stop().destroy();
    }

    /** Sound on keypress switched off in the keyboard's preferences silences the chosen sound from the next editor on. */
    @Test
    public void theKeypressSoundSettingSilencesTheChosenSound() {
        Application app = RuntimeEnvironment.getApplication();
        for (Object sound : ((SoundService) SystemContext.getInstance().getSystemService(SoundService.NAME)).querySoundsFromLocal()) {
            if ("Soft Click".equals(((Sound) sound).name)) {
                SoundManager.apply((Sound) sound);
            }
        }
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.tap("a");
        SoundPool pool = ReflectionHelpers.getField(VibrationController.getInstance(), "soundPool");
        assertFalse(shadowOf(pool).getResourcePlaybacks(R.raw.softclick).isEmpty());

        KeyboardThemeDetailTest.keyboardIsEnabledAndChosen(app);
        SubtypeContainer.getInstance();
        // Robolectric knows no subtypes of an enabled input method, which the page's voice-input lookup reads
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(new ArrayList<>());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container))
                .findPreference("sound_on").performClick();
        shadowOf(pool).clearPlayed();
        ime.moveToEditor(InputType.TYPE_CLASS_TEXT);
        ime.tap("a");
        assertTrue(shadowOf(pool).getResourcePlaybacks(R.raw.softclick).isEmpty());
    }

    /** The input method starts on the try page's field, as the system binds it. */
    private static KeyboardView startKeyboard(EditText field) {
        LatinIME ime = ImeTestSupport.startService();
        EditorInfo info = new EditorInfo();
        info.packageName = field.getContext().getPackageName();
        ime.getInputMethodImpl().startInput(field.onCreateInputConnection(info), info);
        ime.setInputView(ime.onCreateInputView());
        ime.onStartInputView(info, false);
        return ime.getKeyboardView();
    }

    private static void press(KeyboardView keys, String label) {
        for (KeyboardKey key : keys.getKeyboard().getKeys()) {
            if (label.equals(key.getLabel())) {
                for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    long now = SystemClock.uptimeMillis();
                    MotionEvent event = MotionEvent.obtain(now, now, action,
                            key.getX() + key.getWidth() / 2f, key.getY() + key.getHeight() / 2f, 0);
                    keys.dispatchTouchEvent(event);
                    event.recycle();
                }
                return;
            }
        }
        throw new AssertionError("no key " + label);
    }

    /** Taps the screen at the view's centre, as a finger does. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Runs the main looper by steps of the given milliseconds while the worker threads answer, for up to 20 s. */
    static void idleUntil(long millis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        }
    }

    private static View find(Activity activity, int text, boolean description) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text),
                description ? View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION : View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
