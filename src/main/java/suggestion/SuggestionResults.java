package suggestion;

import com.android.inputmethod.core.dictionary.internal.Dictionary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The words offered above the keyboard for the text being typed, best first, with what the
 * keyboard is to do with them (auto-correct to the first one, or only show them).
 */
public class SuggestionResults {
    public static final SuggestionResults EMPTY = new SuggestionResults(
            new ArrayList<SuggestedWord>(0), false, false, false, false, false);

    private final List<SuggestedWord> words;
    public final boolean typedWordValid;
    public final boolean willAutoCorrect;
    public final boolean isPunctuationSuggestions;
    public final boolean isObsoleteSuggestions;
    public final boolean isPrediction;
    /** Which request (batch step) these results answer. */
    public int index;

    public SuggestionResults(ArrayList<SuggestedWord> words, boolean typedWordValid,
                             boolean willAutoCorrect, boolean isPunctuationSuggestions,
                             boolean isObsoleteSuggestions, boolean isPrediction) {
        this(words, typedWordValid, willAutoCorrect, isPunctuationSuggestions,
                isObsoleteSuggestions, isPrediction, 0);
    }

    public SuggestionResults(ArrayList<SuggestedWord> words, boolean typedWordValid,
                             boolean willAutoCorrect, boolean isPunctuationSuggestions,
                             boolean isObsoleteSuggestions, boolean isPrediction, int index) {
        this.words = words != null ? words : new ArrayList<SuggestedWord>(0);
        this.typedWordValid = typedWordValid;
        this.willAutoCorrect = willAutoCorrect;
        this.isPunctuationSuggestions = isPunctuationSuggestions;
        this.isObsoleteSuggestions = isObsoleteSuggestions;
        this.isPrediction = isPrediction;
        this.index = index;
    }

    public int size() {
        return words.size();
    }

    public boolean isEmpty() {
        return words.isEmpty();
    }

    public String getWord(int position) {
        return words.get(position).word;
    }

    public String getWordAt(int position) {
        return words.get(position).word;
    }

    public SuggestedWord getSuggestedWord(int position) {
        return words.get(position);
    }

    /** The word auto-correction would commit, or null when there is none. */
    public SuggestedWord getTopSuggestion() {
        return words.isEmpty() ? null : words.get(0);
    }

    public List<SuggestedWord> getWords() {
        return Collections.unmodifiableList(words);
    }

    /** One suggested word, its score and the dictionary it came from. */
    public static class SuggestedWord {
        public static final int KIND_TYPED = 0;
        public static final int KIND_CORRECTION = 1;
        public static final int KIND_COMPLETION = 2;
        public static final int KIND_WHITELIST = 3;
        public static final int KIND_HARDCODED = 5;

        public final String word;
        public final String prevWordsContext;
        public int score;
        private final int kind;
        public final Dictionary dictEntry;
        public final int wordIndex;
        public final int confidence;
        /** A whitelisted word: it may replace the typed word even when that is a valid word. */
        public final boolean strong;
        /** Whether the word came from a downloaded dictionary rather than a bundled one. */
        public boolean flag;

        public SuggestedWord(String word, String prevWordsContext, int score, int kind,
                             Dictionary dictionary, int wordIndex, int confidence) {
            this.word = word;
            this.prevWordsContext = prevWordsContext;
            this.score = score;
            this.kind = kind;
            this.dictEntry = dictionary;
            this.strong = kind == KIND_WHITELIST;
            this.wordIndex = wordIndex;
            this.confidence = confidence;
        }

        public SuggestedWord(SuggestedWord source) {
            this(source.word, source.prevWordsContext, source.score, source.kind, source.dictEntry,
                    source.wordIndex, source.confidence);
            this.flag = source.flag;
        }

        /** Sorts best first: higher score, then the shorter word. */
        public static void sortSuggestions(List<SuggestedWord> words) {
            Collections.sort(words, (a, b) -> a.score != b.score ? Integer.compare(b.score, a.score)
                    : Integer.compare(a.word.length(), b.word.length()));
        }

        public boolean hasFlag(int kind) {
            return this.kind == kind;
        }

        public String getWord() {
            return word;
        }

        public int getKind() {
            return kind;
        }

        @Override
        public String toString() {
            return word;
        }
    }
}
