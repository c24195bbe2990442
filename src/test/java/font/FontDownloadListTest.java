package font;

import app.api.ContentServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zalrara.kikaguide.moduleBussiness.font.FontService;
import com.zalrara.kikaguide.moduleBussiness.font.model.FontList;
import com.zalrara.modulesystem.SystemContext;


import error.ApiException;
import io.reactivex.disposables.Disposable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import response.ResponseHandler;

/** The font service that the app registers at its start fetches the server's downloadable fonts. */
@RunWith(RobolectricTestRunner.class)
public class FontDownloadListTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void listsTheServerFonts() throws Exception {
        FontService service = (FontService) SystemContext.getInstance().getSystemService(FontService.NAME);
        assertNotNull("registered at the app's start", service);

        Object[] answer = new Object[1];
        service.queryFontsFromServer(new ResponseHandler() {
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
        FontList fonts = (FontList) answer[0];
        assertEquals(4, fonts.font_list.size());
        assertEquals("Lobster", fonts.font_list.get(1).get("name"));
        assertEquals(server.getBaseUrl() + "package/font_2.zip", fonts.font_list.get(1).get("url"));
    }
}
