package terms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bralerix.terms.model.TermsResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Phrase packs: a pack added from its detail screen is stored with its key; removing it drops both. */
@RunWith(RobolectricTestRunner.class)
public class TermsManagerTest {

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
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
