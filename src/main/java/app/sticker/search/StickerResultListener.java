/*
 * Receives a sticker search outcome: the stickers with their query, or a failure.
 */
package app.sticker.search;

import java.util.List;

public interface StickerResultListener {
    void onFetchSuccess(List stickers, String query);

    void onFetchFailed();
}
