package push;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import u6.j_2;
import v6.d_2;

/**
 * On success it shows the type 2 notification. A null bitmap or a failed load posts nothing.
 */
class ImageTarget extends j_2 {
    final LoadImageTask loadTask;

    ImageTarget(LoadImageTask task) {
        super();
        loadTask = task;
    }

    public void onBitmapLoaded(Bitmap resource, d_2 glideAnimation) {
        if (resource != null) {
            LoadImageTask task = loadTask;
            PushNotifier.showType2FromTask(task.notifier, task.message, task.notifyId, task.notification, resource);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // A failed load only runs the base handling; no notification is shown.
        super.onLoadFailed(errorDrawable);
    }

    @Override
    public void onResourceReady(Object resource, d_2 glideAnimation) {
        onBitmapLoaded((Bitmap) resource, glideAnimation);
    }
}
