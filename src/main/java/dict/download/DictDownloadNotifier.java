/*
 * Shows dictionary download progress and results in the status bar, with one notifier made per
 * dictionary. All instances share static sets of dictionary names. runningDicts holds the
 * dictionaries not yet finished, downloadingDicts those that have reported progress, and
 * completedDicts and failedDicts the outcomes waiting for a summary. Progress goes to notification
 * 20021, which is cancelled once the running set empties. Per-dictionary results and the final
 * summary go to 20022. The summary is built from the outcome sets, which are then cleared so the
 * next batch starts fresh.
 */
package dict.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.model.DownloadInfo;
import app.model.DownloadTask;
import com.bralerix.application.AppContext;
import com.bralerix.model.app.DictDownloadData;
import com.bralerix.ui.LanguageChooserActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.Iterator;
import java.util.LinkedHashSet;

public class DictDownloadNotifier extends DictDownloadCallback {

    /**
     * Shared by every instance and bound to the application context, so all notifiers post into
     * the same notification IDs.
     */
    private static final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(AppContext.getInstance().getContext());
    private static NotificationCompat.Builder startNotification;
    private static NotificationCompat.Builder failNotification;

    /**
     * Set only in the constructor, from the running count at that moment, and read when the last
     * dictionary completes to choose the summary text.
     */
    private static boolean hasMultipleDicts;
    /**
     * Raw sets keyed by dictionary name; being sets, a name added twice counts once, so two
     * notifiers with the same name share one slot.
     */
    private static LinkedHashSet runningDicts = new LinkedHashSet();
    private static LinkedHashSet downloadingDicts = new LinkedHashSet();
    private static LinkedHashSet completedDicts = new LinkedHashSet();
    private static LinkedHashSet failedDicts = new LinkedHashSet();

    private String dictName;

    /**
     * Registers the dictionary as running before any callback arrives, so the first progress event
     * already sees it in runningDicts.
     */
    public DictDownloadNotifier(DictDownloadData data, String dicName) {
        super(data);
        this.dictName = dicName;
        runningDicts.add(dictName);
        hasMultipleDicts = runningDicts.size() > 1;

        // The builders are static and built once, by the first notifier; later instances reuse
        // them and only change their content text.
        if (startNotification == null) {
            Intent resultIntent = new Intent();
            resultIntent.setClass(AppContext.getInstance().getContext(), LanguageChooserActivity.class);
            // FLAG_IMMUTABLE is required for pending intents on Android 12 and later; request code
            // 1001 keeps this intent apart from the failure one below, which uses 0.
            PendingIntent contentIntent = PendingIntent.getActivity(AppContext.getInstance().getContext(), 1001,
                    resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // From API 26 a notice without a channel is not posted.
            notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder("dict_download", NotificationManagerCompat.IMPORTANCE_LOW)
                    .setName(AppContext.getInstance().getContext().getString(R.string.dict_download_notify_title)).build());
            startNotification = new NotificationCompat.Builder(AppContext.getInstance().getContext(), "dict_download")
                    .setContentTitle(AppContext.getInstance().getContext().getString(R.string.dict_download_notify_title))
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.ic_status_icon_double_style2)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(),
                            R.mipmap.ic_launcher_keyboard));
        }

        // Posts on the same channel as the progress notice, relying on the channel created just
        // above when both builders are first made together.
        if (failNotification == null) {
            Intent resultIntent = new Intent();
            resultIntent.setClass(AppContext.getInstance().getContext(), LanguageChooserActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(AppContext.getInstance().getContext(), 0,
                    resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            failNotification = new NotificationCompat.Builder(AppContext.getInstance().getContext(), "dict_download")
                    .setContentTitle(AppContext.getInstance().getContext().getString(R.string.dict_download_notify_title))
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_status_icon_double_style2)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(),
                            R.mipmap.ic_launcher_keyboard));
        }
    }


    @Override
    public void onFinish(DownloadTask task, DownloadInfo info) {
        super.onFinish(task, info);
        runningDicts.remove(dictName);
        downloadingDicts.remove(dictName);
        if (runningDicts.size() == 0) {
            notificationManager.cancel(20021);
            downloadingDicts.clear();
            completedDicts.clear();
            failedDicts.clear();
        }
    }

    @Override
    public void onError(DownloadTask task, DownloadInfo info, int errorcode) {
        super.onError(task, info, errorcode);
        if (failNotification != null) {
            String text = AppContext.getInstance().getContext().getString(R.string.dict_download_notify_failed, dictName);
            failNotification.setContentText(text);
            notificationManager.notify(20022, failNotification.build());
        }

        runningDicts.remove(dictName);
        downloadingDicts.remove(dictName);
        failedDicts.add(dictName);

        // Only the callback that empties runningDicts builds the summary; earlier failures just
        // accumulate in failedDicts.
        if (runningDicts.size() == 0) {
            notificationManager.cancel(20021);
            downloadingDicts.clear();
            if (failNotification != null) {
                StringBuilder completed = new StringBuilder();
                StringBuilder failed = new StringBuilder();

                for (Iterator it = completedDicts.iterator(); it.hasNext(); ) {
                    completed.append((String) it.next()).append(",");
                }
                // Strips the trailing comma, or writes "0" when nothing completed; for example
                // completed {} and failed {en, fr} give "en,fr" and "0".
                if (completed.length() > 0) {
                    completed.deleteCharAt(completed.length() - 1);
                } else {
                    completed.append("0");
                }

                for (Iterator it = failedDicts.iterator(); it.hasNext(); ) {
                    failed.append((String) it.next()).append(",");
                }
                // failedDicts holds at least this dictionary, added just above, so there is always
                // a trailing comma to remove.
                failed.deleteCharAt(failed.length() - 1);

                String text = AppContext.getInstance().getContext().getString(R.string.dict_download_all_complete_failed, failed.toString(), completed.toString());

                failNotification.setContentText(text);
                notificationManager.notify(20022, failNotification.build());
                completedDicts.clear();
                failedDicts.clear();
            }
        }
    }

    @Override
    public void onComplete(DownloadTask task, DownloadInfo info) {
        super.onComplete(task, info);

        String text = AppContext.getInstance().getContext().getString(R.string.dict_download_complete, dictName);
        if (failNotification != null) {
            failNotification.setContentText(text);
            notificationManager.notify(20022, failNotification.build());
        }

        runningDicts.remove(dictName);
        downloadingDicts.remove(dictName);
        completedDicts.add(dictName);

        if (runningDicts.size() == 0) {
            notificationManager.cancel(20021);
            downloadingDicts.clear();
            if (failNotification != null) {
                // With no failures and a single dictionary, the text stays the per-dictionary
                // message and is posted again unchanged; with several, a generic all-added text
                // replaces it.
                if (failedDicts.size() == 0) {
                    if (hasMultipleDicts) {
                        text = AppContext.getInstance().getContext().getString(R.string.dict_download_all_added);
                    }
                } else {
                    StringBuilder completed = new StringBuilder();
                    StringBuilder failed = new StringBuilder();

                    for (Iterator it = completedDicts.iterator(); it.hasNext(); ) {
                        completed.append((String) it.next()).append(",");
                    }
                    // completedDicts contains this dictionary, added above, so the builder is
                    // never empty here.
                    completed.deleteCharAt(completed.length() - 1);

                    for (Iterator it = failedDicts.iterator(); it.hasNext(); ) {
                        failed.append((String) it.next()).append(",");
                    }
                    failed.deleteCharAt(failed.length() - 1);

                    text = AppContext.getInstance().getContext().getString(R.string.dict_download_all_complete_failed, failed.toString(), completed.toString());
                }

                failNotification.setContentText(text);
                notificationManager.notify(20022, failNotification.build());
                completedDicts.clear();
                failedDicts.clear();
            }
        }
    }

    @Override
    public void onProgress(DownloadInfo info) {
        super.onProgress(info);

        if (startNotification != null) {
            // A progress event arriving after every dictionary has finished would otherwise
            // re-post a stale progress notice.
            if (runningDicts.size() == 0) {
                notificationManager.cancel(20021);
                downloadingDicts.clear();
                return;
            }

            downloadingDicts.add(dictName);

            // Takes the smaller of the two counts, so the active count never exceeds the running
            // total; with 3 running and 2 reporting, the text shows 2 downloading and 1 pending.
            int size = 0;
            if (runningDicts.size() < downloadingDicts.size()) {
                size = runningDicts.size();
            } else {
                size = downloadingDicts.size();
            }

            String text = "";
            if (runningDicts.size() == 1) {
                text = AppContext.getInstance().getContext().getString(R.string.dict_download_downloading, dictName);
            } else if (runningDicts.size() > 1) {
                // The second argument is the pending count, running minus active.
                text = AppContext.getInstance().getContext().getString(R.string.dict_download_downloading_pending, size, runningDicts.size() - size);
            }

            startNotification.setContentText(text);
            Notification notification = startNotification.build();
            // Assigning the field replaces the builder's flags with FLAG_NO_CLEAR only, so the
            // user cannot swipe away the progress notice while downloads run.
            notification.flags = Notification.FLAG_NO_CLEAR;
            notificationManager.notify(20021, notification);
        }
    }
}
