package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.Sticker2;
import com.bralerix.ui.IconPackInstallTest;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.ui.Sticker2StoreActivity;
import com.bralerix.ui.StickerHomeActivity;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ads.AdTestSupport;
import ads.StickerManager;
import app.api.ContentServerRule;
import app.api.NetworkModule;
import app.binding.StickerContentBinding;
import contentserver.ContentServer;

/**
 * The sticker store opened on its sticker tab: the groups come from the content server, the plus
 * adds a group to the keyboard's stickers, which my stickers then lists and removes; a locked
 * group is added only after a rewarded ad (its page's Add asks for it too); a group's page shows
 * its cover, adds it and closes; with no groups, my stickers says so and offers retry.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerStoreTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    private FragmentActivity home;

    @Test
    public void thePlusAddsAGroupFromTheServerList() throws Exception {
        StickerAllFragment tab = openStickerTab();
        StickerGroupAdapter adapter = (StickerGroupAdapter) tab.recyclerView.getAdapter();
        assertEquals("the six groups of the server", 6, adapter.getGroupCount());
        assertFalse(adapter.isSelected("sticker_group_2"));
        // the last page ends the paging: shown whole, the list asks for no more, no spinner row or spinner
        layout(tab.recyclerView.getRecyclerView());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(6, adapter.getItemCount());
        assertFalse(tab.recyclerView.getEmptyView().isShown());

        plusOf(tab, 1).performClick();
        waitFor(() -> adapter.isSelected("sticker_group_2"));
        assertTrue(savedKeys().contains("sticker_group_2"));

        // the phone turned: the page is made anew from its saved state, with one store and the group still added
        home = CreateStickerTest.turned(home);
        assertEquals("one store", 1, home.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof StickerStoreFragment).count());
        StickerAllFragment turned = waitForStickerTab();
        assertTrue(((StickerGroupAdapter) turned.recyclerView.getAdapter()).isSelected("sticker_group_2"));
        RuntimeEnvironment.setQualifiers("+port");

        // my stickers: the added group is listed, and its delete icon removes it
        FragmentActivity mine = Robolectric.buildActivity(MyDownloadsActivity.class,
                MyDownloadsActivity.newIntent(RuntimeEnvironment.getApplication(), "sticker")).setup().get();
        StickerManagementFragment management = (StickerManagementFragment) mine.getSupportFragmentManager()
                .getFragments().stream().filter(page -> page instanceof StickerManagementFragment).findFirst().get();
        waitFor(() -> management.recyclerView.getAdapter().getItemCount() > 0);
        RecyclerView list = layout(management.recyclerView.getRecyclerView());
        int row = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title);
            if ("Emoji Faces".contentEquals(title.getText())) {
                row = i;
            }
        }
        assertTrue("the added group is listed", row >= 0);
        int before = list.getAdapter().getItemCount();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.icon2).performClick();
        assertEquals(before - 1, list.getAdapter().getItemCount());
        waitFor(() -> !savedKeys().contains("sticker_group_2"));
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aGroupsPageAddsItToTheStoreAndItsCloseMarkLeaves() throws Exception {
        StickerAllFragment tab = openStickerTab();
        StickerGroupAdapter adapter = (StickerGroupAdapter) tab.recyclerView.getAdapter();
        layout(tab.recyclerView.getRecyclerView()).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent opened = shadowOf(home).getNextStartedActivityForResult().intent;
        Sticker2ContentActivity page = Robolectric.buildActivity(Sticker2ContentActivity.class, opened).setup().get();
        StickerContentBinding binding = ReflectionHelpers.getField(page, "binding");
        // its cover shows the group's icon from the content server
        waitFor(() -> binding.coverImage.getDrawable() != null);
        // sideways its close mark and Add show, covered by nothing
        android.graphics.Bitmap drawn = IconPackInstallTest.drawn(page.getWindow().getDecorView(), 1920, 1080);
        for (View control : new View[]{binding.shareButton, binding.countView}) {
            int[] at = new int[2];
            control.getLocationInWindow(at);
            android.graphics.Bitmap own = IconPackInstallTest.drawn(control, control.getWidth(), control.getHeight());
            assertEquals(own.getPixel(own.getWidth() / 2, own.getHeight() / 2),
                    drawn.getPixel(at[0] + own.getWidth() / 2, at[1] + own.getHeight() / 2));
        }
        binding.countView.performClick();
        waitFor(() -> shadowOf(page).getResultCode() == Sticker2ContentActivity.RESULT_ADDED);
        shadowOf(home).receiveResult(opened, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(adapter.isSelected("sticker_group_3"));
        // the page shows no share mark, which would share nothing
        assertFalse(binding.moreButton.isShown());
        binding.shareButton.performClick();
        assertTrue("the close mark at its top start leaves the page", page.isFinishing());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void myStickersWithNoneSaysSoAndOffersRetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity mine = Robolectric.buildActivity(MyDownloadsActivity.class,
                MyDownloadsActivity.newIntent(app, "sticker")).setup().get();
        StickerManagementFragment management = (StickerManagementFragment) mine.getSupportFragmentManager()
                .getFragments().stream().filter(page -> page instanceof StickerManagementFragment).findFirst().get();
        View empty = management.recyclerView.getEmptyView();
        TextView message = empty.findViewById(R.id.empty_title);
        waitFor(message::isShown);
        assertEquals(app.getString(R.string.server_error_text), message.getText().toString());
        // Retry's words read on its drawn ground
        TextView retry = empty.findViewById(R.id.empty_btn_empty);
        android.graphics.Bitmap drawn = com.bralerix.ui.IconPackInstallTest.drawn(mine.getWindow().getDecorView(), 1080, 1920);
        int[] at = new int[2];
        retry.getLocationInWindow(at);
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(retry.getCurrentTextColor(), drawn.getPixel(at[0] + 2, at[1] + 2)) >= 4.5);

        // a group added meanwhile is listed on retry, and the message goes
        Sticker2.StickerGroup group = new Sticker2.StickerGroup();
        group.key = "sticker_group_1";
        group.name = "Cats";
        StickerManager.getInstance().saveGroups(app, java.util.Collections.singletonList(group));
        retry.performClick();
        waitFor(() -> management.recyclerView.getAdapter().getItemCount() > 0);
        assertFalse(empty.isShown());
    }

    @Test
    public void aLockedGroupIsAddedAfterARewardedAd() throws Exception {
        AdTestSupport.startAdSdkAfresh();
        StickerAllFragment tab = openStickerTab();
        StickerGroupAdapter adapter = (StickerGroupAdapter) tab.recyclerView.getAdapter();
        // its page's Add asks for the same ad and saves nothing
        layout(tab.recyclerView.getRecyclerView()).findViewHolderForAdapterPosition(5).itemView.performClick();
        Sticker2ContentActivity page = Robolectric.buildActivity(Sticker2ContentActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        ((StickerContentBinding) ReflectionHelpers.getField(page, "binding")).countView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment asked = page.getSupportFragmentManager().findFragmentByTag("Sticker2StoreUnlockDialogFragment");
        assertNotNull(asked);
        assertFalse(savedKeys().contains("sticker_group_6"));
        // its card stands in the middle of the dialog's full-screen window, clear of the page's title
        View card = ((ViewGroup) ((DialogFragment) asked).getDialog().findViewById(android.R.id.content)).getChildAt(0);
        View window = card.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        int[] at = new int[2];
        card.getLocationInWindow(at);
        assertEquals("the card's centre across", 540, at[0] + card.getWidth() / 2, 2);
        assertEquals("the card's centre down", 960, at[1] + card.getHeight() / 2, 2);
        page.finish();

        plusOf(tab, 5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = home.getSupportFragmentManager().findFragmentByTag("Sticker2StoreUnlockDialogFragment");
        assertNotNull("the locked group asks for an ad", dialog);
        assertFalse(savedKeys().contains("sticker_group_6"));

        ((sticker.dialog.UnlockByAdDialog) dialog).getDialog()
                .findViewById(R.id.dialog_custom_theme_background_unlock_button).performClick();
        waitFor(() -> adapter.isSelected("sticker_group_6"));
        assertTrue(savedKeys().contains("sticker_group_6"));
        Sticker2.StickerGroup group = new Sticker2.StickerGroup();
        group.key = "sticker_group_6";
        group.locked = true;
        assertFalse("the unlock is kept", group.needLock());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone
    public void eachStickerListPagesToItsEnd() throws Exception {
        // a server with more than a page of each list: 24 popular, 23 trending, 45 in the store
        String[][] lists = {{"stickers2/list", "popular", "24"}, {"stickers2/trending", "trending", "23"},
            {"open/stickers/search", "store", "45"}};
        ContentServer many = ContentServerRule.serveCopies(lists);
        try {
            Application app = RuntimeEnvironment.getApplication();
            for (int type : new int[]{Sticker2StoreActivity.PAGE_POPULAR, Sticker2StoreActivity.PAGE_TRENDING}) {
                Sticker2StoreActivity store = Robolectric.buildActivity(Sticker2StoreActivity.class,
                        Sticker2StoreActivity.newIntent(app, type)).setup().get();
                String[] list = lists[type - Sticker2StoreActivity.PAGE_POPULAR];
                walkToTheEnd(list, store.getSupportFragmentManager().findFragmentById(android.R.id.content),
                        store.getWindow().getDecorView());
            }
            StickerAllFragment tab = openStickerTab();
            walkToTheEnd(lists[2], tab, home.getWindow().getDecorView());
        } finally {
            many.stop();
        }
    }

    /**
     * Scrolls the page's list to its end on the screen, more often than it has pages: each time the
     * page asked comes (no call left running) and ends the list's load. Then the list holds every group served, once, in
     * order, and no spinner row after them.
     */
    private static void walkToTheEnd(String[] served, Fragment page, View window) throws Exception {
        AutoMoreRecyclerView list = ((StickerStoreBaseFragment) page).recyclerView.getRecyclerView();
        // the groups on the device came and the first page was asked again (seen and left)
        waitFor(() -> ((AsyncTask<?, ?, ?>) ReflectionHelpers.getField(page, "loadTask")).getStatus()
                == AsyncTask.Status.FINISHED);
        for (int i = 0; i <= 4; i++) {
            waitFor(() -> NetworkModule.getOkHttpClient().dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(served[1] + ": the page asked came and ended the list's load", list.isLoadingMore());
            if (i < 4) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                IconPackInstallTest.drawn(window, 1080, 1920);
            }
        }
        StickerStoreAdapter adapter = (StickerStoreAdapter) list.getAdapter();
        List<String> keys = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < adapter.getDataItemCount(); i++) {
            keys.add(((Sticker2.StickerGroup) adapter.groups.get(i)).key);
        }
        for (int i = 0; i < Integer.parseInt(served[2]); i++) {
            expected.add(served[1] + "_" + i);
        }
        assertEquals(served[1] + ": every group once", expected, keys);
        assertEquals(served[1] + ": no spinner row after the last page", expected.size(), adapter.getItemCount());
    }

    private StickerAllFragment openStickerTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = StickerHomeActivity.launcher.createIntent(app, StickerStoreFragment.STICKER_TAB);
        home = Robolectric.buildActivity(StickerHomeActivity.class, intent).setup().get();
        return waitForStickerTab();
    }

    private StickerAllFragment waitForStickerTab() throws Exception {
        StickerAllFragment[] tab = new StickerAllFragment[1];
        waitFor(() -> {
            tab[0] = findTab(home);
            return tab[0] != null && tab[0].recyclerView != null && tab[0].recyclerView.getAdapter() != null
                    && ((StickerGroupAdapter) tab[0].recyclerView.getAdapter()).getGroupCount() > 0;
        });
        return tab[0];
    }

    private static StickerAllFragment findTab(FragmentActivity activity) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof StickerStoreFragment && page.isAdded()) {
                for (Fragment child : page.getChildFragmentManager().getFragments()) {
                    if (child instanceof StickerAllFragment && child.isResumed()) {
                        return (StickerAllFragment) child;
                    }
                }
            }
        }
        return null;
    }

    /** The plus of the row at this position, laid out the way the screen shows it. */
    private static View plusOf(StickerAllFragment tab, int position) {
        RecyclerView list = layout(tab.recyclerView.getRecyclerView());
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.icon1);
    }

    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static java.util.Set<String> savedKeys() {
        java.util.Set<String> keys = new java.util.HashSet<>();
        List<Sticker2.StickerGroup> groups = StickerManager.getInstance().queryAll2(RuntimeEnvironment.getApplication());
        for (Sticker2.StickerGroup group : groups) {
            keys.add(group.key);
        }
        return keys;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
