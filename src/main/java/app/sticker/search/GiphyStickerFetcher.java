package app.sticker.search;

import app.api.NetworkModule;

import zr.m_2;

/**
 * Runs a Giphy sticker search and hands the response to a GiphyFetchCallback.
 */
public final class GiphyStickerFetcher implements StickerFetcher {

    @Override
    public void fetchStickers(String query, String language, int offset,
            StickerResultListener listener) {
        m_2.f(query, "tag");
        // The query is also the callback's tag, so every resulting sticker carries it.
        NetworkModule.INSTANCE.getGiphyService().searchStickers("GIPHY_API_KEY_PLACEHOLDER", query, offset, language)
                .X(new GiphyFetchCallback(query, listener));
    }
}
