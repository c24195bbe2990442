package board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.InputType;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.ImeTestSupport;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.model.Sticker2;
import com.bralerix.ui.IconPackInstallTest;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AdTestSupport;
import ads.EmojiSearch;
import ads.StickerManager;
import emoticon.EmoticonCache;
import app.api.ContentServerRule;
import app.keyboard.prefs.EmojiLoader;
import app.panel.PanelType;
import board.module.KeyboardBoardsTest;
import services.ServiceManager;
import services.ServiceType;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The emoji key opens the fun panel; a tapped emoji is typed, a long press picks a skin tone that stays, both become recent; the other pages type or send theirs. */
@RunWith(RobolectricTestRunner.class)
public class FunPanelEmojiTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();
    private ImeTestSupport ime;

    /** FileProvider keeps the file roots of the test that sent a sticker, while each test has folders of its own. */
    @After
    public void endTheKeyboard() {
        ImeTestSupport.destroyService();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void emojiTapsTypeWithTheirToneAndBecomeRecent() throws Exception {
        ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.tap("☺");
        ime.settle();
        assertTrue(ime.panel(PanelType.BOARD_EMOJI) instanceof FunContainerCard);
        // The bottom bar marks the emoji page the panel opens on.
        ViewGroup bottomBar = ime.root().findViewById(R.id.bottom_view);
        assertTrue(bottomBar.getChildAt(1).findViewById(R.id.fun_bottom_image).isSelected());
        // The "More" label, shown while the app is not in front, lies below the pages: it covers no emoji.
        View more = ime.root().findViewById(R.id.emoticon_more);
        assertTrue(more.isShown() && more.getTop() >= ime.root().findViewById(R.id.fun_content_view_pager).getBottom());

        cell("😀").performClick();
        assertEquals("😀", ime.text());

        // 🙏 takes skin tones: a long press offers them, the third one is typed and kept.
        assertTrue(cell("🙏").performLongClick());
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View tones = window.getContentView();
        // All six choices fit the window, the darkest tone too.
        tones.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        tones.layout(0, 0, window.getWidth(), window.getHeight());
        assertTrue(tones.findViewById(R.id.emoji_6_6).getRight() <= window.getWidth());
        tones.findViewById(R.id.emoji_6_3).performClick();
        ime.settle();
        assertEquals("😀🙏🏼", ime.text());
        cell("🙏🏼").performClick();
        assertEquals("😀🙏🏼🙏🏼", ime.text());

        // Each category's page ends in its last emoji: the loader's trailing item (no text) is no cell that types or is kept.
        ViewGroup tabs = ime.root().findViewById(R.id.fun_content_tab);
        List<?> categories = ((EmojiLoader) ServiceManager.getService(ServiceType.SERVICE_EMOJI)).getCategorySizes();
        for (int t = 1; t < tabs.getChildCount(); t++) {
            tabs.getChildAt(t).performClick();
            ime.settle();
            RecyclerView list = (RecyclerView) page(String.valueOf(categories.get(t)));
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            ime.settle();
            View end = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
            assertTrue(end instanceof TextView ? ((TextView) end).length() > 0 : !end.isClickable());
            end.performClick();
        }
        ime.settle();

        ((ViewGroup) ime.root().findViewById(R.id.fun_content_tab)).getChildAt(0).performClick();
        ime.settle();
        ViewGroup recent = page("recent");
        assertEquals("🙏🏼", ((TextView) recent.getChildAt(0)).getText().toString());
        assertEquals("😀", ((TextView) recent.getChildAt(1)).getText().toString());
        assertEquals(2, recent.getChildCount());

        // The flags and the emoticons (keys of many code points) show what a tap types.
        tabs.getChildAt(tabs.getChildCount() - 2).performClick();
        ime.settle();
        cell("🇺🇸").performClick();
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        ime.settle();
        cell("(T_T) ").performClick();
        // Each emoticon stands whole on one line of its cell, no character cut at the cell's edges.
        ViewGroup emoticons = (ViewGroup) cell("(T_T) ").getParent();
        for (int i = 0; i < emoticons.getChildCount(); i++) {
            if (emoticons.getChildAt(i) instanceof TextView) {
                assertEquals(1, ((TextView) emoticons.getChildAt(i)).getLineCount());
                assertDrawnWhole((TextView) emoticons.getChildAt(i));
            }
        }
        assertEquals("😀🙏🏼🙏🏼🇺🇸(T_T) ", ime.text());
        tabs.getChildAt(0).performClick();
        ime.settle();
        recent = page("recent");
        assertEquals("(T_T) ", ((TextView) recent.getChildAt(0)).getText().toString());
        assertDrawnWhole((TextView) recent.getChildAt(0));
        assertEquals("🇺🇸", ((TextView) recent.getChildAt(1)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void emoticonPageShowsTheBuiltInPacksAndATapTypesOne() throws Exception {
        ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.tap("☺");
        ime.settle();
        ViewGroup bottomBar = (ViewGroup) ime.root().findViewById(R.id.fun_bottom_image).getParent().getParent();
        bottomBar.getChildAt(3).findViewById(R.id.fun_bottom_image).performClick();
        ime.settle();

        // The first built-in pack of the store (Face) opens first, after recent.
        String[] face = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.emoticon_face);
        ViewGroup faces = page(RuntimeEnvironment.getApplication().getString(R.string.gif_face).toUpperCase());
        assertEquals(face.length, faces.getChildCount());
        faces.getChildAt(0).performClick();
        assertEquals(face[0], ime.text());

        // A pack the user adds in the app while the panel is closed has its tab when the page shows again.
        bottomBar.getChildAt(0).findViewById(R.id.fun_bottom_image).performClick();
        EmoticonEntity cats = new EmoticonEntity();
        cats.title = "Cats";
        cats.arr = new ArrayList<>(Collections.singletonList("(=^･ω･^=)"));
        EmoticonCache.saveEmoticon(cats);
        ime.tap("☺");
        ime.settle();
        ((View) KeyboardBoardsTest.findText(ime.root(), "Cats").getParent().getParent()).performClick();
        ime.settle();
        page("Cats").getChildAt(0).performClick();
        assertEquals(face[0] + "(=^･ω･^=)", ime.text());

        // Tab to tab, the page sliding as the screen draws: the pages share their cells, yet each tapped emoticon is the one its cell shows.
        ViewGroup pager = (ViewGroup) page("Cats").getParent().getParent();
        ViewGroup tabs = ((View) pager.getParent()).findViewById(R.id.fun_content_tab);
        for (int t = 1; t < tabs.getChildCount() - 1; t++) {
            tabs.getChildAt(t).performClick();
            for (int frame = 0; frame < 20; frame++) {
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
                ime.root().draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
            }
            for (int p = 0; p < pager.getChildCount(); p++) {
                ViewGroup cells = (ViewGroup) ((ViewGroup) pager.getChildAt(p)).getChildAt(0);
                for (int c = 0; pager.getChildAt(p).getLeft() == pager.getScrollX() && c < cells.getChildCount(); c++) {
                    String typed = ime.text();
                    cells.getChildAt(c).performClick();
                    assertEquals(typed + ((TextView) cells.getChildAt(c).findViewById(R.id.text_view)).getText(), ime.text());
                }
            }
        }

        // The text-art and phrase pages type a tapped item; the items, and the note of their still empty recent page, read on the panel's ground.
        for (int type : new int[] {R.string.text_art_new, R.string.terms_trendy3}) {
            bottomBar.getChildAt(type == R.string.text_art_new ? 4 : 5).findViewById(R.id.fun_bottom_image).performClick();
            ime.settle();
            View cell = page(RuntimeEnvironment.getApplication().getString(type).toUpperCase()).getChildAt(0);
            TextView item = cell.findViewById(R.id.text_view);
            String typed = ime.text();
            cell.performClick();
            assertEquals(typed + item.getText(), ime.text());
            int[] at = new int[2];
            cell.getLocationInWindow(at);
            Bitmap shot = IconPackInstallTest.drawn((View) ime.root().getParent(), 1080, 1920);
            int ground = shot.getPixel(at[0] + 1, at[1] + 1);
            assertTrue(item.getText() + " reads", ColorUtils.calculateContrast(item.getCurrentTextColor(), ground) >= 4.5);
            // "More", shown below the pages while the app is not in front, reads on the panel's ground too.
            TextView more = ((View) ime.root().findViewWithTag(RuntimeEnvironment.getApplication().getString(type).toUpperCase()).getParent().getParent()).findViewById(R.id.emoticon_more);
            assertTrue("More reads", more.isShown());
            assertReads("More reads", more);
            TextView empty = KeyboardBoardsTest.findText(ime.root(), RuntimeEnvironment.getApplication().getString(R.string.fun_content_empty));
            assertTrue("the empty recent page's note reads", ColorUtils.calculateContrast(empty.getCurrentTextColor(), ground) >= 4.5);
        }
    }

    @Test
    public void thePanelsDeleteKeyDeletesWhatWasTyped() throws Exception {
        ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.tap("a", "☺");
        ime.settle();
        cell("😀").performClick();
        // The last button of the bottom bar deletes as it is pressed, the emoji's two chars at once.
        ViewGroup bottomBar = ime.root().findViewById(R.id.bottom_view);
        View delete = bottomBar.getChildAt(bottomBar.getChildCount() - 1).findViewById(R.id.fun_bottom_image);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, 1, 1, 0);
            delete.dispatchTouchEvent(event);
            event.recycle();
        }
        assertEquals("a", ime.text());
    }

    @Test
    public void emojiSearchSplitsTextIntoTheEmojiItHolds() throws Exception {
        ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.tap("☺");
        ime.settle();
        // Letters between are left out; a skin tone stays with its emoji, a flag is one emoji.
        assertEquals(java.util.Arrays.asList("😀", "🙏🏼", "🇺🇸"), EmojiSearch.searchEmoji("hi 😀 and 🙏🏼🇺🇸!"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stickerPageShowsTheAddedGroupAndATapSendsItsSticker() throws Exception {
        Sticker2.StickerGroup group = new Sticker2.StickerGroup();
        group.key = "sticker_group_1";
        group.name = "Cute Cats";
        Sticker2.StickerGroup gone = new Sticker2.StickerGroup();
        gone.key = "sticker_group_gone";
        gone.name = "Gone Dogs";
        StickerManager.getInstance().saveGroups(RuntimeEnvironment.getApplication(), java.util.Arrays.asList(group, gone));
        ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.tap("☺");
        ime.settle();
        ((ViewGroup) ime.root().findViewById(R.id.bottom_view)).getChildAt(2).findViewById(R.id.fun_bottom_image).performClick();
        ime.settle();
        // No sticker sent yet: the Recent tab says it holds none, and the note reads on the panel.
        TextView none = KeyboardBoardsTest.findText(ime.root(), RuntimeEnvironment.getApplication().getString(R.string.fun_content_empty));
        assertNotNull("the empty Recent tab says it holds none", none);
        assertReads("the empty recent stickers' note reads", none);
        KeyboardBoardsTest.findText(ime.root(), "Cute Cats").performClick();
        ime.settle();
        // The chosen group's tab reads apart from Recent.
        assertNotEquals(KeyboardBoardsTest.findText(ime.root(), "Recent").getCurrentTextColor(),
                KeyboardBoardsTest.findText(ime.root(), "Cute Cats").getCurrentTextColor());

        // The group's stickers come from the server; a tapped one is sent to the editor's app.
        RecyclerView stickers = null;
        Intent sent = null;
        for (int i = 0; i < 300 && sent == null; i++) {
            ime.settle();
            stickers = ime.root().findViewById(R.id.recycler_view);
            if (stickers.isShown() && stickers.getChildCount() > 0 && i % 100 == 0) {
                stickers.getChildAt(0).performClick();
            }
            sent = shadowOf(ime.ime).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The user goes on in another app's editor, the panel kept: the next sticker goes to that app.
        android.view.inputmethod.EditorInfo chat = new android.view.inputmethod.EditorInfo();
        chat.packageName = "com.example.chat";
        ime.ime.getInputMethodImpl().restartInput(ime.editText.onCreateInputConnection(chat), chat);
        stickers.getChildAt(0).performClick();
        AdTestSupport.waitFor("the sticker is sent", () -> shadowOf(ime.ime).peekNextStartedActivity() != null);
        assertEquals("com.example.chat", shadowOf(ime.ime).getNextStartedActivity().getPackage());

        // A group the server no longer has: its page says it could not load, and that reads on the panel.
        KeyboardBoardsTest.findText(ime.root(), "Gone Dogs").performClick();
        String loadError = RuntimeEnvironment.getApplication().getString(R.string.fun_load_error);
        AdTestSupport.waitFor("the gone group's page says it could not load", () -> KeyboardBoardsTest.findText(ime.root(), loadError) != null);
        ime.settle();
        assertReads("the group's load error reads", KeyboardBoardsTest.findText(ime.root(), loadError));
    }

    /** The text's colour reads (at least 4.5:1) on the panel drawn just inside its top start. */
    private void assertReads(String what, TextView text) {
        int[] at = new int[2];
        text.getLocationInWindow(at);
        int ground = IconPackInstallTest.drawn((View) ime.root().getParent(), 1080, 1920).getPixel(at[0] + 1, at[1] + 1);
        assertTrue(what, ColorUtils.calculateContrast(text.getCurrentTextColor(), ground) >= 4.5);
    }

    /** A cell's drawn characters lie whole inside it: the ink of its laid-out line, where the line starts. */
    private static void assertDrawnWhole(TextView cell) {
        Layout line = cell.getLayout();
        Rect ink = new Rect();
        cell.getPaint().getTextBounds(line.getText(), 0, line.getText().length(), ink);
        float start = cell.getTotalPaddingLeft() - cell.getScrollX() + line.getPrimaryHorizontal(0);
        assertTrue(cell.getText() + " drawn from " + (start + ink.left) + " to " + (start + ink.right) + " in " + cell.getWidth(),
                start + ink.left >= 0 && start + ink.right <= cell.getWidth());
    }

    /** The emoji list of a category's page (the page is tagged with the category's key). */
    private ViewGroup page(String category) {
        return (ViewGroup) ((ViewGroup) ime.root().findViewWithTag(category)).getChildAt(0);
    }

    /**
     * An emoji's cell on a category page other than the recent one. The panel is the keyboard's
     * height: the pages' lists scroll down until the emoji shows.
     */
    private View cell(String emoji) throws InterruptedException {
        ViewGroup pager = ime.root().findViewById(R.id.fun_content_view_pager);
        for (int scrolls = 0; scrolls < 30; scrolls++) {
            for (int p = 0; p < pager.getChildCount(); p++) {
                ViewGroup page = (ViewGroup) ((ViewGroup) pager.getChildAt(p)).getChildAt(0);
                for (int i = 0; i < page.getChildCount() && !"recent".equals(pager.getChildAt(p).getTag()); i++) {
                    if (page.getChildAt(i) instanceof TextView && emoji.equals(((TextView) page.getChildAt(i)).getText().toString())) {
                        return page.getChildAt(i);
                    }
                }
                page.scrollBy(0, page.getHeight());
            }
            ime.settle();
        }
        throw new AssertionError("no " + emoji + " shown");
    }
}
