/*
 * Singleton that routes keyboard input events to suggestion components built once in the static
 * initializer. The input service calls onStartInput and onFinishInput around a session.
 * onSequenceInput asks the SuggestionProvider for a match, then either shows the popup for the
 * current locale through the controller or hides it.
 */
package ads;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.LanguageSettings;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.application.AppContext;

import app.floating.FloatingKeyboardManager;
import app.model2.SuggestionProvider;
import app.suggestion.SuggestionDataStore;
import app.suggestion.SuggestionSettings;
import kotlin.text.StringsKt;
import popup.SuggestPopupController;

import kotlin.jvm.internal.Intrinsics;

public final class SuggestionManager {
    public static final SuggestionManager INSTANCE = new SuggestionManager();
    private static final SuggestPopupController controller;
    private static final SuggestionDataStore dataStore;
    /**
     * Last restarting value passed to onStartInput.
     */
    private static boolean restarting = false;
    private static final SuggestionSettings repository;
    private static final SuggestionProvider settings;

    public void onLocaleSelected(Context context, String kbLocale) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(kbLocale, "kbLocale");
        // Both arguments must be non-null; the call is forwarded to the controller's matchSuggest.
        controller.matchSuggest(context, kbLocale);
    }

    public void onLocaleUnselected(Context context, String kbLocale) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(kbLocale, "kbLocale");
        // Forwards the same arguments to controller.onInputStart.
        controller.onInputStart(context, kbLocale);
    }

    private SuggestionManager() {
    }

    public final SuggestionDataStore getDataStore() {
        return dataStore;
    }

    public final SuggestionSettings getSettings() {
        return repository;
    }

    public final void release() {
        // Posts a hide of the suggestion popup to the controller.
        controller.postHide();
    }

    public final void onStartInput(EditorInfo attribute, boolean restarting2) {
        restarting = restarting2;
        repository.onStartInput(attribute);
    }

    public final void onFinishInput() {
        dataStore.onFinishInput();
    }

    /**
     * Returns early, without hiding the popup, while floating is allowed, for null or blank text,
     * for text containing two consecutive spaces, or when repository is not selected. For example
     * "hi  there" stops at the double-space check. Otherwise a non-blank match shows suggestions
     * for the current keyboard locale with LatinIME as context, and any other result hides the
     * popup.
     */
    public void onSequenceInput(CharSequence sequence) {
        if (FloatingKeyboardManager.getInstance().isFloatingAllowed()) {
            return;
        }
        if (sequence == null || StringsKt.isBlank(sequence)) {
            return;
        }
        String text = sequence.toString();
        if (StringsKt.contains(text, "  ", false)) {
            return;
        }
        if (!repository.isSelected()) {
            return;
        }
        String match = settings.match(text);
        if (match != null && !StringsKt.isBlank(match)) {
            LatinIME ime = LatinIME.getInstance();
            Intrinsics.checkNotNullExpressionValue(ime, "getInstance(...)");
            String locale = LanguageSettings.getInstance().getCurrentLocale().toString();
            Intrinsics.checkNotNullExpressionValue(locale, "toString(...)");
            onLocaleSelected(ime, locale);
            return;
        }
        release();
    }

    static {
        // Runs on the class's first use, so AppContext must already hold a context. One data store
        // instance is shared by repository and controller.
        Context context = AppContext.getInstance().getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        SuggestionDataStore dataSource = new SuggestionDataStore(context);
        dataStore = dataSource;
        repository = new SuggestionSettings(dataSource);
        settings = new SuggestionProvider();
        controller = new SuggestPopupController(dataSource, settings);
    }
}
