/*
 * Declares what a word-suggestion backend offers: word checks, learning, updating and removal,
 * locale and dictionary loading, and building suggestions. EngineManager.createEngine returns one
 * of three classes for it. createSession returns a LanguageModelMap, the type that onKeyInput,
 * onInput and suggest take as their entry argument. loadDictionary receives a SettingsChecker for
 * the contacts setting.
 */
package engine;

import com.android.inputmethod.keyboard.ProximityInfo;
import com.android.inputmethod.latin.LastComposedWord;
import com.android.inputmethod.latin.WordComposer;
import com.android.inputmethod.latin.ComposingWord;

import suggestion.SuggestionResults;
import app.input.InputConnector;

import java.util.Locale;

public interface SuggestionEngine {
    boolean hasWord(String word);

    boolean isActive();

    boolean isValidWord(String word);

    void learnWord(String word, String previousWord);

    void onDestroy();

    void setLocale(Locale locale);

    boolean onKeyInput(String text, LanguageModelMap entry, String previousText, int position, ComposingWord listener);

    SuggestionResults suggest(WordComposer composing, InputConnector inputConnector, LanguageModelMap entry, ProximityInfo proximityInfo, int[] coordinates, int sessionId, int inputStyle);

    void updateWord(String oldWord, String newWord);

    void loadDictionary(Locale locale, SettingsChecker settingsChecker);

    String getLocaleTag();

    void onInput(String text, LanguageModelMap entry, String previousText, int position, ComposingWord listener);

    void removeWord(String word);

    LanguageModelMap createSession(WordComposer composing, LastComposedWord history, InputConnector inputConnector);
}
