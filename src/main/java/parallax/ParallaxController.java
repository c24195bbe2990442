package parallax;

import android.content.Context;

import com.zalrara.parallax.image.feature.parallax.model.Parallax;
import com.zalrara.parallax.image.feature.parallax.view.ParallaxSurfaceView;

import motion.MotionTracker;

/**
 * Drives a ParallaxSurfaceView: the image is handed to the view on the main thread, the tracker's
 * tilt moves the layers while resumed (from creation on), and pause/resume/release follow the
 * keyboard.
 */
public class ParallaxController implements ParallaxPresenter {

    private final ParallaxSurfaceView view;
    private final MotionTracker tracker;
    private boolean released;
    private boolean resumed;

    public ParallaxController(ParallaxSurfaceView view, MotionTracker tracker, Context context) {
        this.view = view;
        this.tracker = tracker;
        resume();
    }

    /** May be called from a worker thread; the view is updated on the main thread. */
    @Override
    public void setImage(final Parallax parallax) {
        view.post(() -> {
            if (!released) {
                view.setParallax(parallax);
            }
        });
    }

    public void resume() {
        if (released || resumed) {
            return;
        }
        resumed = true;
        view.onResume();
        tracker.start((pitch, roll) -> view.getRenderer().setOffset(roll, pitch));
    }

    public void pause() {
        if (released || !resumed) {
            return;
        }
        resumed = false;
        tracker.stop();
        view.onPause();
    }

    public void release() {
        if (released) {
            return;
        }
        released = true;
        tracker.stop();
        view.release();
    }
}
