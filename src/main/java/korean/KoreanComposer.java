package korean;

import android.view.inputmethod.InputConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the Hangul letters (jamo) typed on the Korean layouts and joins them into syllables
 * when they are committed: an initial consonant, a vowel and an optional final consonant make one
 * syllable (U+AC00 + (initial × 21 + vowel) × 28 + final).
 */
public final class KoreanComposer {
    private static final String INITIALS = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
    private static final String VOWELS = "ㅏㅐㅑㅒㅓㅔㅕㅖㅗㅘㅙㅚㅛㅜㅝㅞㅟㅠㅡㅢㅣ";
    private static final String FINALS = " ㄱㄲㄳㄴㄵㄶㄷㄹㄺㄻㄼㄽㄾㄿㅀㅁㅂㅄㅅㅆㅇㅈㅊㅋㅌㅍㅎ";
    private static final KoreanComposer INSTANCE = new KoreanComposer();

    private final List<Integer> letters = new ArrayList<>();

    private KoreanComposer() {
    }

    public static KoreanComposer getInstance() {
        return INSTANCE;
    }

    public int getSize() {
        return letters.size();
    }

    /** Adds a typed letter; the delete key (-5) takes the last one back. */
    public void addCode(int code) {
        if (code == -5) {
            if (!letters.isEmpty()) {
                letters.remove(letters.size() - 1);
            }
        } else if (code > 0) {
            letters.add(code);
        }
    }

    /** Commits the letters joined into syllables; false when there was nothing to commit. */
    public boolean tryCompose(InputConnection connection) {
        if (letters.isEmpty() || connection == null) {
            return false;
        }
        connection.commitText(compose(), 1);
        letters.clear();
        return true;
    }

    private String compose() {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < letters.size()) {
            int initial = INITIALS.indexOf(letters.get(i));
            int vowel = i + 1 < letters.size() ? VOWELS.indexOf(letters.get(i + 1)) : -1;
            if (initial < 0 || vowel < 0) {
                out.appendCodePoint(letters.get(i));
                i++;
                continue;
            }
            int end = i + 2;
            int fin = 0;
            // A consonant after the vowel closes the syllable, unless a vowel follows it.
            if (end < letters.size()) {
                int candidate = FINALS.indexOf(letters.get(end));
                boolean vowelNext = end + 1 < letters.size() && VOWELS.indexOf(letters.get(end + 1)) >= 0;
                if (candidate > 0 && !vowelNext) {
                    fin = candidate;
                    end++;
                }
            }
            out.append((char) (0xAC00 + (initial * 21 + vowel) * 28 + fin));
            i = end;
        }
        return out.toString();
    }
}
