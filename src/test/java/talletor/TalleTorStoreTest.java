package talletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bralerix.talletor.ui.TalleTorContentActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.talletor.list.TalleTorFragment;
import terms.TermsManagerTest;

/** Text-art packs: the store tab lists the served pack; its detail downloads it into the keyboard's keys and shares. */
@RunWith(RobolectricTestRunner.class)
public class TalleTorStoreTest {

    @Test
    public void aListedPackOpensItsDetailIsAddedAndShared() throws Exception {
        Intent opened = TermsManagerTest.openFirstListedPack(new TalleTorFragment(), "text_art",
                "[{\"subCategory\":\"Happy\",\"displayContent\":\"(｡◕‿◕｡)\","
                + "\"content\":[{\"content\":\"(｡◕‿◕｡)\",\"emojiID\":\"1\"}]}]");
        assertEquals(TalleTorContentActivity.class.getName(), opened.getComponent().getClassName());
        TalleTorContentActivity detail = Robolectric.buildActivity(TalleTorContentActivity.class, opened).setup().get();
        detail.findViewById(R.id.tv_text_art_download).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(TalleTorManager.loadKeys(false).contains("Happy"));

        detail.findViewById(R.id.iv_text_art_share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }
}
