/*
 * Decides whether voice input is offered: always when BuildFlags.enabled is set, otherwise only
 * when the setting check passes and the editor's private IME options lack both marker options.
 */
package app.voice;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.InputAttributes;

import app.keyboard.prefs.KeyboardPrefs;
import config.BuildFlags;
import services.ServiceManager;
import services.ServiceType;

public class VoiceInputGate {
    /**
     * Returns true only when neither "nm" nor the package-scoped "noMicrophoneKey" option is
     * present in the current editor's options.
     */
    private static boolean isMicrophoneKeyHidden() {
        boolean shouldHideVoice = InputAttributes.inPrivateImeOptions(null, "nm", LatinIME.getInstance().getCurrentInputEditorInfo());
        return !(InputAttributes.inPrivateImeOptions("com.wallpapers.ai.live.icons.themes.keyboards", "noMicrophoneKey",
                LatinIME.getInstance().getCurrentInputEditorInfo()) || shouldHideVoice);
    }

    private static boolean isVoiceSettingEnabled() {
        return ((KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING)).isEmojiInputAllowed(LatinIME.getInstance().getCurrentInputEditorInfo());
    }

    public static boolean shouldShowVoiceInput() {
        if (BuildFlags.enabled) return true;
        if (isVoiceInputAllowed()) return true;
        return false;
    }

    private static boolean isVoiceInputAllowed() {
        // The setting check runs first; when it fails, the option lookup is skipped.
        return isVoiceSettingEnabled() && isMicrophoneKeyHidden();
    }
}
