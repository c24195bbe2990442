/*
 * Exposes one shared facade over a count-and-flag state object and an emoji suggestion bar,
 * handing most calls straight to one of them. getInstance builds the shared instance lazily, using
 * double-checked locking on the volatile field. reset clears the state's initialized mark and
 * releases the bar; a later reinitialize then zeroes the count.
 */
package allemex;

import app.voice.VoiceInputGate;

import suggestion.SuggestionResults;

public class AllemexManager {
    private AllemexState state;
    private EmojiBar bar;
    private static volatile AllemexManager instance;

    public static AllemexManager getInstance() {
        if (instance == null) {
            synchronized (AllemexManager.class) {
                if (instance == null) {
                    instance = new AllemexManager();
                }
            }
        }
        return instance;
    }

    public AllemexManager() {
        state = new AllemexState();
        bar = new EmojiBar();
    }

    public SuggestionResults getSuggestions() {
        return bar.createSuggestions();
    }

    public int getCount() {
        return state.getCount();
    }

    public SuggestionResults getSuggestionsFor(String id) {
        return bar.emptySuggestions(id);
    }

    public boolean isEnabled() {
        return bar.isEnabled();
    }

    public boolean hasCount() {
        return state.hasCount();
    }
    public boolean isFlagSet() {
    return state.getFlag();
    }
    public void setFlag(boolean flag) {
    state.setFlag(flag);
    }
    public void startBar() {
        bar.start();
    }

    public void onShown(int position) {
        bar.onShown(position);
    }

    public void onClick(int position) {
        bar.onClick(position);
    }

    public boolean isEmojiSuggestionActive() {
        // Emoji suggestions are active only when the count is exactly 3 and the voice input gate
        // also allows showing. getCount reports 0 under a Korean locale, so there this is false.
        boolean shouldShowEmoji = getCount() == 3;
        return VoiceInputGate.shouldShowVoiceInput() && shouldShowEmoji;
    }

    public void reset() {
        state.clearInitialized();
        bar.release();
    }

    public void reinitialize() {
        state.reinitialize();
    }

    public void release() {
        bar.release();
    }
}
