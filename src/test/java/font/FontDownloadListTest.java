package font;

import app.api.ContentServerRule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.graphics.Typeface;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DiyEditorDefaultsTest;
import app.theme.ThemeManager;
import com.bralerix.customize.CustomizeThemeActivity;
import com.bralerix.font.FontInfo;
import com.zalrara.kikaguide.moduleBussiness.font.FontService;
import com.zalrara.kikaguide.moduleBussiness.font.model.FontList;
import com.zalrara.modulesystem.SystemContext;


import error.ApiException;
import io.reactivex.disposables.Disposable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import response.ResponseHandler;
import app.base.StickerStoreTest;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.function.Consumer;

/**
 * The font service that the app registers at its start fetches the server's downloadable fonts; one
 * picked in the DIY editor's font tab is downloaded, unpacked from its package and used by the theme.
 */
@RunWith(RobolectricTestRunner.class)
public class FontDownloadListTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void listsTheServerFonts() throws Exception {
        FontService service = (FontService) SystemContext.getInstance().getSystemService(FontService.NAME);
        assertNotNull("registered at the app's start", service);

        FontList fonts = (FontList) answer(service::queryFontsFromServer);
        assertEquals(4, fonts.font_list.size());
        assertEquals("Lobster", fonts.font_list.get(1).get("name"));
        assertEquals(server.getBaseUrl() + "package/font_2.zip", fonts.font_list.get(1).get("url"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aServerFontPickedInTheDiyEditorIsDownloadedAndUsed() throws Exception {
        // the SDK keeps its fonts on the device's shared storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CustomizeThemeActivity editor = DiyEditorDefaultsTest.openEditorFromTheLauncher();
        RecyclerView fonts = DiyEditorDefaultsTest.page(editor, 3);
        // Default and the four bundled fonts, then the server's four
        StickerStoreTest.waitFor(() -> fonts.getAdapter().getItemCount() == 9);
        DiyEditorDefaultsTest.layout(fonts);
        fonts.findViewHolderForAdapterPosition(5).itemView.performClick();
        StickerStoreTest.waitFor(() -> {
            FontInfo font = ThemeManager.getInstance().getCurrentCustomTheme().font;
            return font != null && "Roboto Slab".equals(font.fontName) && font.path != null;
        });

        FontInfo font = ThemeManager.getInstance().getCurrentCustomTheme().font;
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(font.path)) {
            assertEquals(4, in.read(head));
        }
        assertArrayEquals("the package's TrueType font, unpacked", new byte[] {0, 1, 0, 0}, head);
        assertNotSame(Typeface.DEFAULT, font.getTypeface(RuntimeEnvironment.getApplication()));
    }

    /** What a server call answers to the handler it is given: its result or its error, waited for. */
    public static Object answer(Consumer<ResponseHandler> ask) throws InterruptedException {
        Object[] answer = new Object[1];
        ask.accept(new ResponseHandler() {
            @Override
            public void handleResponse(ApiException e) {
                answer[0] = e;
            }

            @Override
            public void handleError(Disposable disposable) {
            }

            @Override
            public void handleResult(Object result) {
                answer[0] = result;
            }
        });
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return answer[0];
    }
}
