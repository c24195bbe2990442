package terms;

import static app.base.StickerStoreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bralerix.terms.model.TermsResources;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Phrase packs: a pack added from its detail screen is stored with its key; removing it drops both. */
@RunWith(RobolectricTestRunner.class)
public class TermsManagerTest {

    /**
     * Serves one pack under the store's remote config key, shows the store tab, waits for the
     * served pack and the two built-in ones, taps the first row and gives the screen it opens.
     */
    public static Intent openFirstListedPack(Fragment tab, String configKey, String packsJson) throws Exception {
        // a device starts the app's providers with its process
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Map<String, String> server = new HashMap<>();
        server.put(configKey, packsJson);
        server.put("keyboard_enter_ad", "0");
        server.put("keyboard_back_ad", "0");
        FirebaseRemoteConfig.setServerValues(server);
        FirebaseRemoteConfig.getInstance().fetch();
        FirebaseRemoteConfig.getInstance().activate();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void addThenRemoveAPhrasePack() throws Exception {
        // A pack as the phrase store lists it: parsed from the server's JSON.
        TermsResources pack = LoganSquare.parse("{\"subCategory\":\"Greetings\",\"displayContent\":\"Good morning!\","
                + "\"content\":[{\"content\":\"Good morning!\",\"emojiID\":\"1\"},{\"content\":\"See you soon\",\"emojiID\":\"2\"}]}",
                TermsResources.class);

        TermsManager.INSTANCE.saveTerms(pack);

        TermsResources stored = TermsManager.loadTermsResources("Greetings");
        assertNotNull(stored);
        assertEquals(2, stored.getContent().size());
        assertEquals("See you soon", stored.getContent().get(1).getContent());
        assertTrue(TermsManager.getKeys(false).contains("Greetings"));
        // The plain keys and the keys of built-in packs are kept apart.
        assertFalse(TermsManager.getKeys(true).contains("Greetings"));

        TermsManager.INSTANCE.removeTerms(pack);

        assertFalse(TermsManager.getKeys(false).contains("Greetings"));
        waitFor(() -> TermsManager.loadTermsResources("Greetings") == null);
        assertNull(TermsManager.loadTermsResources("Greetings"));
    }
}
