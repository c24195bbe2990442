package suggestions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import suggestion.SuggestionResults.SuggestedWord;

/**
 * The candidates found for the typed word, best first, at most a given number, with whether the
 * best one should replace the typed word.
 */
public class SpellingResult {
    private final int maxSize;
    private final ArrayList<SuggestedWord> words = new ArrayList<>();
    /** Whether the words predict the next word (no word typed). */
    public final boolean isPrediction;
    private boolean corrected;
    private Boolean commitFlag;

    public SpellingResult(int maxSize, boolean isPrediction, boolean corrected) {
        this.maxSize = maxSize;
        this.isPrediction = isPrediction;
        this.corrected = corrected;
    }

    /** Adds the word in score order; a word already held keeps the higher score. */
    public void addWord(SuggestedWord word) {
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).word.equals(word.word)) {
                if (words.get(i).score >= word.score) {
                    return;
                }
                words.remove(i);
                break;
            }
        }
        int index = 0;
        while (index < words.size() && words.get(index).score >= word.score) {
            index++;
        }
        if (index < maxSize) {
            words.add(index, word);
            if (words.size() > maxSize) {
                words.remove(words.size() - 1);
            }
        }
    }

    public void addAll(Collection<SuggestedWord> list) {
        for (SuggestedWord word : list) {
            addWord(word);
        }
    }

    /** Replaces the candidates with a language model's words, kept in their order. */
    public void setResults(List<SuggestedWord> list) {
        words.clear();
        for (SuggestedWord word : list) {
            if (words.size() < maxSize) {
                words.add(word);
            }
        }
    }

    public boolean isEmpty() {
        return words.isEmpty();
    }

    public SuggestedWord first() {
        return words.get(0);
    }

    public List<SuggestedWord> getWords() {
        return words;
    }

    /** Whether the best candidate should replace the typed word. */
    public boolean hasCorrection() {
        return corrected;
    }

    public void setCorrected(boolean corrected) {
        this.corrected = corrected;
    }

    public Boolean getCommitFlag() {
        return commitFlag;
    }

    public void setCommitFlag(Boolean commitFlag) {
        this.commitFlag = commitFlag;
    }
}
