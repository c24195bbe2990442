package ui.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import app.binding.EmoticonContentBinding;
import app.config.AdBlockBilling;
import app.core.StorageUtil;

import com.bralerix.emoticon.ui.activity.EmoticonContentActivity;
import com.bralerix.inputmethod.keyboard.ui.model.fun.EmoticonModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunContentModel;
import com.bralerix.ui.IconPackInstallTest;
import com.bralerix.widget.UltimateRecyclerView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import contentserver.ContentServer;

import emoticon.adapter.StoreEmoticonAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import state.AppState;

import view.holder.CardViewHolder;

/**
 * The sticker store's emoticon tab: the server's packs before the five built-in groups, else the
 * groups alone; a pack's page adds it to the keyboard's emoticon page and removes it again.
 */
@RunWith(RobolectricTestRunner.class)
public class EmoticonStoreTabTest {

    @Test
    public void listsTheServerPacksElseTheBuiltInGroups() throws Exception {
        ContentServer server = ContentServer.start(0);
        AppState.setBaseUrl(server.getBaseUrl());
        try {
            // the server's six packs, then the five groups of R.array
            assertEquals(11, ((StoreEmoticonAdapter) openTab().getAdapter()).getDataItemCount());
        } finally {
            server.stop();
        }
        // no server: the built-in groups alone
        assertEquals(5, ((StoreEmoticonAdapter) openTab().getAdapter()).getDataItemCount());

        // The keyboard's emoticon offer (its OK) opens the launcher's store at its emoticon page.
        android.content.Intent offer = com.bralerix.ikeyboarduirestruct.NavigationActivity.newIntent(RuntimeEnvironment.getApplication(),
                com.bralerix.ikeyboarduirestruct.NavigationActivity.PAGE_STICKER_TEXTFACE).putExtra("from_third_emoticon", true);
        Robolectric.buildActivity(com.bralerix.ikeyboarduirestruct.NavigationActivity.class, offer).setup();
        FragmentActivity launcher = Robolectric.buildActivity(com.bralerix.ikeyboarduirestruct.NavigationActivityNew.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((androidx.viewpager2.widget.ViewPager2) launcher.findViewById(R.id.fragment_sticker_store_fragment_container)).getCurrentItem());
    }

    @Test
    public void aPackAddedOnItsPageIsRemovedThere() throws Exception {
        ContentServer server = ContentServer.start(0);
        AppState.setBaseUrl(server.getBaseUrl());
        try {
            UltimateRecyclerView store = openTab();
            // bought ad-free, the page hides its ad and its scroll area keeps off Download
            ads.AdTestSupport.waitFor("billing reports", () -> StorageUtil.contains("is_adblock"));
            AdBlockBilling.saveSubscriptionState(true);
            EmoticonContentBinding page = openFirstPack(store);
            IconPackInstallTest.drawn(page.getRoot(), 1920, 1080);
            assertEquals(View.GONE, page.adContainer.getVisibility());
            assertTrue(page.contentScroll.getBottom() <= page.closeButton.getTop());
            // the card's button stands at its end, beside its title and sample
            CardViewHolder card = (CardViewHolder) store.getRecyclerView().findViewHolderForAdapterPosition(0);
            int[] button = new int[2];
            int[] sample = new int[2];
            card.addView.getLocationInWindow(button);
            card.contentView.getLocationInWindow(sample);
            assertEquals(card.itemView.getWidth() - card.itemView.getPaddingEnd(), card.addView.getRight());
            assertTrue(button[1] < sample[1] + card.contentView.getHeight());
            String title = page.titleText.getText().toString();
            page.closeButton.performClick(); // Download
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(View.VISIBLE, page.shareButton.getVisibility()); // Add
            assertTrue(keyboardEmoticonPages().contains(title));

            ((StoreEmoticonAdapter) store.getAdapter()).refreshTypes(); // as the tab does when shown again
            page = openFirstPack(store);
            assertEquals(View.VISIBLE, page.copyButton.getVisibility()); // Delete
            page.copyButton.performClick();
            assertEquals(View.VISIBLE, page.closeButton.getVisibility());
            assertFalse(keyboardEmoticonPages().contains(title));
        } finally {
            server.stop();
        }
    }

    private static EmoticonContentBinding openFirstPack(UltimateRecyclerView store) {
        store.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        store.layout(0, 0, 1080, 1920);
        store.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        EmoticonContentActivity page = Robolectric.buildActivity(EmoticonContentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return DataBindingUtil.bind(((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static List<String> keyboardEmoticonPages() {
        List<String> keys = new ArrayList<>();
        new EmoticonModel().fetchCategories(new FunContentModel.OnFetchCategoriesFinishListener() {
            @Override
            public void onFetchCategoryFinish(List categories) {
                for (Object category : categories) {
                    keys.add(((FunCategoryModel) category).getKey());
                }
            }

            @Override
            public void onFetchCategoryError() {
            }
        });
        return keys;
    }

    private static UltimateRecyclerView openTab() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EmoticonFragment tab = new EmoticonFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        UltimateRecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }
}
