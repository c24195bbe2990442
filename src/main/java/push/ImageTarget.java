/*
 * Glide target for a LoadImageTask. When a non-null bitmap arrives, it passes the bitmap, together
 * with the task's notifier, message, id and notification, to PushNotifier, which posts the type-2
 * layout. A failed load posts nothing.
 */
package push;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class ImageTarget extends CustomTarget<Bitmap> {
    final LoadImageTask loadTask;

    ImageTarget(LoadImageTask task) {
        super();
        loadTask = task;
    }

    /**
     * Reached only through onResourceReady. A null bitmap is ignored, so no notification is
     * posted.
     */
    public void onBitmapLoaded(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
        if (resource != null) {
            LoadImageTask task = loadTask;
            PushNotifier.showType2FromTask(task.notifier, task.message, task.notifyId, task.notification, resource);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
        onBitmapLoaded(resource, glideAnimation);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // The posted notification holds its own copy of the bitmap.
    }
}
