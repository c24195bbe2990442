package com.bralerix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;

import androidx.startup.InitializationProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.AdTestSupport;
import contentserver.ContentServer;
import state.AppState;

/**
 * Job 7, FCM token upload: a new token reaches the app's messaging service, which posts it to the
 * server (the content server stand-in) and records the upload with its retry count.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmTokenUploadTest {
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start(0);
        AppState.setBaseUrl(server.getBaseUrl());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void aNewTokenIsUploadedOnce() throws Exception {
        // A device starts the app's providers (Firebase's, WorkManager's) with its process.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Robolectric.setupContentProvider(InitializationProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".androidx-startup");
        FcmInstanceIdService service = Robolectric.buildService(FcmInstanceIdService.class).create().get();
        service.onNewToken("token-1");

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        AdTestSupport.waitFor("the upload is recorded",
                () -> analytics.getLoggedEvents().stream().anyMatch(e -> e.name.equals("send_fcm_token")));
        Bundle upload = analytics.getLoggedEvents().stream()
                .filter(e -> e.name.equals("send_fcm_token")).findFirst().get().params;
        assertNotNull(upload);
        assertEquals("true", upload.getString("result"));
        assertEquals("0", upload.getString("retry_count"));
    }
}
