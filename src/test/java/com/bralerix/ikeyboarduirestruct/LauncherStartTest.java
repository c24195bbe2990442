package com.bralerix.ikeyboarduirestruct;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bralerix.application.AppStartTest;
import com.bralerix.model.Wallpaper;
import com.bralerix.service.FcmInstanceIdService;
import com.bralerix.shader.StaticWallpaperActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import ads.AdTestSupport;
import app.ads2.AppUpdateViewModel;
import app.api.ContentServerRule;
import app.core.StorageUtil;
import app.keyboard.prefs.RemoteConfigTask;

/**
 * What the launcher does as it starts: the in-app update check, a tapped push's wallpaper, and the
 * notification permission asked once.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void theUpdateCheckAsksPlayAndFindsNoUpdate() throws Exception {
        Activity home = AppStartTest.launch();
        // Play's update service answers; on this machine there is no Play Store (-9).
        AdTestSupport.waitFor("Play answers the update check", () -> ShadowLog.getLogsForTag("PlayCore").stream()
                .anyMatch(log -> log.msg.contains("onError(-9)")));
        AppUpdateViewModel updates = new ViewModelProvider((ComponentActivity) home).get(AppUpdateViewModel.class);
        assertNull("no update is offered", updates.getUpdateStatusView().getValue());
        assertEquals(-1, StorageUtil.getInt("PREF_VERSION_CODE", -1));
    }

    @Test
    public void aPushNamingAWallpaperOpensItsDetailPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // the remote-config start-up task once more with Firebase up (an earlier test of this
        // process may have run it without): the config's defaults say how a wallpaper opens
        new RemoteConfigTask().init();
        // Notifications are allowed; the app is in the background when FCM hands it a notification
        // message naming the wallpaper: FCM shows it, and a tap opens the launcher with its data.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        Robolectric.buildService(FcmInstanceIdService.class, new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("gcm.n.e", "1").putExtra("gcm.n.title", "New wallpaper").putExtra("gcm.n.body", "Lavender is here")
                .putExtra("resource_id", "static_1").putExtra("resource_type", "0")).create().startCommand(0, 1);
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals("the push is shown", 1, shown.size());
        assertEquals("New wallpaper", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Lavender is here", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent push = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        Activity home = Robolectric.buildActivity(NavigationActivityNew.class, push).setup().get();

        AdTestSupport.waitFor("the wallpaper's page opens", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(StaticWallpaperActivity.class.getName(), opened.getComponent().getClassName());
        Wallpaper wallpaper = opened.getParcelableExtra("wallpaper");
        assertEquals("Lavender", wallpaper.getTitle());
        Activity detail = Robolectric.buildActivity(StaticWallpaperActivity.class, opened).setup().get();
        assertFalse("the page keeps its wallpaper", detail.isFinishing());
    }

    @Test
    public void theFirstStartAsksOnceForNotificationsAndHandsTheAnswerOn() throws Exception {
        Activity home = AppStartTest.launch();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, asked.requestedPermissions);
        // The user declines; the answer reaches PushWallpaperHandler, which marks it given.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(StorageUtil.getBoolean("android_notification", false));

        Activity again = AppStartTest.launch();
        assertNull("asked once only", shadowOf(again).getLastRequestedPermission());
    }
}
