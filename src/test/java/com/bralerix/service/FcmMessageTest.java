package com.bralerix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;

import com.android.inputmethod.latin.ImeTestSupport;
import com.android.inputmethod.latin.LatinIME;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.wallpapers.ai.live.icons.themes.keyboards.R;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import ads.AdTestSupport;
import app.api.ContentServerRule;
import app.panel.PanelType;
import app.core.StorageUtil;
import board.module.BoardInputModule;
import board.module.KeyboardBoardsTest;
import push.PushMsgDataStore;
import push.PushMsgManager;
import push.PushNotifier;

/**
 * Push messages: a message whose data carry a notification payload, delivered to the app's
 * messaging service as Firebase delivers it, posts that notification, at once or when the
 * trigger it was kept for comes and its conditions hold; a tap takes it away.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmMessageTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /**
     * Delivers the payload's data as Firebase does. Tests share one process: the push singletons
     * made by an earlier test hold that test's app and its pushmsg.db, so they start afresh.
     */
    private static void deliver(String data) throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        for (Class<?> singleton : new Class<?>[]{PushNotifier.class, PushMsgManager.class, PushMsgDataStore.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        PushMsgDataStore.getInstance().init(RuntimeEnvironment.getApplication());
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("from", "sender-1")
                .putExtra("payload", "{\"data\":{" + data + "}}");
        Robolectric.buildService(FcmInstanceIdService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void aDataMessagePostsItsNotification() throws Exception {
        deliver("\"pubId\":501,\"msgType\":1,\"trigCondition\":101,"
                + "\"content\":{\"notification\":{\"title\":\"New themes\",\"subTitle\":\"Tap to see them\","
                + "\"targetInfo\":{\"targetType\":1,\"targetValue\":\"theme_1\"}}}");

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        AdTestSupport.waitFor("the notification is posted", () -> shadowOf(manager).getNotification(501) != null);
        Notification posted = shadowOf(manager).getNotification(501);
        assertEquals("New themes", String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Tap to see them", String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertTrue("a tap removes it from the shade", (posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }

    /**
     * A picture message (type 6) whose image comes after the next message was posted shows under
     * its own id, and the next message's notification stays.
     */
    @Test
    public void aPictureMessagePostsUnderItsOwnId() throws Exception {
        deliver("\"pubId\":504,\"msgType\":6,\"trigCondition\":101,\"content\":{\"notification\":{\"title\":\"Pictured\","
                + "\"img1\":\"" + server.getBaseUrl() + "img/504.png\",\"targetInfo\":{\"targetType\":1,\"targetValue\":\"theme_1\"}}}");
        // The next message comes once this one is shown and before its image is asked for.
        for (int i = 0; i < 300 && !StorageUtil.getString("push_msg_has_shown_ids", "").contains("504"); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        Robolectric.buildService(FcmInstanceIdService.class, new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("from", "sender-1").putExtra("payload", "{\"data\":{\"pubId\":505,\"msgType\":1,\"trigCondition\":101,"
                        + "\"content\":{\"notification\":{\"title\":\"Next\",\"targetInfo\":{\"targetType\":1,\"targetValue\":\"theme_1\"}}}}}"))
                .create().startCommand(0, 1);
        Thread.sleep(300);

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        AdTestSupport.waitFor("both are posted",
                () -> shadowOf(manager).getNotification(504) != null && shadowOf(manager).getNotification(505) != null);
        assertEquals("Next", String.valueOf(shadowOf(manager).getNotification(505).extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    /**
     * A message kept for the keyboard menu's tap (trigger 4) that asks for this keyboard and Wi-Fi
     * waits, in pushmsg.db, until both hold.
     */
    @Test
    public void aKeptMessageWaitsForTheKeyboardAndNetworkItAsksFor() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        deliver("\"pubId\":502,\"msgType\":1,\"trigCondition\":4,\"preCondition\":{\"kbActive\":1,\"network\":1},"
                + "\"startTime\":\"" + format.format(new Date(now - 86400000)) + "\",\"endTime\":\"" + format.format(new Date(now + 86400000)) + "\","
                + "\"content\":{\"notification\":{\"title\":\"Kept\",\"targetInfo\":{\"targetType\":1,\"targetValue\":\"theme_1\"}}}");
        AdTestSupport.waitFor("the message is kept", () -> PushMsgDataStore.getInstance().queryByPubId(502) != null);
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "other.keyboard/.Ime");
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        try {
            ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
            View menu = ((BoardInputModule) ime.panel(PanelType.BOARD_INPUT)).getFunctionStripView().getFunEntryView().getChildAt(0);
            menu.performClick();
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertNull("not posted while another keyboard is current", shadowOf(manager).getNotification(502));

            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                    new ComponentName(app, LatinIME.class).flattenToShortString());
            menu.performClick();
            AdTestSupport.waitFor("posted once both hold", () -> shadowOf(manager).getNotification(502) != null);
        } finally {
            ImeTestSupport.destroyService();
        }
    }

    /**
     * A red-dot message (builtin type 2) marking the menu's style entry new shows its red point when
     * the keyboard menu opens.
     */
    @Test
    public void aRedDotMessageMarksTheMenusStyleEntry() throws Exception {
        deliver("\"pubId\":503,\"msgType\":3,\"trigCondition\":101,"
                + "\"content\":{\"builtin\":{\"type\":2,\"redDots\":{\"menuStyle\":1}}}");
        AdTestSupport.waitFor("the red dots are kept", () -> StorageUtil.getInt("pub_id", -1) == 503);
        try {
            ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
            ((BoardInputModule) ime.panel(PanelType.BOARD_INPUT)).getFunctionStripView().getFunEntryView().getChildAt(0).performClick();
            ime.settle();
            View style = (View) KeyboardBoardsTest.findText(ime.root(),
                    RuntimeEnvironment.getApplication().getString(R.string.menu_themes)).getParent();
            assertEquals("the style entry shows its red point", View.VISIBLE,
                    style.findViewById(R.id.menu_red_point).getVisibility());
        } finally {
            ImeTestSupport.destroyService();
        }
    }
}
