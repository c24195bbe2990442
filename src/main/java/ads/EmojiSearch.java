/*
 * Splits a string into emoji by casting the service registered as SERVICE_EMOJI to EmojiLoader.
 */
package ads;

import app.keyboard.prefs.EmojiLoader;

import java.util.List;

import services.ServiceManager;
import services.ServiceType;

public class EmojiSearch {
    public static List searchEmoji(String str) {
        return ((EmojiLoader) ServiceManager.getService(ServiceType.SERVICE_EMOJI)).splitEmojis(str);
    }
}
