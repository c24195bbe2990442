/*
 * Decides on each received broadcast whether to schedule a silent push notification and whether
 * the emoji-active state changed. A push is queued as a PushTask posted 30 seconds later on the
 * receiver's Handler, and the task rechecks the same conditions before posting. Posting updates
 * counters kept by SilentPushHelper (push count, resource index, last-used time and no-click
 * count), and these in turn gate later pushes.
 */
package app.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.NotificationCompat;

import com.bralerix.application.AppContext;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.InputMethodSetup;

import app.core.EmojiUtils;
import app.keyboard.prefs.KeyboardPrefs;
import app.model3.TaggedValue;
import app.util2.SilentPushHelper;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class SilentPushReceiver extends BroadcastReceiver {
    /**
     * At most one pending task per receiver instance; it is replaced or cleared on each broadcast.
     */
    private PushTask pushTask;
    /**
     * Bound to the looper of the thread that constructs the receiver, so the delayed task runs
     * there.
     */
    private Handler handler = new Handler();
    /**
     * Starts false, so the first broadcast that sees an active state posts the change event.
     */
    private boolean lastActiveState;

    static boolean canShowPush(Context context) {
        return canPush(context);
    }

    static void showPushNotification(Context context, int iconRes, String title, String
            message) {
        postNotification(context, iconRes, title, message);
    }

    /**
     * All five checks must pass and are evaluated left to right with short-circuiting; once the
     * no-click count reaches 2, pushes stop.
     */
    private static boolean canPush(Context context) {
        return KeyboardPrefs.isPushKeyOn() && isWithinActiveHours() && EmojiUtils
                .isEmojiActive(context) && InputMethodSetup
                .isSetupRequired(context) && SilentPushHelper.getNoClickCount(context)
                < 2;
    }

    /**
     * Local hours 9 through 21 inclusive; at 21:59 the hour is 21 and passes, at 22:00 it fails.
     */
    private static boolean isWithinActiveHours() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 9 && hour < 22;
    }

    /**
     * Whole days since the last post, truncated, so 4.9 days gives 4. A stored time of 0 means
     * never posted and yields Integer.MAX_VALUE, so the five-day rule passes.
     */
    private long getRecentPushDays(Context context) {
        long lastUsedTime = SilentPushHelper.getLastUsedTime(context);
        return lastUsedTime == 0 ? Integer.MAX_VALUE :
                (System.currentTimeMillis() - lastUsedTime) / 86400000;
    }

    private static void postNotification(Context context, int iconRes, String title, String
            message) {
        // The count is raised and saved before posting; the resource index read here is the one in
        // use before advanceResIndex moves it.
        int pushCount = SilentPushHelper.getPushCount(context) + 1;
        SilentPushHelper.setPushCount(context, pushCount);
        String pushCountStr = String.valueOf(pushCount);
        String indexStr = String.valueOf(SilentPushHelper.getResIndex(context));
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from_silent_push", true);
        intent.putExtra("from_silent_push_count", pushCountStr);
        intent.putExtra("from_silent_push_text", indexStr);
        // Request code 0 with FLAG_UPDATE_CURRENT means a later push refreshes the extras of the
        // same pending intent; FLAG_IMMUTABLE is required from Android 12.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification without a channel is dropped.
        String channelId = "silent_push";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.silent_push_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.ic_push_notification).setAutoCancel(true)
                .setContentIntent(pendingIntent).setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setContentText(message).setContentTitle(title)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconRes));
        // Fixed id 0, so a new push replaces any earlier one still shown.
        manager.notify(0, builder.build());
        // Bookkeeping after notify: the saved time restarts the five-day wait, and each post
        // raises the no-click count, so after two posts canPush stays false unless that count is
        // lowered.
        SilentPushHelper.advanceResIndex(context);
        SilentPushHelper.saveLastUsedTime(context);
        SilentPushHelper.setNoClickCount(context,
                SilentPushHelper.getNoClickCount(context) + 1);
    }

    public void onReceive(Context context, Intent intent) {
        if (context != null && context.getResources() != null) {
            Context appContext = context.getApplicationContext();
            AppContext.getInstance().attach(appContext);
            // Cancelling first keeps a burst of broadcasts from stacking several delayed pushes.
            if (pushTask != null) {
                handler.removeCallbacks(pushTask);
                pushTask = null;
            }
            // A push is only scheduled when at least five days passed since the last one.
            if (canPush(context) && ((int) getRecentPushDays(context)) >= 5) {
                pushTask = new PushTask(context);
            }
            if (pushTask != null) {
                handler.postDelayed(pushTask, 30 * 1000);
            }
            // Event 45 is posted only when the active state differs from the value this instance
            // saw last.
            boolean activeState = EmojiUtils.isEmojiActive(appContext);
            if (activeState != lastActiveState) {
                EventBus.getDefault().post(new TaggedValue(45));
                lastActiveState = activeState;
            }
        }
    }

    private static class PushTask implements Runnable {
        private String title;
        private String message;
        private Context appContext;
        private int iconRes;

        /**
         * Icon, title and text are read when the push is scheduled, not when it is shown; the
         * application context is kept rather than the broadcast one.
         */
        PushTask(Context context) {
            this.iconRes = SilentPushHelper.getIcon(context, R.mipmap.ic_launcher_keyboard);
            this.title = SilentPushHelper.getTitle(context);
            this.message = SilentPushHelper.getContent(context);
            this.appContext = context.getApplicationContext();
        }

        @Override
        public void run() {
            // Rechecks the conditions because the hour or preferences may change during the 30
            // second delay; a null message skips the push.
            if (message != null && SilentPushReceiver
                    .canShowPush(appContext)) {
                SilentPushReceiver.showPushNotification(appContext, iconRes, title,
                        message);
            }
        }
    }
}
