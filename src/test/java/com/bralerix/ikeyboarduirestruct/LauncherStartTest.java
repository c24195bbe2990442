package com.bralerix.ikeyboarduirestruct;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bralerix.application.AppStartTest;
import com.bralerix.model.Wallpaper;
import com.bralerix.shader.StaticWallpaperActivity;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import ads.AdTestSupport;
import app.ads2.AppUpdateViewModel;
import app.api.ContentServerRule;
import app.core.StorageUtil;
import app.keyboard.prefs.RemoteConfigTask;

/**
 * What the launcher does as it starts: the in-app update check, a push's wallpaper, and the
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
        // A tap on a push opens the launcher with the push's data as extras; notifications are allowed.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Intent push = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("resource_id", "static_1")
                .putExtra("resource_type", "0");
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
