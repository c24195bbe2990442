/*
 * Turns the current composing state into ranked suggestion lists, and keeps the history and
 * blocking dictionaries in step with what the user commits or rejects. suggest() sends batch input
 * to gestureSuggestions and typed input to typedSuggestions. Both ask the subclass for raw
 * candidates through fetchCandidates or createSessionResults, apply the caps state, and wrap the
 * list in SuggestionResults with the caller's cookie. For typed input, autoCorrectSuggestions
 * merges the per-dictionary candidate sets and decides whether the top word may auto-correct.
 * onKeyInput records the committed word in lastCommitted, which onInput later compares against to
 * undo history learning.
 */
package suggest;

import android.content.Context;
import android.text.TextUtils;

import com.android.inputmethod.core.dictionary.internal.UserBinaryDictionary;
import com.android.inputmethod.keyboard.ProximityInfo;
import com.android.inputmethod.latin.WordComposer;
import com.android.inputmethod.latin.ComposingWord;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeSet;

import app.dictionary.DictionaryFacilitator;
import app.input.InputConnector;
import app.keyboard.prefs.KeyboardPrefs;
import app.core.Logger;

import dictstore.BlockingDictionary;
import dictstore.HistoryDictionary;

import engine.LanguageModelMap;
import engine.SettingsChecker;
import engine.SuggestionEngine;
import engine.WordFormatter;

import suggestions.SpellingResult;
import suggestion.SuggestionResults;
import suggestion.SuggestionResults.SuggestedWord;

import keyboardmodel.KeyboardLayout;

import dictcandidates.DictionaryCandidates;

import inputsettings.KeyboardSettings;

import services.ServiceManager;
import services.ServiceType;

import util.DebugSettings;
import suggestutil.SuggestionUtils;

import resultsets.SuggestionResultSet;

public abstract class BaseSuggest implements SuggestionEngine
{
    /**
     * Shared by onKeyInput and onInput. onKeyInput sets it for every non-empty word, even one with
     * no dictionary frequency. onInput removes a word from history only when the word matches this
     * value.
     */
    private String lastCommitted=""; // last word passed to onKeyInput

    protected Context context;
    protected DictionaryFacilitator facilitator;

    /**
     * Storing getApplicationContext() ties the engine to the application's lifetime rather than to
     * the lifetime of the context passed in.
     */
    public BaseSuggest(Context context,DictionaryFacilitator dictionary)
    {
        this.context=context.getApplicationContext();
        this.facilitator=dictionary;
    }

    /**
     * Does nothing here, because every dictionary is reached through facilitator.
     */
    @Override
    public void loadDictionary(Locale locale,SettingsChecker checker)
    {

    }

    /**
     * Batch-input path. Raw candidates come from fetchCandidates with a layout carrying the
     * offensive-word setting and the previous word codes. The caps state is then applied, a
     * previously rejected batch suggestion is moved off the top, the list is sorted, and entries
     * scored below -2000000000 are dropped.
     */
    private SuggestionResults gestureSuggestions
        (
            WordComposer config, InputConnector inputConnector,
            LanguageModelMap map, ProximityInfo proximity, int[] prevWordCodes,int cookie
        )
    {
        KeyboardPrefs prefs=(KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        SpellingResult candidates=fetchCandidates(config,inputConnector,map,proximity,new KeyboardLayout(prefs.isOffensiveBlockOn(),prevWordCodes),0);
        ArrayList<SuggestedWord> words=SuggestionUtils.toList(candidates);
        int size=words.size();
        boolean isAllUpper=false;
        boolean isFirstCapitalized=false;
        // Shift without lock, or either shifted caps mode, sets first-letter capitalisation. On
        // the next test, an all-caps word or either locked mode sets full upper case. Both flags
        // may be true at once, and formatWord receives both.
        if (config.wasShiftedNoLock()||config.getCapitalizedMode()==WordComposer.CAPS_MODE_AUTO_SHIFTED||config.getCapitalizedMode()==WordComposer.CAPS_MODE_MANUAL_SHIFTED)
            isFirstCapitalized=true;
        if (config.isAllUpperCase()||config.getCapitalizedMode()==WordComposer.CAPS_MODE_AUTO_SHIFT_LOCKED||config.getCapitalizedMode()==WordComposer.CAPS_MODE_MANUAL_SHIFT_LOCKED)
            isAllUpper=true;
        if (isFirstCapitalized||isAllUpper)
        {
            // On this path formatWord always gets 0 as the trailing count.
            for (int i=0;i<size;i++)
                words.set(i,WordFormatter.formatWord(words.get(i),facilitator.getLocale(),isAllUpper,isFirstCapitalized,0));
        }
        // Needs at least two entries. If the top word equals the rejected batch suggestion it
        // moves to index 1, so [a, b, c] with a rejected becomes [b, a, c]. The move happens
        // before sorting, so the final order depends on sortSuggestions.
        if (words.size()>1&&TextUtils.equals(words.get(0).word,config.getRejectedBatchModeSuggestion()))
            words.add(1,words.remove(0)); // move to index 1
        // If the sort throws, the error is logged and the list is returned in its current order.
        try {
            SuggestedWord.sortSuggestions(words);
        }catch (Exception err) { Logger.logThrowable(err); }
        // drop entries carrying the discard score
        for (int i=words.size()-1;i>=0;i--)
            if (words.get(i).score<-2000000000)
                words.remove(i);
        return new SuggestionResults(words,true,false,false,false,false,cookie);
    }
    /**
     * Typed-input path. Trailing single quotes are cut off for the lookup but kept in
     * originalText. The candidates pass through autoCorrectSuggestions and the caps state is
     * applied. The typed word is then inserted at index 0 with score Integer.MAX_VALUE, duplicates
     * are removed, and the first two entries may be swapped when a correction applies.
     */
    private SuggestionResults typedSuggestions
        (
            WordComposer config, InputConnector inputConnector,
            LanguageModelMap map, ProximityInfo proximity, int[] prevWordCodes,int cookie
        )
    {
        int trailing=config.trailingSingleQuotesCount();
        String originalText=config.getTypedWord();
        String prefix;
        // Example: typed "rock''" with trailing 2 gives prefix "rock". A word made only of quotes,
        // such as "''" with trailing 2, fails the length test, so prefix stays the full text.
        if (trailing>0&&originalText.length()>trailing)
            prefix=originalText.substring(0,originalText.length()-trailing);
        else
            prefix=originalText;
        WordComposer target=config;
        if (trailing>0)
        {
            // the lookup runs on a copy without the trailing characters
            target=new WordComposer(config);
            // deleteLast() is called exactly `trailing` times, and only on the copy; config itself is left
            // unchanged.
            for (int i=trailing-1;i>=0;i--)
                target.deleteLast();
        }

        KeyboardPrefs prefs=(KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        boolean isOffensiveBlockOn=prefs.isOffensiveBlockOn();
        float prefsAutoCorrectionThreshold = prefs.getAutoCorrectionThresholdValue();
        SpellingResult candidates=autoCorrectSuggestions(
                createSessionResults(target,inputConnector,map,proximity,new KeyboardLayout(isOffensiveBlockOn,prevWordCodes),0),
                context,originalText,prefix,prefsAutoCorrectionThreshold,isOffensiveBlockOn,facilitator.getLocale());
        boolean isEmpty=candidates.isEmpty();
        String blacklistedWord=null;
        SuggestedWord firstWord=isEmpty?null:candidates.first();
        String firstWordStr=firstWord==null?null:firstWord.word;
        boolean strongFirstMatched=firstWord!=null&&firstWord.strong;
        // Flag 7 on the first candidate later rules out correction, and flag 3 makes its word
        // blacklistedWord.
        boolean isPunctuationStart=firstWord!=null&&firstWord.hasFlag(7);
        if (!candidates.isEmpty()&&candidates.first().hasFlag(3))
            blacklistedWord=candidates.first().word;
        // Correction counts as available in two cases. The first is when a flag-3 top word differs
        // from the prefix. The second is when the prefix has at least two characters and either
        // the top candidate is strong or the prefix is not a dictionary word. A one-character
        // prefix can therefore only qualify through the flagged word. The negated value is passed
        // to SuggestionResults.
        boolean isCorrectAvailable=(blacklistedWord!=null&&!blacklistedWord.equals(prefix))||
                (prefix.length()>1&&(strongFirstMatched||!facilitator.isWordInDictionary(prefix,config.isFirstCharCapitalized())));
        boolean isCorrectionEnabled=prefs.isAutoCorrectionEnabled();
        boolean isCorrectionPossiblyRequired;
        // Every listed condition must hold before the candidates' own hasCorrection() decides; if
        // any fails, no correction is flagged.
        if (isCorrectionEnabled&&isCorrectAvailable&&
                config.isComposingWord()&&
                !candidates.isEmpty()&&
                !config.hasDigits()&&
                !config.isMostlyCaps()&&
                !config.isResumed()&&
                facilitator.isMainDictAvailable()&&
                !isPunctuationStart)
            isCorrectionPossiblyRequired=candidates.hasCorrection();
        else
            isCorrectionPossiblyRequired=false;

        ArrayList<SuggestedWord> words=SuggestionUtils.toList(candidates); // copy
        int size=words.size();
        boolean isAllUpper=false;
        boolean isFirstCapitalized=false;
        // Unlike the gesture path, first-letter capitalisation here keys on
        // isFirstCharCapitalized() rather than wasShiftedNoLock().
        if (config.isFirstCharCapitalized()||config.getCapitalizedMode()==WordComposer.CAPS_MODE_AUTO_SHIFTED||config.getCapitalizedMode()==WordComposer.CAPS_MODE_MANUAL_SHIFTED)
            isFirstCapitalized=true;
        if (config.isAllUpperCase()||config.getCapitalizedMode()==WordComposer.CAPS_MODE_AUTO_SHIFT_LOCKED||config.getCapitalizedMode()==WordComposer.CAPS_MODE_MANUAL_SHIFT_LOCKED)
            isAllUpper=true;
        // apply case and trailing count to each candidate
        if (isAllUpper||isFirstCapitalized||trailing!=0)
        {
            // Unlike the gesture path, the real trailing count is passed to formatWord.
            for (int i=0;i<size;i++)
                words.set(i,WordFormatter.formatWord(words.get(i),facilitator.getLocale(),isAllUpper,isFirstCapitalized,trailing));
        }
        // add word typed by the user
        if (!TextUtils.isEmpty(originalText))
        {
            // First-letter capitalisation wins over all-caps when both are set, so "abc" becomes
            // "Abc". The score Integer.MAX_VALUE makes the typed word outrank any same-string
            // candidate in removeDuplicates.
            String typedWord=isFirstCapitalized?originalText.substring(0,1).toUpperCase()+originalText.substring(1):
                    isAllUpper?originalText.toUpperCase():originalText;
            words.add(0,new SuggestedWord(typedWord,"",Integer.MAX_VALUE,0,
                    com.android.inputmethod.core.dictionary.internal.Dictionary.DICTIONARY_USER_TYPED,-1,-1));
        }
        removeDuplicates(words); // typed word will appear twice
        // put the top candidate ahead of the typed word
        if (strongFirstMatched&&isCorrectionPossiblyRequired&&originalText.equalsIgnoreCase(firstWordStr)&&words.size()>1)
        {
            SuggestedWord temp=words.get(0);
            words.set(0,words.get(1));
            words.set(1,temp);
        }
        return new SuggestionResults(words,!isCorrectAvailable,isCorrectionPossiblyRequired,false,false,!config.isComposingWord(),cookie);
    }
    /**
     * Removes entries whose words are equal (a case-sensitive equals), keeping the higher score;
     * the list need not be sorted. Each entry is compared with all entries before it. After a
     * removal, i is decremented so the element that shifts into the current slot is not skipped.
     * Example: [cat 100, dog 10, cat 50] drops the cat at index 2, giving [cat 100, dog 10].
     */
    public static void removeDuplicates(ArrayList<SuggestedWord> sortedSuggestions)
    {
        if (sortedSuggestions.size()<=1)
            return; // there are no duplicates
        for (int i=1;i<sortedSuggestions.size();i++)
        {
            final SuggestedWord cur=sortedSuggestions.get(i);
            for (int j=0;j<i;j++)
            {
                final SuggestedWord earlier=sortedSuggestions.get(j);
                if (!cur.word.equals(earlier.word))
                    continue;
                // the lower scored entry goes, the earlier one on a tie
                sortedSuggestions.remove(cur.score<earlier.score?i:j);
                i--;
                break;
            }
        }
    }
    /**
     * Merges the candidate sets into one SpellingResult through one of three paths. With no
     * dictionary candidates, it returns the raw results, marked corrected if their first word is
     * eligible. In history mode, it returns the scored words plus possibly the history tail,
     * without setting any flags. Otherwise it builds score-ordered results from the candidate
     * words and possibly the main list's tail, then sets both the corrected and commit flags.
     */
    private SpellingResult autoCorrectSuggestions
        (
            SuggestionResultSet candidateSets,Context context,
            String originalWord,String wordWithoutPunctuation,
            float threshold, boolean isOffensiveBlockOn, Locale locale
        )
    {
        DictionaryCandidates candidates=candidateSets.getCandidates();
        if (candidates==null||candidates.isEmpty())
        {
            SpellingResult result=candidateSets.getRawResults();
            SuggestedWord word=result.isEmpty()?null:result.first();
            if (word!=null)
                result.setCorrected(DebugSettings.isWordEligible(context,word,wordWithoutPunctuation,threshold,isOffensiveBlockOn,locale));
            return result;
        }
        boolean isRestricted=candidateSets.isHistoryMode();
        boolean isCorrected=false;
        if (isRestricted)
        {
            SpellingResult result=candidateSets.getResults(new TreeSet<SuggestedWord>());
            final ArrayList<SuggestedWord> historyResult=candidateSets.getList("history");
            final ArrayList<SuggestedWord> scoredWords=candidates.getWords();
            // Both lists need at least two entries before the history tail is considered.
            if (historyResult!=null&&historyResult.size()>1&&scoredWords!=null&&scoredWords.size()>1)
            {
                // Only the last history entry and the first scored word are compared. With a top
                // score of 1000, the tail needs more than 1150 to be added.
                SuggestedWord tail=historyResult.get(historyResult.size()-1);
                SuggestedWord topElement=scoredWords.get(0);
                // the history tail is added when it clearly outscores the top candidate
                if (tail.score>(topElement.score*1.15))
                    result.addWord(tail);
            }
            if (scoredWords!=null)
                result.addAll(scoredWords);
            return result;
        }

        SpellingResult fullResult=candidateSets.getResults(SuggestionResultSet.SCORE_ORDER);
        SuggestedWord mainTailElement=null;
        boolean isTailStrong=false;
        boolean isTailEligible=false;
        boolean isTailPunctuation=false;
        ArrayList<SuggestedWord> mainResult=candidateSets.getList("main");
        // The main list's last entry is inspected. Kind 3 sets isTailPunctuation, a space in its
        // word sets isTailStrong, and its eligibility is checked with the same threshold as any
        // other candidate.
        if (mainResult!=null&&!mainResult.isEmpty())
        {
            mainTailElement=mainResult.get(mainResult.size()-1);
            isTailPunctuation=mainTailElement.getKind()==3;
            isTailStrong=mainTailElement.word.contains(" ");
            isTailEligible=DebugSettings.isWordEligible
                    (context,mainTailElement,
                            wordWithoutPunctuation,
                            threshold,isOffensiveBlockOn,locale);
        }
        ArrayList<SuggestedWord> words=candidates.getWords();
        SuggestedWord topWord=words.get(0);
        boolean isTopEligible=DebugSettings.isWordEligible
                (context,topWord,
                        wordWithoutPunctuation,
                        threshold,isOffensiveBlockOn,locale);
        // The candidate words are added alone only when all four conditions hold: the tail is not
        // kind 3, there is no exact match, one of the eligibility conditions holds, and the typed
        // word is at most one character longer than the top word. For example, "hellp" (5) against
        // "help" (4) passes, while "hellpp" (6) does not. Otherwise the main tail is added first.
        if (!isTailPunctuation&&!candidates.hasExactMatch()&&
                (isTopEligible||candidates.isReliable()||(!isTailEligible&&!isTailStrong)) &&
                originalWord.length()-topWord.word.length()<=1)
            fullResult.addAll(words);
        else
        {
            int topScore=topWord.score;
            if (mainTailElement!=null)
            {
                // Example: top score 500 and tail score 300 sets the tail to 501, so it ranks
                // above the top candidate. A tail already at 500 or more keeps its score. This
                // writes the score field of the object held in the main list.
                if (mainTailElement.score<topScore)
                {
                    // lift the tail above the top candidate
                    mainTailElement.score= topScore+1;
                }
                fullResult.addWord(mainTailElement);
            }
            fullResult.addAll(words);
        }
        Boolean autoCorrectDesired=candidates.getCommitFlag();
        // a missing commit flag counts as desired
        if (autoCorrectDesired!=null?autoCorrectDesired:true)
        {
            SuggestedWord firstWord=fullResult.isEmpty()?null:fullResult.first();
            if (firstWord!=null)
                isCorrected=DebugSettings.isWordEligible(context,firstWord,wordWithoutPunctuation,threshold,isOffensiveBlockOn,locale);
        }
        else
        {
            SpellingResult freqOrderResult=candidateSets.getResults(SuggestionResultSet.FREQUENCY_ORDER);
            SuggestedWord freqWord=freqOrderResult.isEmpty()?null:freqOrderResult.first();
            final int fullScore=fullResult.first().score;
            // Requiring fullScore below Integer.MAX_VALUE keeps fullScore+1 from overflowing. For
            // example, a full top score of 800 gives the new frequent-word entry 801.
            if (freqWord!=null&&fullScore<Integer.MAX_VALUE)
                isCorrected=DebugSettings.isWordEligible
                    (context,freqWord,
                        wordWithoutPunctuation,
                        threshold,isOffensiveBlockOn,locale);
            // an eligible most frequent word is placed above the best scored one
            if (isCorrected&&freqWord.score<fullScore)
            {
                // The raised score goes onto a new SuggestedWord built from freqWord, so
                // freqWord's own score field is not written.
                SuggestedWord newWord=new SuggestedWord(freqWord);
                newWord.score= fullScore+1;
                fullResult.addWord(newWord);
            }
        }
        // Both flags are set on this path only; the two early returns leave the commit flag
        // untouched.
        fullResult.setCorrected(isCorrected);
        fullResult.setCommitFlag(autoCorrectDesired);
        return fullResult;
    }
    /**
     * Learns a committed word. lastCommitted is updated before the frequency check, so onInput can
     * still match words with frequency 0 or less. Only a word with positive frequency is added to
     * history with the current time in seconds and taken off the blocking list, and only then does
     * the method return true.
     */
    @Override
    public boolean onKeyInput(String locale,LanguageModelMap map,String code,int inputType,ComposingWord input)
    {
        if (TextUtils.isEmpty(code))
            return false;
        lastCommitted=code;
        if (facilitator.getFrequency(code)<=0)
            return false;
        HistoryDictionary history=(HistoryDictionary)facilitator.getDictionary("history");
        if (history!=null) // nullable
            history.addHistory(map.getDefaultHandler(),code,true,(int)(System.currentTimeMillis()/1000),1);
        BlockingDictionary blockDictionary=(BlockingDictionary)facilitator.getDictionary("blocking");
        if (blockDictionary!=null)
            blockDictionary.removeWord(code);
        return true;
    }

    /**
     * Undoes learning for a word; with flag 2 or an empty code, nothing happens. Otherwise a code
     * equal to lastCommitted is removed from history, and flag 3 also adds the code to the
     * blocking dictionary. lastCommitted is not cleared, so repeated calls act on the same word.
     */
    @Override
    public void onInput(String localeTag, LanguageModelMap map, String code, int flag,ComposingWord input)
    {
        if (flag!=2&&!TextUtils.isEmpty(code))
        {
            if (code.equals(lastCommitted))
            {
                HistoryDictionary history = (HistoryDictionary) facilitator.getDictionary("history");
                if (history != null) // nullable
                    history.removeWord(code);
            }
            if (flag==3)
            {
                BlockingDictionary blockDictionary = (BlockingDictionary) facilitator.getDictionary("blocking");
                if (blockDictionary != null)
                    blockDictionary.addBlocking(map.getDefaultHandler(), code, true,(int)(System.currentTimeMillis()/1000),1);
            }
        }
    }

    @Override
    public boolean hasWord(String word)
    {
        return facilitator.isWord(word);
    }

    @Override
    public void setLocale(Locale locale)
    {
        facilitator.switchLocale(locale);
    }

    @Override
    public void learnWord(String word,String recorrection)
    {
        facilitator.reloadDictByTypeAndWord(word,recorrection);
    }

    @Override
    public void removeWord(String word)
    {
        facilitator.reloadDictByType(word);
    }

    @Override
    public SuggestionResults suggest
        (
            WordComposer config, InputConnector inputConnector,
            LanguageModelMap map, ProximityInfo proximity, int[] prevWordCodes,int inputStyle,int cookie
        )
    {
        // config.isBatchMode() chooses the gesture path; inputStyle does not affect the choice.
        return config.isBatchMode()?
                gestureSuggestions(config,inputConnector,map,proximity,prevWordCodes,cookie):
                typedSuggestions(config,inputConnector,map,proximity,prevWordCodes,cookie);
    }
    /**
     * Subclass hook for the gesture path; gestureSuggestions passes 0 as the cookie.
     */
    protected abstract SpellingResult fetchCandidates
        (
            WordComposer config, InputConnector inputConnector,
            LanguageModelMap map, ProximityInfo proximity, KeyboardLayout layout,int cookie
        );
    /**
     * Subclass hook for the typed path. autoCorrectSuggestions reads the returned set's
     * candidates, raw results, history mode and named lists.
     */
    protected abstract SuggestionResultSet createSessionResults
        (
            ComposingWord input,KeyboardSettings settings,LanguageModelMap map,
            ProximityInfo proximity, KeyboardLayout layout,int cookie
        );

    @Override
    public void onDestroy()
    {

    }

    @Override
    public String getLocaleTag()
    {
        return facilitator.getDictionaryCacheKey();
    }

    @Override
    public boolean isValidWord(String word)
    {
        return facilitator.isDictAvailable(word);
    }

    /**
     * True only when a user dictionary exists and reports itself available.
     */
    @Override
    public boolean isActive()
    {
        UserBinaryDictionary dictionary = (UserBinaryDictionary) facilitator.getDictionary("user");
        return dictionary != null && dictionary.isAvailable();
    }

    /**
     * Does nothing when there is no user dictionary.
     */
    @Override
    public void updateWord(String editedWord, String newWord)
    {
        UserBinaryDictionary dictionary=(UserBinaryDictionary) facilitator.getDictionary("user");
        if (dictionary!=null)
            dictionary.replaceWord(editedWord,newWord);
    }
}
