package talletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bralerix.talletor.model.TalleTorResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.base.StickerStoreTest;

/** Text-art packs: an added pack is stored under its category and listed first among the keyboard's keys. */
@RunWith(RobolectricTestRunner.class)
public class TalleTorManagerTest {

    @Test
    public void addThenRemoveATextArtPack() throws Exception {
        // A pack as the text-art store lists it: parsed from the server's JSON.
        TalleTorResources pack = LoganSquare.parse("{\"subCategory\":\"Happy\",\"displayContent\":\"(｡◕‿◕｡)\","
                + "\"content\":[{\"content\":\"(｡◕‿◕｡)\",\"emojiID\":\"1\"}]}", TalleTorResources.class);

        TalleTorManager.INSTANCE.saveResource(pack);

        TalleTorResources stored = TalleTorManager.loadResources("Happy");
        assertNotNull(stored);
        assertEquals("(｡◕‿◕｡)", stored.getContent().get(0).getContent());
        assertEquals("Happy", TalleTorManager.loadKeys(false).get(0));
        assertFalse(TalleTorManager.loadKeys(true).contains("Happy"));

        TalleTorManager.INSTANCE.removeResource(pack);

        assertFalse(TalleTorManager.loadKeys(false).contains("Happy"));
        StickerStoreTest.waitFor(() -> TalleTorManager.loadResources("Happy") == null);
        assertNull(TalleTorManager.loadResources("Happy"));
        assertTrue(TalleTorManager.loadKeys(false).isEmpty());
    }

    @Test
    public void aPackWithNullContentDoesNotLoseTheList() throws Exception {
        // The store's list as served: one pack has no items yet.
        List<TalleTorResources> packs = LoganSquare.parseList("[{\"subCategory\":\"Soon\",\"displayContent\":\"(._.)\",\"content\":null},"
                + "{\"subCategory\":\"Happy\",\"displayContent\":\"(｡◕‿◕｡)\","
                + "\"content\":[{\"content\":\"(｡◕‿◕｡)\",\"emojiID\":\"1\"}]}]", TalleTorResources.class);

        assertEquals(2, packs.size());
        assertEquals("Soon", packs.get(0).getSubCategory());
        assertNull(packs.get(0).getContent());
        assertEquals("Happy", packs.get(1).getSubCategory());
    }
}
