package com.bralerix.shader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.bralerix.application.AppStartTest;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The photo shuffle's help page: its tip joins the unlock text and the subscriber note, and close leaves it. */
@RunWith(RobolectricTestRunner.class)
public class GalriLiaHelpActivityTest {

    @Test
    public void helpPageShowsTheTipAndCloses() throws Exception {
        Activity home = AppStartTest.launch();
        GalriLiaHelpActivity.Companion.start(home);
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull(intent);
        Activity help = Robolectric.buildActivity(GalriLiaHelpActivity.class, intent).setup().get();

        TextView tip = help.findViewById(R.id.tv_one);
        String unlock = help.getString(R.string.click_and_unlock_wallpapers);
        String note = help.getString(R.string.free_to_subscribers);
        assertEquals(unlock + note, tip.getText().toString());
        AbsoluteSizeSpan[] spans = ((Spanned) tip.getText()).getSpans(unlock.length(), unlock.length() + note.length(), AbsoluteSizeSpan.class);
        assertEquals(help.getResources().getDimensionPixelSize(R.dimen.font_size), spans[0].getSize());

        help.findViewById(R.id.iv_close).performClick();
        assertTrue(help.isFinishing());
    }
}
