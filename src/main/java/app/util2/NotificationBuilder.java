/*
 * Collects notification settings through chainable setters and turns them into a Notification in
 * build, filling in a default small icon, title and text when none were set. On Android O and
 * later, build registers a high-importance channel with lights and vibration and creates the
 * builder on it; earlier versions use the channel-less constructor. Unset numeric fields stay at
 * zero, which leaves vibration off and priority at zero.
 */
package app.util2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class NotificationBuilder {


    /**
     * The simple class name serves as the channel id, and every notification built here shares
     * this one channel.
     */
    private static String channelId = NotificationBuilder.class.getSimpleName();
    private static String channelName = "Northwind";

    private PendingIntent contentIntent;
    private int smallIconRes;
    private Bitmap largeIcon;
    private int priority;
    private Uri sound;
    private long vibrateDuration;
    private boolean onlyAlertOnce;
    private NotificationCompat.Style style;
    private String contentTitle;
    private String contentText;

    public NotificationBuilder setContentText(String contentText)  {
        this.contentText = contentText;
        return this;
    }

    public String getContentText()  {
        return contentText;
    }

    public String getContentTitle() {
        return contentTitle;
    }



    public NotificationBuilder setStyle(NotificationCompat.Style style)  {
        this.style = style;
        return this;
    }

    public NotificationBuilder setLargeIcon(Bitmap largeIcon)  {
        this.largeIcon = largeIcon;
        return this;
    }

    public NotificationBuilder setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
        return this;
    }

    public NotificationBuilder setContentIntent(PendingIntent contentIntent)  {
        this.contentIntent = contentIntent;
        return this;
    }

    public NotificationBuilder setVibrateDuration(long vibrateDuration)  {
        this.vibrateDuration = vibrateDuration;
        return this;
    }

    public NotificationBuilder setOnlyAlertOnce(boolean onlyAlertOnce)  {
        this.onlyAlertOnce = onlyAlertOnce;
        return this;
    }

    public NotificationBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public NotificationBuilder setSmallIcon(int drawable) {
        this.smallIconRes = drawable;
        return this;
    }

    public NotificationBuilder setSound(Uri sound)  {
        this.sound = sound;
        return this;
    }

    /**
     * Reads all fields at call time, so setters called after build affect only later builds; each
     * call makes a new NotificationCompat.Builder.
     */
    public Notification build(Context context) {
        NotificationCompat.Builder builder;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context);
        } else {
            // Created on every build before the notification is made, because on O and later the
            // channel must exist for a notification on it to be shown.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            context.getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(context, channelId);
        }

        // A resource id of zero or less counts as unset and falls back to the app's stat icon.
        if(smallIconRes > 0) {
            builder.setSmallIcon(smallIconRes);
        } else {
            builder.setSmallIcon(R.drawable.ic_stat_notification);
        }

        if(largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }



        if(!TextUtils.isEmpty(contentTitle)) {
            builder.setContentTitle(contentTitle);
        } else {
            builder.setContentTitle(context.getString(R.string.english_ime_name));
        }

        if (!TextUtils.isEmpty(contentText)) {
            builder.setContentText(contentText);
        } else {
            // The default text is the app name followed by " is running".
            builder.setContentText(context.getString(R.string.english_ime_name) + " is running");
        }

        if(sound != null) {
            builder.setSound(sound);
        }

        if(vibrateDuration > 0) {
            // The pattern is a delay followed by a vibration: for a duration of 100, the device
            // waits 200 ms and then vibrates for 100 ms.
            long[] pattern = new long[] {vibrateDuration * 2, vibrateDuration};
            builder.setVibrate(pattern);
        }



        // The onlyAlertOnce value is applied as auto-cancel, which dismisses the notification when
        // the user taps it.
        builder.setAutoCancel(onlyAlertOnce);

        if(contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }

        if(style != null) {
            builder.setStyle(style);
        }
        // Set unconditionally, so if setPriority was never called, this is 0.
        builder.setPriority(priority);

        return builder.build();
    }

}
