package app.sticker.search;

import app.api.ContentServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;


/** A sticker search through the content server hands the listener the stickers found. */
@RunWith(RobolectricTestRunner.class)
public class GiphyStickerFetcherTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void searchHandsStickersToTheListener() throws Exception {
        final Object[] result = new Object[2];
        final boolean[] failed = new boolean[1];
        new GiphyStickerFetcher().fetchStickers("cat", "en", 0, new StickerResultListener() {
            @Override
            public void onFetchSuccess(List stickers, String query) {
                result[0] = stickers;
                result[1] = query;
            }

            @Override
            public void onFetchFailed() {
                failed[0] = true;
            }
        });
        for (int i = 0; i < 300 && result[0] == null && !failed[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(failed[0]);
        assertNotNull("the listener got the stickers", result[0]);
        assertFalse(((List) result[0]).isEmpty());
        assertEquals("cat", result[1]);
    }
}
