package popup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;

import java.util.List;

import app.sticker.search.StickerFetcher;
import app.sticker.search.StickerResultListener;
import recommend.RecommendCallback;

/**
 * Runs the sticker requests that PopupController queues (message what = the tag's hash, obj =
 * RequestData): the first page of stickers for the tag is handed on as one recommend group.
 */
public class PopupHandler extends Handler {

    public PopupHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (!(msg.obj instanceof RequestData)) {
            return;
        }
        final RequestData data = (RequestData) msg.obj;
        data.fetcher.fetchStickers(data.tag, data.kbLocale, 0, new StickerResultListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onFetchSuccess(List stickers, String query) {
                MultiRecommendGroup group = new MultiRecommendGroup();
                group.setTag(query);
                group.setPopupList(stickers);
                data.callback.onGroupLoaded(group);
            }

            @Override
            public void onFetchFailed() {
                // A failed request loads no group, so no popup is shown for the tag.
            }
        });
    }

    /** One queued request: the tag, the keyboard locale, who fetches and who gets the group. */
    public static final class RequestData {
        final String tag;
        final String kbLocale;
        final StickerFetcher fetcher;
        final RecommendCallback callback;

        public RequestData(String tag, String kbLocale, StickerFetcher fetcher, RecommendCallback callback) {
            this.tag = tag;
            this.kbLocale = kbLocale;
            this.fetcher = fetcher;
            this.callback = callback;
        }
    }
}
