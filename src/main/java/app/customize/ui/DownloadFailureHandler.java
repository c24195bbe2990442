/*
 * Stateless observer callback that shows a short download-failed toast through the application
 * context when given true, and does nothing on false.
 */
package app.customize.ui;

import android.widget.Toast;

import com.bralerix.application.AppContext;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class DownloadFailureHandler implements Function1<Boolean, Unit> {
    /**
     * Shared single instance; it has no fields, so one object can serve every observer.
     */
    static final DownloadFailureHandler INSTANCE = new DownloadFailureHandler();

    DownloadFailureHandler() {
    }

    @Override
    public Unit invoke(Boolean failed) {
        if (failed) {
            Toast.makeText(AppContext.getInstance().getContext(), R.string.download_failed,
                    Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
