package inputsettings;

/**
 * Read access to the editor's text, as the suggestion engines need it.
 */
public interface KeyboardSettings {
    CharSequence getTextBeforeCursor(int maxLength, int flags);
}
