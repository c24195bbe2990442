/*
 * Runnable queued on the main-thread handler. It starts a Glide bitmap load of imagePath with the
 * notifier's context and hands the result to an ImageTarget, which reads the remaining fields to
 * post the notification.
 */
package push;

import android.app.Notification;

import com.bumptech.glide.Glide;

class LoadImageTask implements Runnable {
    final PushNotifier notifier;
    final String imagePath;
    final PushMessage message;
    final int notifyId;
    final Notification notification;

    LoadImageTask(PushNotifier notifier, String imgPath, PushMessage msg, int id, Notification noti) {
        this.notifier = notifier;
        this.imagePath = imgPath;
        message = msg;
        notifyId = id;
        notification = noti;
    }

    @Override
    public void run() {
        Glide.with(PushNotifier.getContext(notifier))
                .asBitmap()
                .load(imagePath)
                .into(new ImageTarget(this));
    }
}
