package zallerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bralerix.zallerio.model.ZalleRioResouce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.sticker.ZalleRioListViewModel;
import lanberen.ZalleRioManager;

/** The font store tab's list: the new (VIP) fonts first, then the inner presets, never Default. */
@RunWith(RobolectricTestRunner.class)
public class FontStoreListTest {

    @Test
    public void storeListsTheNewFontsBeforeTheInnerOnes() throws Exception {
        ZalleRioListViewModel model = new ZalleRioListViewModel();
        model.loadFonts();
        long end = System.currentTimeMillis() + 5000;
        while (model.getCoolFonts().getValue() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<ZalleRioResouce> fonts = model.getCoolFonts().getValue();

        ZalleRioManager manager = ZalleRioManager.getInstance();
        List<ZalleRioResouce> expected = new ArrayList<>();
        for (ZalleRioResouce font : manager.getPresetVipFonts()) {
            if (!"Default".equals(font.getPreview())) {
                expected.add(font);
            }
        }
        for (ZalleRioResouce font : manager.getPresetFonts()) {
            if (!"Default".equals(font.getPreview())) {
                expected.add(font);
            }
        }
        assertEquals(expected, fonts);
        for (ZalleRioResouce font : fonts) {
            assertFalse("Default".equals(font.getPreview()));
        }
        // the inner presets ship with the keyboard; the new ones are to be added from the store
        assertFalse(fonts.get(0).isRes());
    }
}
