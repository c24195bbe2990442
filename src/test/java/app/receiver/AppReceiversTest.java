package app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import app.core.StorageUtil;
import app.keyboard.prefs.KeyboardPrefs;
import app.util2.SilentPushHelper;
import services.ServiceManager;
import services.ServiceType;

/** The app's receivers, as the system hands them their broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class AppReceiversTest {

    @Test
    public void theEmojiFontBroadcastResetsTheEmojiStyle() {
        KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        prefs.setEmojiStyle("com.emoji.style.twemoji");

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.qisi.action.EMOJI_FONT_SETTING"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("System", prefs.getEmojiStyle());
        assertEquals("System", StorageUtil.getString("list_emoji_style1", ""));
    }

    @Test
    public void aNetworkChangePostsTheSilentPush() {
        Application app = RuntimeEnvironment.getApplication();
        aNetworkChangeSixDaysAfterTheLastUse(app);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification push = shadowOf(manager).getNotification(0);
        assertNotNull("the silent push is posted", push);
        assertEquals("silent_push", push.getChannelId());
        assertEquals(1, StorageUtil.getInt("sp_push_count", 0));
        assertEquals(1, SilentPushHelper.getNoClickCount(app));

        // its tap opens the launcher through the page router; a tapped reminder lets the later ones come
        manager.cancelAll();
        Activity router = Robolectric.buildActivity(NavigationActivity.class,
                shadowOf(push.contentIntent).getSavedIntent()).setup().get();
        Robolectric.buildActivity(NavigationActivityNew.class, shadowOf(router).getNextStartedActivity()).setup();
        assertEquals(0, SilentPushHelper.getNoClickCount(app));
        aNetworkChangeSixDaysAfterTheLastUse(app);
        assertNotNull("the next reminder is posted", shadowOf(manager).getNotification(0));
        assertEquals(2, StorageUtil.getInt("sp_push_count", 0));
    }

    private static void aNetworkChangeSixDaysAfterTheLastUse(Application app) {
        // The app was last used six days ago and its keyboard is not set up.
        StorageUtil.putLong("app_last_used_time", System.currentTimeMillis() - 6 * 86_400_000L);
        // The push waits for the day (9 to 22 h): the clock is read where it is noon now.
        TimeZone zone = TimeZone.getDefault();
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - hour)));
        try {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
