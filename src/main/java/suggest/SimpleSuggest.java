/*
 * Suggestion engine whose typed path reads per-dictionary results and whose gesture path uses the
 * facilitator's plain getSuggestions. createSession builds the map from the word at the cursor
 * when spaces are used. Otherwise it builds the map from the last committed word, or from null
 * when sessionConfig is the no-composed-word marker.
 */
package suggest;

import android.content.Context;

import com.android.inputmethod.keyboard.ProximityInfo;
import com.android.inputmethod.latin.LastComposedWord;
import com.android.inputmethod.latin.WordComposer;
import com.android.inputmethod.latin.ComposingWord;

import app.dictionary.DictionaryFacilitator;
import app.input.InputConnector;
import app.keyboard.prefs.KeyboardPrefs;

import engine.LanguageModelMap;

import suggestions.SpellingResult;

import keyboardmodel.KeyboardLayout;

import inputsettings.KeyboardSettings;

import services.ServiceManager;
import services.ServiceType;

import resultsets.SuggestionResultSet;

public class SimpleSuggest extends BaseSuggest
{
    public SimpleSuggest(Context context, DictionaryFacilitator dictionary)
    {
        super(context, dictionary);
    }

    @Override
    public LanguageModelMap createSession(WordComposer config, LastComposedWord sessionConfig, InputConnector inputConnection)
    {
        KeyboardPrefs prefs=(KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        if (prefs.usesSpaces())
        {
            // Word range comes from the text at the cursor; the second argument is 2 when
            // config.isComposingWord() is set, otherwise 1.
            return new LanguageModelMap(inputConnection.getWordAtCursor
                (prefs.getWordSeparators(),config.isComposingWord()?2:1));
        }
        // Identity comparison with LastComposedWord.NOT_A_COMPOSED_WORD; in that case the map is built with null instead of
        // sessionConfig.committedWord.
        return new LanguageModelMap(LastComposedWord.NOT_A_COMPOSED_WORD==sessionConfig? null:sessionConfig.committedWord);
    }

    /**
     * The result set gets false as its third argument, where CommonWordSuggest passes the default
     * handler's settings.
     */
    @Override
    protected SuggestionResultSet createSessionResults
        (
                ComposingWord input, KeyboardSettings settings,
                LanguageModelMap map, ProximityInfo proximity,
                KeyboardLayout layout,int cookie
        )
    {
        // The typing path reads every dictionary's words for the composing word.
        return new SuggestionResultSet(facilitator.getSuggestionsPerDict(input.getComposedDataSnapshot(),map,proximity.getNativeProximityInfo(),layout,cookie),null,false);
    }

    @Override
    protected SpellingResult fetchCandidates
        (
                WordComposer config, InputConnector inputConnector,
                LanguageModelMap map, ProximityInfo proximity,
                KeyboardLayout layout,int cookie
        )
    {
        // The offensive-block setting is read again from preferences rather than taken from
        // layout. Only layout.codes and map.name reach the lookup, and cookie is not passed on.
        KeyboardPrefs prefs=(KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        boolean isOffensiveBlockOn=prefs.isOffensiveBlockOn();
        return facilitator.getSuggestions(config,map.name,proximity,isOffensiveBlockOn,layout.codes);
    }
}
