// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which no registry
// serves here: it hands out a token made on this device, and delivers to the app's messaging service
// the messages that a test or the start hands it (as FCM does, through the service's intents); a
// notification message that comes while the app is in the background it shows itself, as FCM does.
package com.google.firebase.messaging;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.os.SystemClock;

/** The app's receiver of tokens and messages: each intent it is started with is one of them. */
public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String EXTRA_TOKEN = "token";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra(EXTRA_TOKEN));
            } else if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
                Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
                // A notification message (gcm.n.e = 1) that comes while the app is in the background
                // is shown by FCM itself; a tap opens the launcher with the message's data as extras.
                if ("1".equals(notificationKey(extras, "e")) && !isAppForeground()) {
                    displayNotification(extras);
                } else {
                    onMessageReceived(new RemoteMessage(extras));
                }
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private static String notificationKey(Bundle extras, String key) {
        return extras.getString("gcm.n." + key);
    }

    private boolean isAppForeground() {
        ActivityManager manager = getSystemService(ActivityManager.class);
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == Process.myPid()) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    private void displayNotification(Bundle extras) {
        Bundle data = new Bundle(extras);
        for (String key : extras.keySet()) {
            if (key.startsWith("gcm.n.")) {
                data.remove(key);
            }
        }
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtras(data);
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("messages", "Messages",
                NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(this, "messages")
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(notificationKey(extras, "title"))
                .setContentText(notificationKey(extras, "body"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), open,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT))
                .build();
        manager.notify((int) SystemClock.uptimeMillis(), notification);
    }

    /** A new token for this install; does nothing unless overridden. */
    public void onNewToken(String token) {
    }

    /** A message for the app; does nothing unless overridden. */
    public void onMessageReceived(RemoteMessage message) {
    }
}
