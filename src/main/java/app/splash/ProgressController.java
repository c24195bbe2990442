package app.splash;

/**
 * Base for splash progress displays, where subclasses supply show, release and progress tracking
 * while scale defaults to 1 and style to 0.
 */
public abstract class ProgressController {
    private float scale = 1.0f;

    public abstract int getProgress();

    public int getStyle() {
        return 0;
    }

    public float getScale() {
        return this.scale;
    }

    public abstract void release();

    public abstract void show();

    public abstract void updateProgress(int progress);

    public void onScaleChanged(float scale) {

    }

    public void setScale(float scale) {
        // Only stores the value and never calls onScaleChanged.
        this.scale = scale;
    }
}
