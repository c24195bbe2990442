package resultsets;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeSet;

import dictcandidates.DictionaryCandidates;
import suggestion.SuggestionResults.SuggestedWord;
import suggestions.SpellingResult;

/**
 * The words each dictionary found for one lookup, by dictionary type, with a language model's
 * spelling candidates when there are some.
 */
public class SuggestionResultSet {
    /** Best score first; equal scores by the shorter word. */
    public static final Comparator<SuggestedWord> SCORE_ORDER = (a, b) -> a.score != b.score
            ? Integer.compare(b.score, a.score) : Integer.compare(a.word.length(), b.word.length());
    /** Most frequent word first (confidence holds the dictionary frequency), then by score. */
    public static final Comparator<SuggestedWord> FREQUENCY_ORDER = (a, b) -> a.confidence != b.confidence
            ? Integer.compare(b.confidence, a.confidence) : SCORE_ORDER.compare(a, b);
    private static final int MAX_RESULTS = 18;

    private final Map<String, ArrayList<SuggestedWord>> perDictionary;
    private DictionaryCandidates candidates;
    private final boolean historyMode;

    public SuggestionResultSet(Map perDictionary, DictionaryCandidates candidates, boolean historyMode) {
        this.perDictionary = perDictionary;
        this.candidates = candidates;
        this.historyMode = historyMode;
    }

    public DictionaryCandidates getCandidates() {
        return candidates;
    }

    public void setDictionaryCandidates(DictionaryCandidates candidates) {
        this.candidates = candidates;
    }

    /** Whether the lookup predicts the next word, so the history dictionary leads. */
    public boolean isHistoryMode() {
        return historyMode;
    }

    public ArrayList<SuggestedWord> getList(String dictType) {
        return perDictionary.get(dictType);
    }

    /** Every dictionary's words merged by score. */
    public SpellingResult getRawResults() {
        return getResults(SCORE_ORDER);
    }

    /** The words of the set given, followed by no others: the caller fills it. */
    public SpellingResult getResults(TreeSet<SuggestedWord> words) {
        SpellingResult result = new SpellingResult(MAX_RESULTS, historyMode, false);
        result.addAll(words);
        return result;
    }

    /** Every dictionary's words in the order given; a word found twice keeps its best entry. */
    public SpellingResult getResults(Comparator<SuggestedWord> order) {
        ArrayList<SuggestedWord> all = new ArrayList<>();
        for (ArrayList<SuggestedWord> list : perDictionary.values()) {
            all.addAll(list);
        }
        all.sort(order);
        SpellingResult result = new SpellingResult(MAX_RESULTS, historyMode, false);
        for (SuggestedWord word : all) {
            boolean seen = false;
            for (SuggestedWord kept : result.getWords()) {
                seen |= kept.word.equals(word.word);
            }
            if (!seen && result.getWords().size() < MAX_RESULTS) {
                result.getWords().add(word);
            }
        }
        return result;
    }
}
