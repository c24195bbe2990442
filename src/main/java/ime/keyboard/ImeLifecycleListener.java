/*
 * Reacts to input-method lifecycle callbacks by passing them on to the shared InputManager, the
 * Hangul helper, dictionary loading and several notification channels. Korean-specific steps run
 * only while the current locale starts with "ko", the language of Locale.KOREAN. Showing the
 * window, resetting the view and some configuration changes end the pending composition, so a
 * half-composed word does not carry into the next state. onDestroy tears down InputManager first
 * and then checks, off the calling thread, whether the keyboard is still enabled.
 */
package ime.keyboard;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import ads.ClipboardHistory;
import ads.StickerManager;

import app.dictionary.DictionaryManager;
import app.effect2.KeyboardUtils;
import app.effect2.LanguageNotify;
import app.emoji.EmojiPrefs;
import app.input.InputManager;
import app.keyboard.prefs.KeyboardPrefs;
import app.model3.TaggedValue;
import app.rate.RatePromptManager;

import broadcast.BroadcastSender;

import com.android.inputmethod.latin.LanguageSettings;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.KeyboardConfig;

import engine.SettingsChecker;

import inputview.InputLifecycle;

import java.util.Locale;

import korean.HangulInputHelper;

import org.greenrobot.eventbus.EventBus;

import push.PushMsgManager;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import services.ServiceManager;
import services.ServiceType;


import imeutils.DefaultLocales;
import util.ImeUtils;

public class ImeLifecycleListener implements InputLifecycle {

    @Override
    public void onCreate() {
        // Seeds InputManager with the locale currently chosen in LanguageSettings, together with a
        // new SettingsChecker.
        InputManager.getInstance().setLocale(LanguageSettings.getInstance().getCurrentLocale(), new SettingsChecker());
    }

    @Override
    public void onDestroy() {
        InputManager.getInstance().destroy();
        // The enablement check runs on an RxJava io thread, so the system-service query does not
        // block onDestroy; the subscription is not kept, so it cannot be cancelled.
        Completable.fromAction(ImeLifecycleListener::ensureImeEnabled).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Resets EmojiPrefs only when ImeUtils.isImeEnabled returns false; while the keyboard stays
     * enabled, the emoji preferences are left as they are.
     */
    private static void ensureImeEnabled() {
        boolean isEnable = ImeUtils.isImeEnabled(
                AppContext.getInstance().getContext(),
                (InputMethodManager) AppContext.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE)
        );
        if (!isEnable) {
            EmojiPrefs.reset();
        }
    }

    @Override
    public void onCreateView(Context context) {

    }

    @Override
    public void onBindView(View view) {

    }

    @Override
    public void onRecycle() {
        ClipboardHistory.getInstance().resetCopyTime(false);
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        // The same Korean hook also runs in onStartInputView, so a session that starts both input
        // and its view reaches the helper twice.
        if (KeyboardUtils.isLocaleStartsWith(Locale.KOREAN.getLanguage())) {
            HangulInputHelper.getInstance().onStartInput();
        }
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        // Typing into another app: drop the in-app editor connection
        if (!TextUtils.isEmpty("com.wallpapers.ai.live.icons.themes.keyboards")
                && !"com.wallpapers.ai.live.icons.themes.keyboards".equals(info.packageName)) {
            // This clears the override connection that InputSession.attachSearchEditor installs;
            // it must happen before startInput so the new session begins on the service's own
            // connection.
            InputManager.getInstance().getConnection().setOverrideConnection(null);
        }
        InputManager.getInstance().startInput();

        // Gesture flags are re-read from the settings service on every view start, so a changed
        // preference applies the next time the input view opens.
        KeyboardPrefs settings = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        KeyboardConfig.setGestureSettings(
                settings.isGestureInputOn(),
                settings.isGesturePreviewTrailOn()
        );

        // The language notice appears only on a fresh start, not when the same editor is
        // restarted.
        if (!restarting) {
            LanguageNotify.show();
        }

        if (KeyboardUtils.isLocaleStartsWith(Locale.KOREAN.getLanguage())) {
            HangulInputHelper.getInstance().onStartInput();
        }
    }

    @Override
    public void onFinishInput() {

    }

    @Override
    public void onWindowHidden() {
        // TaggedValue 32 is posted only when the red dot is allowed and unread stickers also
        // exist.
        if (StickerManager.getInstance().isRedDotAllowed()) {
            if (StickerManager.getInstance().hasUnreadStickers()) {
                EventBus.getDefault().post(new TaggedValue(32));
            }
        }

        // Reload the main dictionary for the current locale if it is missing
        Locale locale = LanguageSettings.getInstance().getCurrentLocale();
        // Reload only for a non-null locale that falls in none of DefaultLocales' three exclusion
        // checks and for which the suggestion handler reports "main" as not valid; "main" is
        // removed first, and then the dictionary loads asynchronously for that locale.
        if (locale != null
                && !DefaultLocales.isWithoutDictionary(locale)
                && !DefaultLocales.isHandledByEngine(locale)
                && !DefaultLocales.isLayoutOnly(locale)
                && !InputManager.getInstance().getSuggestionHandler().isValidWord("main")) {
            InputManager.getInstance().getSuggestionHandler().removeWord("main");
            DictionaryManager.getInstance(LatinIME.getInstance()).loadDictionaryAsync(locale);
        }
        // Runs on every hide, whatever the dictionary check found.
        EmojiPrefs.load();
        EventBus.getDefault().post(new TaggedValue(21));
    }

    @Override
    public void onWindowShown(boolean restarting) {
        // Committing the composing text on show keeps a partial word from a previous session out
        // of the new one.
        InputManager.getInstance().finishComposingText();

        if (KeyboardUtils.isLocaleStartsWith(Locale.KOREAN.getLanguage())) {
            HangulInputHelper.getInstance().reset();
        }
    }

    @Override
    public void onHideWindow() {
        // Fans out one hide event four ways: an event-bus value of 22, a broadcast through
        // BroadcastSender, the rate prompt and the push manager, each given the application
        // context.
        EventBus.getDefault().post(new TaggedValue(22));
        BroadcastSender.getInstance(AppContext.getInstance().getContext()).sendBroadcast(new Intent("EntryBannerAdPresenter.window_hidden"));
        RatePromptManager.getInstance().onWindowHidden(AppContext.getInstance().getContext());
        PushMsgManager.getInstance().onResume(AppContext.getInstance().getContext());
    }

    @Override
    public void onUpdateLayout(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart,
                               int candidatesEnd) {
        // Input may be stopped only when InputManager reports a real selection change. Example:
        // with hand mode on and the locale "en", the input stops; with a "zh" or "ko" prefix, or
        // the locale exactly "vi", it continues.
        boolean selectionChanged = InputManager.getInstance().onSelectionChanged(
                oldSelStart, oldSelEnd, newSelStart, newSelEnd);
        if (selectionChanged) {
            if (KeyboardUtils.isHandModeEnabled()
                    && !KeyboardUtils.isLocaleStartsWith("zh")
                    && !KeyboardUtils.isLocaleStartsWith(Locale.KOREAN.getLanguage())
                    && !KeyboardUtils.isLocaleEquals("vi")) {
                InputManager.getInstance().stopInput();
            }
        }

        if (KeyboardUtils.isLocaleStartsWith(Locale.KOREAN.getLanguage())) {
            // Korean handling receives the raw selection and candidate ranges plus LatinIME's
            // current connection, whether or not the selection counted as changed.
            HangulInputHelper.getInstance().onUpdateSelection(
                    oldSelStart,
                    oldSelEnd,
                    newSelStart,
                    newSelEnd,
                    candidatesStart,
                    candidatesEnd,
                    LatinIME.getInstance().getCurrentInputConnection()
            );
        }
    }

    @Override
    public void onResetView() {
        InputManager.getInstance().finishComposingText();

        if (KeyboardUtils.isLocaleStartsWith(Locale.KOREAN.getLanguage())) {
            HangulInputHelper.getInstance().reset();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // ReceiverRegistry sets the stored value to ORIENTATION_UNDEFINED (0) on refresh, so the
        // next change to portrait (1) or landscape (2) always differs and ends the composition;
        // this method never updates the stored orientation itself.
        if (KeyboardState.getInstance().getOrientation() != newConfig.orientation) {
            InputManager.getInstance().finishComposingText();
        }
    }
}
