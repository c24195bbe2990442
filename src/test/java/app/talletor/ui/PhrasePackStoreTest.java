package app.talletor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.bralerix.terms.ui.TermsContentActivity;
import com.bralerix.ui.IconPackInstallTest;
import com.bralerix.ui.KeyboardTryActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.config.AdBlockBilling;
import app.core.StorageUtil;

import terms.TermsManager;
import terms.TermsManagerTest;

/** Phrase packs: the store tab lists the served pack and the built-in ones; its detail downloads and adds it. */
@RunWith(RobolectricTestRunner.class)
public class PhrasePackStoreTest {

    @Test
    public void aListedPackOpensItsDetailAndIsAdded() throws Exception {
        Intent opened = TermsManagerTest.openFirstListedPack(new TalleTorFragment(), "common_terms",
                "[{\"subCategory\":\"Greetings\",\"displayContent\":\"Good morning!\","
                + "\"content\":[{\"content\":\"Good morning!\",\"emojiID\":\"1\"}]}]");
        assertEquals(TermsContentActivity.class.getName(), opened.getComponent().getClassName());
        // bought ad-free, the page hides its ad and its scroll area keeps off Download
        ads.AdTestSupport.waitFor("billing reports", () -> StorageUtil.contains("is_adblock"));
        AdBlockBilling.saveSubscriptionState(true);
        TermsContentActivity detail = Robolectric.buildActivity(TermsContentActivity.class, opened).setup().get();
        IconPackInstallTest.drawn(detail.getWindow().getDecorView(), 1920, 1080);
        assertEquals(View.GONE, detail.findViewById(R.id.ad_container).getVisibility());
        assertTrue(detail.findViewById(R.id.sv_content_container).getBottom() <= detail.findViewById(R.id.tv_terms_download).getTop());
        detail.findViewById(R.id.tv_terms_download).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(TermsManager.getKeys(false).contains("Greetings"));

        detail.findViewById(R.id.tv_terms_add).performClick();
        assertEquals(KeyboardTryActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
