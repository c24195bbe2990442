package com.bralerix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.os.Bundle;

import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;
import androidx.work.impl.background.systemjob.SystemJobService;

import com.google.common.util.concurrent.Futures;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.AdTestSupport;
import app.api.ContentServerRule;
import state.AppState;

/**
 * FCM token upload: a new token reaches the app's messaging service, which posts it to the
 * server (the content server stand-in) and records the upload with its retry count; when the
 * server is out of reach, the retry is left to the job scheduler, whose run uploads it once the
 * server is back.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmTokenUploadTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void aNewTokenIsUploadedOnce() throws Exception {
        // A device starts the app's providers (Firebase's, WorkManager's) with its process.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Robolectric.setupContentProvider(InitializationProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".androidx-startup");
        FcmInstanceIdService service = Robolectric.buildService(FcmInstanceIdService.class).create().get();
        // The analytics stand-in keeps the events of earlier tests: only this upload's count.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        int before = analytics.getLoggedEvents().size();
        service.onNewToken("token-1");

        AdTestSupport.waitFor("the upload is recorded",
                () -> analytics.getLoggedEvents().stream().skip(before).anyMatch(e -> e.name.equals("send_fcm_token")));
        Bundle upload = analytics.getLoggedEvents().stream().skip(before)
                .filter(e -> e.name.equals("send_fcm_token")).findFirst().get().params;
        assertNotNull(upload);
        assertEquals("true", upload.getString("result"));
        assertEquals("0", upload.getString("retry_count"));

        // With the server out of reach, the next token's upload is left to WorkManager, whose job
        // JobScheduler takes only for a declared service that asks for BIND_JOB_SERVICE.
        AppState.setBaseUrl("http://127.0.0.1:1/");
        JobScheduler jobs = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        service.onNewToken("token-2");
        AdTestSupport.waitFor("the retry is handed to JobScheduler", () -> !jobs.getAllPendingJobs().isEmpty());
        for (JobInfo job : jobs.getAllPendingJobs()) {
            assertEquals(JobService.PERMISSION_BIND,
                    RuntimeEnvironment.getApplication().getPackageManager().getServiceInfo(job.getService(), 0).permission);
        }

        // The server is back and the system runs the job: the retry uploads the token and the work
        // ends (onTokenSent cancels fcm_token_job, itself included, so it ends CANCELLED).
        AppState.setBaseUrl(server.getBaseUrl());
        int failed = analytics.getLoggedEvents().size();
        JobInfo job = jobs.getAllPendingJobs().get(0);
        Robolectric.buildService(SystemJobService.class).create().get().onStartJob(new JobParameters(
                null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null));
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        AdTestSupport.waitFor("the retry uploads the token and the work ends", () -> analytics.getLoggedEvents()
                .stream().skip(failed).anyMatch(e -> e.name.equals("send_fcm_token") && "true".equals(e.params.getString("result")))
                && Futures.getUnchecked(work.getWorkInfosForUniqueWork("fcm_token_job")).get(0).getState().isFinished());
    }
}
