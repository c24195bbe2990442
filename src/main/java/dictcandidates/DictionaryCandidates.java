package dictcandidates;

import java.util.ArrayList;

import suggestion.SuggestionResults.SuggestedWord;

/**
 * The spelling candidates a language model gives for the typed word, best first, with what it
 * says about correcting: whether the typed word itself is known, whether its answer is reliable,
 * and whether it wants its best word committed (null when it does not say).
 */
public class DictionaryCandidates {
    private final ArrayList<SuggestedWord> words;
    private final boolean exactMatch;
    private final boolean reliable;
    private final Boolean commitFlag;

    public DictionaryCandidates(ArrayList<SuggestedWord> words, boolean exactMatch, boolean reliable,
                                Boolean commitFlag) {
        this.words = words;
        this.exactMatch = exactMatch;
        this.reliable = reliable;
        this.commitFlag = commitFlag;
    }

    public ArrayList<SuggestedWord> getWords() {
        return words;
    }

    public boolean isEmpty() {
        return words == null || words.isEmpty();
    }

    public boolean hasExactMatch() {
        return exactMatch;
    }

    public boolean isReliable() {
        return reliable;
    }

    public Boolean getCommitFlag() {
        return commitFlag;
    }
}
