/*
 * Shows the splash layout in the given activity and mirrors progress values onto its progress bar.
 */
package app.splash;

import android.app.Activity;
import android.widget.ProgressBar;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class SplashProgressController extends ProgressController {
    private Activity activity;
    private int progress;
    private ProgressBar progressBar;

    public SplashProgressController(Activity splashActivity) {
        this.progress = 0;
        this.activity = splashActivity;
    }

    public int getProgress() {
        return this.progress;
    }

    public int getStyle() {
        return 0;
    }

    public void onScaleChanged(float scale) {

    }

    public void release() {
        this.activity = null;
    }

    public void updateProgress(int splashProgress) {
        this.progress = splashProgress;
        // Until show has found the bar, the value is only stored, though getProgress still reports
        // it.
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(splashProgress);
        }
    }

    public void show() {
        // This must run before release, which clears the activity dereferenced here.
        this.activity.setContentView(R.layout.activity_splash_new);
        this.progressBar = this.activity.findViewById(R.id.progress_bar);
    }
}
