/*
 * Starts an asynchronous sticker search through the NetworkModule Giphy service with query, offset
 * and language, and delivers the result through a GiphyFetchCallback that holds the query and
 * listener.
 */
package app.sticker.search;

import app.api.NetworkModule;

import kotlin.jvm.internal.Intrinsics;

public final class GiphyStickerFetcher implements StickerFetcher {

    @Override
    public void fetchStickers(String query, String language, int offset,
            StickerResultListener listener) {
        Intrinsics.checkNotNullParameter(query, "tag");
        NetworkModule.INSTANCE.getGiphyService().searchStickers("GIPHY_API_KEY_PLACEHOLDER", query, offset, language)
                .enqueue(new GiphyFetchCallback(query, listener));
    }
}
