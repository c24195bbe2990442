package app.model2;

/**
 * Matches the last word of the typed text as the tag that sticker suggestions are requested for.
 */
public class SuggestionProvider implements TagMatcher {
    private volatile String tag;

    /**
     * Returns the word the text ends with, or null when the text ends with a space or the word
     * holds no letter. The result is kept as the current tag.
     */
    public String match(String text) {
        String word = null;
        if (text != null && !text.isEmpty() && !Character.isWhitespace(text.charAt(text.length() - 1))) {
            int start = text.length();
            while (start > 0 && !Character.isWhitespace(text.charAt(start - 1))) {
                start--;
            }
            String last = text.substring(start);
            for (int i = 0; i < last.length(); i++) {
                if (Character.isLetter(last.charAt(i))) {
                    word = last;
                    break;
                }
            }
        }
        tag = word;
        return word;
    }

    @Override
    public String currentTag() {
        return tag;
    }
}
