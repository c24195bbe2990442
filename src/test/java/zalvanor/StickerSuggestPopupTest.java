package zalvanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.ImeTestSupport;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.SuggestionManager;
import app.api.ContentServerRule;
import app.effect2.KeyboardUtils;
import app.popup2.PopupManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

/** A typed word the content server has stickers for offers them in a popup, and a tapped one is sent. */
@RunWith(RobolectricTestRunner.class)
public class StickerSuggestPopupTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /** FileProvider keeps the file roots it read first, while each test has folders of its own. */
    @Before
    @After
    public void forgetFileRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void endTheKeyboard() {
        ImeTestSupport.destroyService();
    }

    @Test
    public void typingAWordOffersItsStickersAndATapSendsOne() throws Exception {
        // A slow test machine may need more than the default 500 ms for the search to answer.
        SuggestionManager.INSTANCE.getDataStore().getPrefs().edit().putLong("request_timeout", 10000).commit();
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.tap("c", "a", "t");
        for (int i = 0; i < 500 && !PopupManager.getInstance().isShowing(ZalvaNorPopup.class); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the sticker popup shows", PopupManager.getInstance().isShowing(ZalvaNorPopup.class));
        RecyclerView stickers = ime.root().findViewById(R.id.rv_content);
        assertEquals(3, stickers.getAdapter().getItemCount());
        // It stands above the keyboard, clear of its keys.
        int[] popup = new int[2];
        int[] keyboard = new int[2];
        ((View) stickers.getParent()).getLocationOnScreen(popup);
        KeyboardUtils.getKeyboardContainer().getLocationOnScreen(keyboard);
        assertTrue(popup[1] + ((View) stickers.getParent()).getHeight() <= keyboard[1]);

        // The editor takes no GIFs: the sticker is shared to its app.
        stickers.getChildAt(0).findViewById(R.id.image).performClick();
        Intent sent = null;
        for (int i = 0; i < 500 && sent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            sent = shadowOf(ime.ime).getNextStartedActivity();
        }
        assertNotNull("the tapped sticker is sent", sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().contains("/sticker/"));
    }
}
