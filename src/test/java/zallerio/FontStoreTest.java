package zallerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.ImeTestSupport;
import com.google.android.material.tabs.TabLayout;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.application.AppStartTest;
import com.bralerix.shader.WallpaperTestSupport;
import com.bralerix.zallerio.ZalleRioContentActivity;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.adapter.DiyEditorDefaultsTest;
import app.api.ContentServerRule;
import app.binding.ActivityZalleRioContentBinding;
import app.config.AdBlockBilling;
import app.core.StorageUtil;
import app.effect2.KeyboardUtils;
import app.panel.PanelType;
import board.module.BoardInputModule;
import board.module.KeyboardBoardsTest;
import lanberen.ZalleRioManager;
import app.base.StickerStoreTest;
import zallerio.ui.ZalleRioStoreAdapter;

/**
 * The font store tab: a font opened from the list is added from its page, then deleted again. The
 * keyboard's cool-font bar opens the store of the server's fonts, and a font tapped on the bar is
 * the applied one among the user's fonts, which the keyboard menu opens for deleting.
 */
@RunWith(RobolectricTestRunner.class)
public class FontStoreTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    /** The chosen cool font and the user's fonts are held in statics, read from the settings once: the next test types plain letters and has none. */
    @After
    public void endTheKeyboard() {
        AdBlockBilling.saveSubscriptionState(false);
        ZalleRioManager.getInstance().applyFont(RuntimeEnvironment.getApplication(),
                ZalleRioManager.getInstance().getFontByName("default"));
        ZalleRioManager.getInstance().getAddedFonts().clear();
        ImeTestSupport.destroyService();
    }

    @Test
    public void theCoolFontBarOpensTheServerStoreAndTheUsersFonts() throws Exception {
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        RecyclerView bar = openBar(ime);
        View add = ime.root().findViewById(R.id.iv_add_selector_bar);
        ZalleRioResouce tapped = ZalleRioManager.getInstance().getPresetFonts()[1];
        // the bar adds a tapped font once it has read the added ones
        StickerStoreTest.waitFor(() -> {
            bar.findViewHolderForAdapterPosition(1).itemView.performClick();
            return ZalleRioManager.getInstance().getAddedFonts().contains(tapped);
        });
        add.performClick();

        Intent recom = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NavigationActivity.PAGE_COOL_FONT_RECOM, recom.getStringExtra(NavigationActivity.EXTRA_SOURCE));
        Activity store = Robolectric.buildActivity(NavigationActivity.class, recom).setup().get();
        ZalleRioStoreAdapter storeList = (ZalleRioStoreAdapter) ((com.bralerix.widget.UltimateRecyclerView)
                store.findViewById(R.id.recycler_view)).getRecyclerView().getAdapter();
        StickerStoreTest.waitFor(() -> storeList.getDataItemCount() > 0);
        // the server's six fonts first, then the presets
        ZalleRioResouce first = (ZalleRioResouce) storeList.getItems().get(0);
        assertEquals("\uD835\uDCF1\uD835\uDCEE\uD835\uDCF5\uD835\uDCF5\uD835\uDCF8", first.getPreview());
        assertEquals(26, first.getLowCaseArray().length);
        assertEquals(6 + ZalleRioManager.getInstance().getPresetFontsWithoutDefault().size(), storeList.getDataItemCount());
    }

    /** A font chosen on the keyboard's cool-font bar is listed in the user's fonts and marked Applied, each time they open; typed letters come in it, but not in a password field. */
    @Test
    public void theUsersFontsMarkTheFontChosenOnTheBar() throws Exception {
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        RecyclerView bar = openBar(ime);
        for (int position = 1; position <= 2; position++) {
            int at = position;
            String chosen = ((TextView) bar.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.tv_cool_font_name)).getText().toString();
            StickerStoreTest.waitFor(() -> {
                DiyEditorDefaultsTest.layout(bar);
                bar.findViewHolderForAdapterPosition(at).itemView.performClick();
                return ZalleRioManager.getInstance().getAddedFonts().contains(ZalleRioManager.getInstance().getFontByName(chosen));
            });
            Activity mine = Robolectric.buildActivity(NavigationActivity.class, NavigationActivity.newIntent(
                    RuntimeEnvironment.getApplication(), NavigationActivity.PAGE_COOL_FONT_MY)).setup().get();
            RecyclerView list = mine.findViewById(R.id.recycler_view);
            DiyEditorDefaultsTest.layout(list);
            View row = (View) KeyboardBoardsTest.findText(list, chosen).getParent();
            assertEquals(chosen, "Applied", ((TextView) row.findViewById(R.id.add)).getText().toString());
        }
        ime.tap("h", "i", " ");
        assertNotEquals("hi ", ime.text());
        // A store font added and applied from its page types each letter in its own glyph: "xcv" in H͛E͛L͛L͛O͛.
        Activity page = Robolectric.buildActivity(ZalleRioContentActivity.class, ZalleRioContentActivity.newIntent(
                RuntimeEnvironment.getApplication(), java.util.Arrays.stream(ZalleRioManager.getInstance().getPresetVipFonts())
                        .filter(font -> "H\u035bE\u035bL\u035bL\u035bO\u035b".equals(font.getPreview())).findFirst().get())).setup().get();
        findText(page.getWindow().getDecorView(), "Add").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        findText(page.getWindow().getDecorView(), "Apply").performClick();
        String typed = ime.text();
        ime.tap("x", "c", "v", " ");
        assertEquals(typed + "x\u035bc\u035bv\u035b ", ime.text());
        ime.moveToEditor(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        ime.tap("h", "i");
        assertEquals("a password as typed", "hi", ime.text());
    }

    /** The keyboard menu's cool fonts lead to the user's fonts, whose Apply and Applied read on their grounds and whose edit mode deletes a font. */
    @Test
    public void theKeyboardMenuOpensTheUsersFontsForDeleting() throws Exception {
        ZalleRioResouce font = ZalleRioManager.getInstance().getPresetFonts()[1];
        ZalleRioManager.getInstance().addAddedFont(font);
        ZalleRioManager.getInstance().applyFont(RuntimeEnvironment.getApplication(), font);
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        KeyboardUtils.openBoard(PanelType.BOARD_MENU);
        ime.settle();
        ((View) KeyboardBoardsTest.findText(ime.root(), "Cool fonts").getParent().getParent()).performClick();
        ime.settle();
        // the menu's first tile, before Default and the user's fonts
        ((ViewGroup) KeyboardBoardsTest.findText(ime.root(), "Default").getParent().getParent()).getChildAt(0).performClick();
        Activity mine = Robolectric.buildActivity(NavigationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        DiyEditorDefaultsTest.layout(list);
        for (String label : new String[] {"Apply", "Applied"}) {
            TextView button = KeyboardBoardsTest.findText(list, label);
            int ground = ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
            assertTrue(label, ColorUtils.calculateContrast(button.getCurrentTextColor(), ground) >= 4.5);
        }
        KeyboardBoardsTest.findText(mine.getWindow().getDecorView(), "Edit").performClick();
        DiyEditorDefaultsTest.layout(list);
        ((View) KeyboardBoardsTest.findText(list, font.getPreview()).getParent()).findViewById(R.id.iv_del).performClick();
        assertFalse(ZalleRioManager.getInstance().getAddedFonts().contains(font));
        // Done, then "Find more fonts" leads to the launcher's store, at its fonts.
        KeyboardBoardsTest.findText(mine.getWindow().getDecorView(), "Done").performClick();
        mine.findViewById(R.id.llFindMore).performClick();
        Activity launcher = Robolectric.buildActivity(com.bralerix.ikeyboarduirestruct.NavigationActivityNew.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Stickers", ((com.google.android.material.tabs.TabLayout) launcher.findViewById(R.id.navigation_tabs))
                .getTabAt(((com.google.android.material.tabs.TabLayout) launcher.findViewById(R.id.navigation_tabs)).getSelectedTabPosition()).getText());
    }

    private static RecyclerView openBar(ImeTestSupport ime) {
        ViewGroup entries = ((BoardInputModule) ime.panel(PanelType.BOARD_INPUT)).getFunctionStripView().getFunEntryView();
        entries.getChildAt(5).performClick();
        View add = ime.root().findViewById(R.id.iv_add_selector_bar);
        RecyclerView bar = ((View) add.getParent()).findViewById(R.id.recycler_view);
        DiyEditorDefaultsTest.layout(bar);
        return bar;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStoreFontIsAddedFromItsPageAndDeletedAgain() throws Exception {
        AppCompatActivity host = (AppCompatActivity) AppStartTest.launch();
        ((TabLayout) host.findViewById(R.id.navigation_tabs)).getTabAt(4).select(); // Stickers, at its fonts
        com.bralerix.ui.IconPackInstallTest.drawn(host.getWindow().getDecorView(), 1080, 1920);
        RecyclerView list = host.getSupportFragmentManager().findFragmentByTag("app.base.StickerStoreFragment")
                .getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.recycler_view);
        ZalleRioStoreAdapter adapter = (ZalleRioStoreAdapter) list.getAdapter();
        StickerStoreTest.waitFor(() -> adapter.getDataItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        ZalleRioResouce font = (ZalleRioResouce) adapter.getItems().get(0);
        assertFalse(ZalleRioManager.getInstance().getAddedFonts().contains(font));

        // as on a device, a page that the manifest does not declare is not started
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(ZalleRioContentActivity.class.getName(), detail.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false); // the system's share sheet is none of the app's
        RuntimeEnvironment.setQualifiers("w720dp-h360dp-land-xxhdpi"); // a 1080x2160 phone turned
        Activity page = Robolectric.buildActivity(ZalleRioContentActivity.class, detail).setup().get();
        // the share mark at the top end shares the sample in this font
        ActivityZalleRioContentBinding binding = ReflectionHelpers.getField(page, "binding");
        // On a turned phone the native ad leaves the sample room for a whole line.
        ads.AdTestSupport.waitFor("the ad shows", () -> binding.adContainer.getChildCount() > 0);
        com.bralerix.ui.IconPackInstallTest.drawn(page.getWindow().getDecorView(), 2160, 1080);
        assertTrue(((View) binding.textContent.getParent()).getHeight() - binding.textContent.getTotalPaddingTop()
                - binding.textContent.getTotalPaddingBottom() >= binding.textContent.getLineHeight());
        binding.iconShare.performClick();
        Intent shared = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith(binding.textContent.getText().toString()));
        findText(page.getWindow().getDecorView(), "Add").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue("the font is added to the keyboard", ZalleRioManager.getInstance().getAddedFonts().contains(font));
        assertEquals(View.VISIBLE, findText(page.getWindow().getDecorView(), "Apply").getVisibility());

        // Ad-free (once billing has answered unpaid), the page shows no ad, and its Delete takes a tap on the screen.
        StickerStoreTest.waitFor(() -> StorageUtil.contains("is_adblock"));
        AdBlockBilling.saveSubscriptionState(true);
        RuntimeEnvironment.setQualifiers("port");
        Activity again = Robolectric.buildActivity(ZalleRioContentActivity.class,
                ZalleRioContentActivity.newIntent(host, font)).setup().get();
        WallpaperTestSupport.tap(again, findText(again.getWindow().getDecorView(), "Delete"));
        assertFalse(again.findViewById(R.id.ad_container).isShown());
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("delete asks first", confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the font is deleted", ZalleRioManager.getInstance().getAddedFonts().contains(font));
        list.scrollToPosition(adapter.getDataItemCount() - 1); // the bundled fonts, after the server's
        DiyEditorDefaultsTest.layout(list);
        assertTrue("a bundled font's Added reads", ColorUtils.calculateContrast(findText(list, "Added").getCurrentTextColor(), ((GradientDrawable) findText(list, "Added").getBackground()).getColor().getDefaultColor()) >= 4.5);
    }

    private static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text != null && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
