package dict.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.ImeTestSupport;
import com.android.inputmethod.latin.LanguageSettings;
import com.android.inputmethod.latin.LatinIMELanguageTest;
import com.bralerix.ui.LanguageChooserActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import com.bralerix.model.app.DictDownloadData;
import com.bralerix.model.app.DictLocalInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ContentServerRule;
import app.core.HashUtil;
import app.dictionary.DictionaryFileHelper;
import app.dictionary.DictionaryInfoHelper;
import app.model.DownloadListener;

/** A dictionary the content server offers is downloaded, unpacked, checked and registered, as a language is added. */
@RunWith(RobolectricTestRunner.class)
public class DictDownloadTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    private static void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @After
    public void endTheKeyboard() {
        ImeTestSupport.destroyService();
    }

    @Test
    public void aLanguageAddedInTheChooserGetsItsDictionary() throws Exception {
        // From the keyboard's options key, the language chooser adds Spanish, which a new user's languages lack.
        ReflectionHelpers.setStaticField(SubtypeContainer.class, "instance", null);
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.tap("⚙");
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        Intent chooser = shadowOf(ime.ime).getNextStartedActivity();
        RecyclerView languages = Robolectric.buildActivity(LanguageChooserActivity.class, chooser)
                .setup().get().findViewById(R.id.language_list);
        ImeSubtype spanish = SubtypeContainer.getInstance().findSubtypeByLocale("es");
        LatinIMELanguageTest.rowOf(languages, spanish.getDisplayName()).findViewById(R.id.iv_add).performClick();

        // The server's Spanish dictionary is downloaded, checked and registered.
        Context context = RuntimeEnvironment.getApplication();
        Locale es = new Locale("es");
        settleUntil(() -> DictionaryInfoHelper.findDictionaryInfoLocally(context, 0, 0, es) != null);
        assertEquals("es", LanguageSettings.getInstance().getCurrentSubtype().getLocaleTag());
        assertNotNull(DictionaryInfoHelper.findDictionaryInfoLocally(context, 0, 0, es));
        assertEquals(1, DictionaryInfoHelper.findDictionaryInfoLocally(context, 0, 0, es).version);
        // the keyboard's languages outlive the test
        SubtypeContainer.getInstance().removeActiveSubtype(spanish);
    }

    @Test
    public void offeredDictionaryIsDownloadedAndRegistered() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the list of registered dictionaries is kept in a static; an earlier test's Spanish must not count here
        ReflectionHelpers.setStaticField(DictionaryInfoHelper.class, "sDictLocalInfoList", null);
        AtomicReference<DictDownloadData> offer = fetchOffer("es");
        assertEquals(1, offer.get().needDown);

        DictDownloadManager.getInstance().startDownload(offer.get(), null);
        File dict = new File(DictionaryFileHelper.getDictDownloadPath(context, offer.get()));
        settleUntil(() -> dict.isFile() && DictionaryInfoHelper.getLocalDictList(context).stream()
                .anyMatch(info -> "es".equals(info.usingLocale)));
        assertTrue(dict.isFile());
        assertEquals(offer.get().dictInfo.checkValue, HashUtil.quickMd5File(dict));
        boolean registered = false;
        for (DictLocalInfo info : DictionaryInfoHelper.getLocalDictList(context)) {
            registered |= "es".equals(info.usingLocale) && info.version == 1;
        }
        assertTrue(registered);
    }

    @Test
    public void aDownloadsNoticesArePostedToAChannel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<DictDownloadData> offer = fetchOffer("fr");

        // The download with its notices: on Android 8 and later a notice is shown only in a channel the app made.
        DictDownloadManager.getInstance().startDownload(offer.get(), new DownloadListener[]{new DictDownloadNotifier(offer.get(), "Français")});
        NotificationManager notices = context.getSystemService(NotificationManager.class);
        settleUntil(() -> shadowOf(notices).getNotification(20022) != null);
        Notification done = shadowOf(notices).getNotification(20022);
        assertNotNull(done);
        assertNotNull(done.getChannelId());
        assertNotNull(notices.getNotificationChannel(done.getChannelId()));
    }

    /** The dictionary the server offers for the locale, fetched as the language list does. */
    private static AtomicReference<DictDownloadData> fetchOffer(String locale) throws Exception {
        AtomicReference<DictDownloadData> offer = new AtomicReference<>();
        DictDownloadManager.getInstance().fetchDictInfo(0, 0, locale, new DictDownloadManager.DictFetchCallback() {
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
        return offer;
    }
}
