package com.bralerix.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import ads.AdTestSupport;
import push.PushNotifier;

/**
 * Push messages: a message whose data carry a notification payload, delivered to the app's
 * messaging service as Firebase delivers it, posts that notification.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmMessageTest {

    @Test
    public void aDataMessagePostsItsNotification() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // Tests share one process: a notifier made by an earlier test holds that test's app.
        Field notifier = PushNotifier.class.getDeclaredField("instance");
        notifier.setAccessible(true);
        notifier.set(null, null);

        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("from", "sender-1")
                .putExtra("payload", "{\"data\":{\"pubId\":501,\"msgType\":1,\"trigCondition\":101,"
                        + "\"content\":{\"notification\":{\"title\":\"New themes\",\"subTitle\":\"Tap to see them\","
                        + "\"targetInfo\":{\"targetType\":1,\"targetValue\":\"theme_1\"}}}}}");
        Robolectric.buildService(FcmInstanceIdService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        AdTestSupport.waitFor("the notification is posted", () -> shadowOf(manager).getNotification(501) != null);
        Notification posted = shadowOf(manager).getNotification(501);
        assertEquals("New themes", String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Tap to see them", String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }
}
