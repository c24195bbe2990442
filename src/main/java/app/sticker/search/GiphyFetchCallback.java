/*
 * Processes a sticker search response into a list of stickers for a listener. onResponse treats a
 * null result, null data or an empty data list as failure; otherwise it submits buildStickerList
 * to an IO worker through WorkMan. buildStickerList keeps only usable media, turns each into a
 * MultiRecommendPopupSticker, and passes the list and the tag to onFetchSuccess. If nothing
 * survives the filtering, it calls onFailure instead. onFailure runs the base handler and then
 * calls the listener's onFetchFailed.
 */
package app.sticker.search;

import com.zalrara.modulesystem.workman.WorkMan;
import com.zalrara.modulesystem.workman.WorkMode;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;
import com.bralerix.model.giphy.GiphyGifImage;
import com.bralerix.model.giphy.GiphyGifMedia;
import com.bralerix.model.giphy.GiphyGifResultData;

import app.api.ApiCallback;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class GiphyFetchCallback extends ApiCallback<GiphyGifResultData> {
    /**
     * The search query, echoed back to the listener and stored in every sticker built from this
     * response.
     */
    final String tag;
    /**
     * May be null; every call on it is guarded, so a null listener drops results silently.
     */
    final StickerResultListener listener;

    GiphyFetchCallback(String tag, StickerResultListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    /**
     * Runs inside the task submitted by onResponse, so both listener callbacks here happen in that
     * task rather than in the caller of onResponse. A null data list returns without any callback.
     */
    private static final void buildStickerList(GiphyGifResultData response,
            String tag,
            StickerResultListener stickerResultListener,
            GiphyFetchCallback this$0,
            Class it) {
        Intrinsics.checkNotNullParameter(tag, "$tag");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ArrayList arrayList = new ArrayList();
        List<GiphyGifMedia> mediaList = response.data;
        if (mediaList == null) {
            return;
        }
        // A media item is kept only when both its fixedHeightDownsampled gifUrl and fixedWidth
        // mp4Url are non-null and not blank.
        for (GiphyGifMedia giphyGifMedia : mediaList) {
            GiphyGifImage fixedHeightDownsampled = giphyGifMedia.images.fixedHeightDownsampled;
            if (fixedHeightDownsampled != null) {
                String gifUrl = fixedHeightDownsampled.gifUrl;
                if (gifUrl != null && !StringsKt.isBlank(gifUrl)) {
                    GiphyGifImage giphyGifImage = giphyGifMedia.images.fixedWidth;
                    if (giphyGifImage != null) {
                        String mp4Url = giphyGifImage.mp4Url;
                        if (mp4Url != null && !StringsKt.isBlank(mp4Url)) {
                            // The sticker stores the downsampled fixed-height GIF URL and its
                            // size; the fixed-width mp4 URL is only checked and is not stored.
                            MultiRecommendPopupSticker multiRecommendPopupSticker = new MultiRecommendPopupSticker(
                                    giphyGifMedia.mediaId, tag,
                                    fixedHeightDownsampled.gifUrl, fixedHeightDownsampled.width,
                                    fixedHeightDownsampled.height);
                            String tid = giphyGifMedia.tid;
                            // Stickers that carry a tid go to the front of the list
                            if (tid == null || StringsKt.isBlank(tid)) {
                                arrayList.add(multiRecommendPopupSticker);
                            } else {
                                // Inserting at index 0 reverses tid-carrying stickers among
                                // themselves: media A(tid), B, C(tid) yields [C, A, B].
                                arrayList.add(0, multiRecommendPopupSticker);
                            }
                        }
                    }
                }
            }
        }
        // If every item was filtered out, this is reported as a failure rather than as a success
        // with an empty list.
        if (!arrayList.isEmpty()) {
            if (stickerResultListener != null) {
                stickerResultListener.onFetchSuccess(arrayList, tag);
            }
        } else {
            this$0.onFailure();
        }
    }

    @Override
    public void onFailure() {
        super.onFailure();
        StickerResultListener stickerResultListener = listener;
        if (stickerResultListener != null) {
            stickerResultListener.onFetchFailed();
        }
    }

    @Override
    public void onResponse(Response response, GiphyGifResultData giphyGifResultData) {
        Intrinsics.checkNotNullParameter(response, "response");
        if (giphyGifResultData == null || giphyGifResultData.data == null
                || ((List) giphyGifResultData.data).isEmpty()) {
            onFailure();
        } else {
            // The sticker list is built off the main thread
            WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(),
                    (it) -> {
                        buildStickerList(giphyGifResultData, tag, listener, this, it);
                    });
        }
    }
}
