/*
 * Contract for starting a sticker search by query, language and offset.
 */
package app.sticker.search;

public interface StickerFetcher {
    void fetchStickers(String query, String language, int offset, StickerResultListener listener);
}
