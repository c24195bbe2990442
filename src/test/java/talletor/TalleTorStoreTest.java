package talletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.talletor.ui.TalleTorContentActivity;
import com.bralerix.ui.IconPackInstallTest;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.config.AdBlockBilling;
import app.core.StorageUtil;
import app.talletor.list.TalleTorFragment;
import terms.TermsManagerTest;

/** Text-art packs: the store tab lists the served pack; its detail downloads it into the keyboard's keys and shares. */
@RunWith(RobolectricTestRunner.class)
public class TalleTorStoreTest {

    @Test
    public void aListedPackOpensItsDetailIsAddedAndShared() throws Exception {
        TalleTorFragment store = new TalleTorFragment();
        Intent opened = TermsManagerTest.openFirstListedPack(store, "text_art",
                "[{\"subCategory\":\"Happy\",\"displayContent\":\"(｡◕‿◕｡)\","
                + "\"content\":[{\"content\":\"(｡◕‿◕｡)\",\"emojiID\":\"1\"}]}]");
        assertEquals(TalleTorContentActivity.class.getName(), opened.getComponent().getClassName());
        RecyclerView list = store.requireView().findViewById(R.id.recycler_view);
        // the served pack, not yet added, reads Add
        assertEquals("Add", action(list, 0));
        // bought ad-free, the page hides its ad and its scroll area keeps off Download
        ads.AdTestSupport.waitFor("billing reports", () -> StorageUtil.contains("is_adblock"));
        AdBlockBilling.saveSubscriptionState(true);
        TalleTorContentActivity detail = Robolectric.buildActivity(TalleTorContentActivity.class, opened).setup().get();
        IconPackInstallTest.drawn(detail.getWindow().getDecorView(), 1920, 1080);
        assertEquals(View.GONE, detail.findViewById(R.id.ad_container).getVisibility());
        assertTrue(detail.findViewById(R.id.sv_content_container).getBottom() <= detail.findViewById(R.id.tv_text_art_download).getTop());
        detail.findViewById(R.id.tv_text_art_download).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(TalleTorManager.loadKeys(false).contains("Happy"));
        // back on the store (the sub-tab resumes), the pack the user added offers DELETE, the two
        // bundled ones read Added
        store.getParentFragmentManager().beginTransaction().setMaxLifecycle(store, Lifecycle.State.STARTED).commitNow();
        store.getParentFragmentManager().beginTransaction().setMaxLifecycle(store, Lifecycle.State.RESUMED).commitNow();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("DELETE", action(list, 0));
        assertEquals("Added", action(list, 1));
        assertEquals("Added", action(list, 2));
        // and its row still opens its page
        list.getChildAt(0).performClick();
        assertEquals(TalleTorContentActivity.class.getName(),
                shadowOf(store.requireActivity()).getNextStartedActivity().getComponent().getClassName());

        detail.findViewById(R.id.iv_text_art_share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }

    private static String action(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.add)).getText().toString();
    }
}
