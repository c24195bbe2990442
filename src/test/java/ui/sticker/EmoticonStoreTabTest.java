package ui.sticker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.bralerix.widget.UltimateRecyclerView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import contentserver.ContentServer;

import emoticon.adapter.StoreEmoticonAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import state.AppState;

/** The sticker store's emoticon tab: the server's packs before the five built-in groups, else the groups alone. */
@RunWith(RobolectricTestRunner.class)
public class EmoticonStoreTabTest {

    @Test
    public void listsTheServerPacksElseTheBuiltInGroups() throws Exception {
        ContentServer server = ContentServer.start(0);
        AppState.setBaseUrl(server.getBaseUrl());
        try {
            // the server's six packs, then the five groups of R.array
            assertEquals(11, openTab().getDataItemCount());
        } finally {
            server.stop();
        }
        // no server: the built-in groups alone
        assertEquals(5, openTab().getDataItemCount());
    }

    private static StoreEmoticonAdapter openTab() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EmoticonFragment tab = new EmoticonFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        UltimateRecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (StoreEmoticonAdapter) list.getAdapter();
    }
}
