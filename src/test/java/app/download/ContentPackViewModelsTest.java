package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.talletor.model.TalleTorResources;
import com.bralerix.talletor.ui.TalleTorContentActivity;
import com.bralerix.terms.model.TermsResources;
import com.bralerix.terms.ui.TermsContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.download2.DownloadState;
import app.download2.EmoticonDetailViewModel;
import app.download3.TermsContentViewModel;
import emoticon.EmoticonCache;
import talletor.TalleTorManager;
import terms.TermsManager;

/**
 * The detail pages of text-art, phrase and emoticon packs: the download runs its progress to 100,
 * the pack is then added to the keyboard's store, and removing it takes it out again.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentPackViewModelsTest {

    private static void runDownload() {
        // three steps of 600 ms, then 100
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void textArtPackIsDownloadedAddedAndRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TalleTorResources pack = LoganSquare.parse("{\"subCategory\":\"Happy\",\"displayContent\":\"(｡◕‿◕｡)\","
                + "\"content\":[{\"content\":\"(｡◕‿◕｡)\",\"emojiID\":\"1\"}]}", TalleTorResources.class);
        Intent intent = TalleTorContentActivity.Companion.createIntent(app, pack);
        TalleTorContentViewModel model = (TalleTorContentViewModel) new IntentViewModelFactory(intent).create(TalleTorContentViewModel.class);
        assertEquals(DownloadStatus.DOWNLOAD, model.getStatus().getValue());

        model.simulateProgress();
        runDownload();
        assertEquals(Integer.valueOf(100), model.getProgress().getValue());
        assertEquals(DownloadStatus.ADD, model.getStatus().getValue());
        assertTrue(TalleTorManager.loadKeys(false).contains("Happy"));

        model.removeDownload();
        assertEquals(DownloadStatus.DOWNLOAD, model.getStatus().getValue());
        assertFalse(TalleTorManager.loadKeys(false).contains("Happy"));
        model.refresh();
        assertEquals(DownloadStatus.DOWNLOAD, model.getStatus().getValue());
    }

    @Test
    public void phrasePackIsDownloadedAddedAndRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TermsResources pack = LoganSquare.parse("{\"subCategory\":\"Greetings\",\"displayContent\":\"Good morning!\","
                + "\"content\":[{\"content\":\"Good morning!\",\"emojiID\":\"1\"}]}", TermsResources.class);
        Intent intent = TermsContentActivity.Companion.newIntent(app, pack);
        TermsContentViewModel model = new TermsContentViewModel(intent);

        model.simulateProgress();
        runDownload();
        assertEquals(DownloadStatus.ADD, model.getStatus().getValue());
        assertTrue(TermsManager.getKeys(false).contains("Greetings"));

        model.removeTerms();
        assertFalse(TermsManager.getKeys(false).contains("Greetings"));
    }

    @Test
    public void emoticonPackIsDownloadedAddedAndRemoved() {
        EmoticonEntity pack = new EmoticonEntity();
        pack.title = "Cats";
        pack.arr = new ArrayList<>(Arrays.asList("(=^･ω･^=)", "(^._.^)ﾉ"));
        Intent intent = new Intent().putExtra("key_emoticon", pack);
        EmoticonDetailViewModel model = (EmoticonDetailViewModel)
                new app.download2.IntentViewModelFactory(intent).create(EmoticonDetailViewModel.class);
        assertEquals(DownloadState.DOWNLOAD, model.getButtonState().getValue());

        model.startProgressAnimation();
        runDownload();
        assertEquals(DownloadState.ADD, model.getButtonState().getValue());
        assertTrue(EmoticonCache.getKeys().contains("Cats"));

        model.removeEmoticon();
        assertEquals(DownloadState.DOWNLOAD, model.getButtonState().getValue());
        assertFalse(EmoticonCache.getKeys().contains("Cats"));
    }
}
