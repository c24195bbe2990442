package dict.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bralerix.model.app.DictDownloadData;
import com.bralerix.model.app.DictLocalInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ContentServerRule;
import app.core.HashUtil;
import app.dictionary.DictionaryFileHelper;
import app.dictionary.DictionaryInfoHelper;

/** Job 3: a dictionary the content server offers is downloaded, unpacked, checked and registered. */
@RunWith(RobolectricTestRunner.class)
public class DictDownloadTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    private static void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void offeredDictionaryIsDownloadedAndRegistered() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<DictDownloadData> offer = new AtomicReference<>();
        DictDownloadManager.getInstance().fetchDictInfo(0, 0, "es", new DictDownloadManager.DictFetchCallback() {
            @Override
            public void onFetchSuccess(DictDownloadData data) {
                offer.set(data);
            }

            @Override
            public void onFetchFailed(int errCode) {
                throw new AssertionError("fetch failed " + errCode);
            }
        });
        settleUntil(() -> offer.get() != null);
        assertNotNull(offer.get());
        assertEquals(1, offer.get().needDown);

        DictDownloadManager.getInstance().startDownload(offer.get(), null);
        File dict = new File(DictionaryFileHelper.getDictDownloadPath(context, offer.get()));
        settleUntil(() -> DictionaryInfoHelper.getLocalDictList(context).stream()
                .anyMatch(info -> "es".equals(info.usingLocale)));
        assertTrue(dict.isFile());
        assertEquals(offer.get().dictInfo.checkValue, HashUtil.quickMd5File(dict));
        boolean registered = false;
        for (DictLocalInfo info : DictionaryInfoHelper.getLocalDictList(context)) {
            registered |= "es".equals(info.usingLocale) && info.version == 1;
        }
        assertTrue(registered);
    }
}
