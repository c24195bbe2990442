/*
 * Suggestion engine that gets candidates through the facilitator's per-dictionary and
 * blocking-aware lookups, and also offers a fixed list of ten short words per language tag.
 * createSession builds the language-model map from the text around the cursor when the keyboard
 * uses spaces. Otherwise it picks a handler according to whether sessionConfig is the
 * no-composed-word marker. The typed path in BaseSuggest calls createSessionResults, and the
 * gesture path calls fetchCandidates.
 */
package suggest;

import android.content.Context;

import com.android.inputmethod.keyboard.ProximityInfo;
import com.android.inputmethod.latin.LastComposedWord;
import com.android.inputmethod.latin.WordComposer;
import com.android.inputmethod.latin.ComposingWord;

import java.util.ArrayList;
import java.util.Map;

import app.dictionary.DictionaryFacilitator;
import app.input.InputConnector;
import app.keyboard.prefs.KeyboardPrefs;

import engine.LanguageModelMap;

import suggestions.SpellingResult;

import keyboard.KeyboardHandler;
import keyboardmodel.KeyboardLayout;

import inputsettings.KeyboardSettings;

import services.ServiceManager;
import services.ServiceType;

import resultsets.SuggestionResultSet;

public class CommonWordSuggest extends BaseSuggest
{
    public CommonWordSuggest(Context context, DictionaryFacilitator dictionary)
    {
        super(context, dictionary);
    }
    /**
     * Builds a new list on each call, so callers may change it. Tags are matched in a fixed order
     * against an exact code or the code followed by an underscore, and the first match wins. For
     * example, "pt_BR" picks the third list, while "pts" falls to the default list. Every list
     * holds ten words. tag must not be null, because tag.startsWith runs whenever the exact
     * comparison fails.
     */
    public static ArrayList<String> getCommonWords(String tag)
    {
        ArrayList<String> result = new ArrayList<>();
        if ("in".equals(tag) || tag.startsWith("in_")) { // indonesian
            result.add("iya");
            result.add("aku");
            result.add("ya");
            result.add("ok");
            result.add("oh");
            result.add("di");
            result.add("iyo");
            result.add("y");
            result.add("gk");
            result.add("apa");
        } else if ("es".equals(tag) || tag.startsWith("es_")) { // spanish
            result.add("si");
            result.add("y");
            result.add("no");
            result.add("ya");
            result.add("que");
            result.add("hola");
            result.add("yo");
            result.add("pero");
            result.add("te");
            result.add("a");
        } else if ("pt".equals(tag) || tag.startsWith("pt_")) { // portuguese
            result.add("eu");
            result.add("e");
            result.add("ta");
            result.add("não");
            result.add("oi");
            result.add("vou");
            result.add("sim");
            result.add("to");
            result.add("a");
            result.add("bom");
        } else if ("de".equals(tag) || tag.startsWith("de_")) { // german
            result.add("ja");
            result.add("ich");
            result.add("ok");
            result.add("was");
            result.add("und");
            result.add("das");
            result.add("du");
            result.add("wie");
            result.add("ne");
            result.add("aber");
        } else if ("fr".equals(tag) || tag.startsWith("fr_")) { // french
            result.add("oui");
            result.add("ok");
            result.add("je");
            result.add("tu");
            result.add("hhh");
            result.add("et");
            result.add("merci");
            result.add("mais");
            result.add("non");
            result.add("c\'est");
        } else if ("ru".equals(tag) || tag.startsWith("ru_")) { // russian + русский
            result.add("я");
            result.add("а");
            result.add("ну");
            result.add("да");
            result.add("не");
            result.add("ты");
            result.add("это");
            result.add("привет");
            result.add("хорошо");
            result.add("так");
        } else if ("tl".equals(tag) || tag.startsWith("tl_")) { // tagalog
            result.add("ok");
            result.add("wala");
            result.add("di");
            result.add("ano");
            result.add("haha");
            result.add("i");
            result.add("sige");
            result.add("sa");
            result.add("hindi");
            result.add("may");
        } else if ("ar".equals(tag) || tag.startsWith("ar_")) { // arabic + العربية
            result.add("لا");
            result.add("انا");
            result.add("اي");
            result.add("بس");
            result.add("مش");
            result.add("اه");
            result.add("والله");
            result.add("الله");
            result.add("انت");
            result.add("ايه");
        } else if ("iw".equals(tag) || tag.startsWith("iw_")) { // hebrew + עברית
            result.add("אני");
            result.add("לא");
            result.add("מה");
            result.add("כן");
            result.add("זה");
            result.add("טוב");
            result.add("\u05d0\u05ea");
            result.add("אז");
            result.add("אבל");
            result.add("יש");
        } else if ("fa".equals(tag) || tag.startsWith("fa_")) { // persian + فارسی
            result.add("سلام");
            result.add("من");
            result.add("اره");
            result.add("نه");
            result.add("تو");
            result.add("باشه");
            result.add("خب");
            result.add("ن");
            result.add("چرا");
            result.add("از");
        } else if ("ur".equals(tag) || tag.startsWith("ur_")) { // urdu + اردو
            result.add("انا");
            result.add("لا");
            result.add("مش");
            result.add("الله");
            result.add("م");
            result.add("ا");
            result.add("انت");
            result.add("بس");
            result.add("طب");
            result.add("هو");
        } else {
            // Any tag not matched by a branch above gets this list.
            result.add("I");
            result.add("ok");
            result.add("I'm");
            result.add("no");
            result.add("yes");
            result.add("lol");
            result.add("oh");
            result.add("you");
            result.add("how");
            result.add("hi");
        }
        return result;
    }

    @Override
    public LanguageModelMap createSession(WordComposer config, LastComposedWord sessionConfig, InputConnector inputConnection)
    {
        // Preferences are read from the service registry on each call, so a change to the spaces
        // setting applies to the next session.
        KeyboardPrefs prefs=(KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        // Word range comes from getSuggestionRange; the second argument is 2 when config.isComposingWord() is
        // set, otherwise 1.
        if (prefs.usesSpaces())
            return new LanguageModelMap(
                inputConnection.getSuggestionRange(prefs.getWordSeparators(),
                        config.isComposingWord() ? 2 : 1));
        // Identity comparison with LastComposedWord.NOT_A_COMPOSED_WORD picks the mode-0 handler; any other session config gets
        // KeyboardHandler.DEFAULT.
        LanguageModelMap map=new LanguageModelMap(LastComposedWord.NOT_A_COMPOSED_WORD==sessionConfig?
                KeyboardHandler.forMode(0):
                KeyboardHandler.DEFAULT);
        return map;
    }

    @Override
    protected SuggestionResultSet createSessionResults
        (
            ComposingWord input, KeyboardSettings settings,
            LanguageModelMap map, ProximityInfo proximity,
            KeyboardLayout layout,int cookie
        )
    {
        // The per-dictionary results come back as a raw Map and are handed unchanged to
        // SuggestionResultSet; the layout and cookie are passed straight through to the
        // facilitator.
        Map results=facilitator.getSuggestionsPerDict
                (input.getComposedDataSnapshot(),map,proximity.getNativeProximityInfo(),layout,cookie);
        // The default handler's settings become the result set's third argument, where
        // SimpleSuggest passes false.
        KeyboardHandler handler=map.getDefaultHandler();
        return new SuggestionResultSet(results,null,handler.getSettings());
    }

    @Override
    protected SpellingResult fetchCandidates
        (
                WordComposer config, InputConnector inputConnector,
                LanguageModelMap map, ProximityInfo proximity,
                KeyboardLayout layout, int cookie
        )
    {
        // Uses the blocking-aware lookup on config.getComposedDataSnapshot() instead of config itself.
        return facilitator.getSuggestionsWithBlocking
        (
            config.getComposedDataSnapshot(),map,
            proximity,layout,cookie
        );
    }
}
