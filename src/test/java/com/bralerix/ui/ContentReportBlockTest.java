package com.bralerix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.raltanor.keyboardtheme.Led;
import com.raltanor.model.LightingStyle;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ContentServerRule;

/**
 * On a keyboard theme's detail page the info panel, shown over the page, reports
 * the theme with a picked reason, and blocks it through the content server.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentReportBlockTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theInfoPanelReportsAndBlocks() throws Exception {
        LightingStyle neon = new LightingStyle();
        neon.setName("Neon");
        neon.setStyleLed(new Led(Led.DEFAULT_COLORS, 0f, 0.5f, 2f, 3, 1, null));
        KeyboardDetailActivity page = KeyboardThemeDetailTest.openDetail(neon);

        page.findViewById(R.id.content_info).performClick();
        // the panel stands over the preview card: its corner there shows the panel's white
        Bitmap drawn = IconPackInstallTest.drawn(page.getWindow().getDecorView(), 1080, 1920);
        View panel = page.findViewById(R.id.content_layout);
        int[] at = new int[2];
        panel.getLocationInWindow(at);
        assertEquals(Color.WHITE, drawn.getPixel(at[0] + 2, at[1] + panel.getHeight() - 2));
        page.findViewById(R.id.content_report).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((RadioButton) report.findViewById(R.id.report_reason_other)).setChecked(true);
        report.findViewById(R.id.report).performClick();
        assertEquals(page.getString(R.string.content_reported), ShadowToast.getTextOfLatestToast());
        assertTrue(!report.isShowing());

        page.findViewById(R.id.content_block).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.block).performClick();
        String blocked = page.getString(R.string.content_blocked);
        long end = System.currentTimeMillis() + 15000;
        while (!blocked.equals(ShadowToast.getTextOfLatestToast())) {
            assertTrue("the server answers the block", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
