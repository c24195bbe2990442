package com.bralerix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import ads.AdTestSupport;
import app.api.ContentServerRule;

/** The download service fetches a file from the content server stand-in and then stops itself. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void aFinishedDownloadStopsTheService() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File target = new File(context.getFilesDir(), "picture.png");
        Intent intent = new Intent(context, DownloadService.class)
                .putExtra("url", server.getBaseUrl() + "img/picture.png")
                .putExtra("fileName", target.getPath());
        DownloadService service = Robolectric.buildService(DownloadService.class, intent)
                .create().startCommand(0, 1).get();

        AdTestSupport.waitFor("the service stops once the file is in place", () -> shadowOf(service).isStoppedBySelf());
        assertTrue(target.exists());
        assertEquals(1, shadowOf(service).getStopSelfId());
    }
}
