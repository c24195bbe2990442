package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bralerix.model.giphy.GiphyGifMedia;
import com.bralerix.model.giphy.GiphyGifResultData;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

/** The app's search service, through NetworkModule, against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentServerSearchTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void searchPagesThroughOnlyTheMatches() throws Exception {
        SearchApi api = NetworkModule.getGiphyService();
        Set<String> seen = new HashSet<>();
        int offset = 0;
        int pages = 0;
        while (true) {
            Response<GiphyGifResultData> response = api.searchStickers("key", "cat", offset, "en").execute();
            assertTrue(response.isSuccessful());
            List<GiphyGifMedia> page = response.body().data;
            if (page.isEmpty()) {
                break;
            }
            for (GiphyGifMedia media : page) {
                assertNotNull(media.images.fixedHeightDownsampled.gifUrl);
                assertTrue("each item comes once", seen.add(media.mediaId));
            }
            offset += page.size();
            pages++;
        }
        // the data holds four cats among twelve GIFs; the search service answers three at a time
        assertEquals(4, seen.size());
        assertEquals(2, pages);
        assertEquals(0, api.searchStickers("key", "giraffe", 0, "en").execute().body().data.size());
    }
}
