/*
 * Shows a short download-failed toast through the application context when given true, and does
 * nothing for false. The shared instance serves as a Kotlin function: invoke casts its argument to
 * Boolean, calls showDownloadError and returns Unit.
 */
package app.customize.ui;

import android.widget.Toast;

import com.bralerix.application.AppContext;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DownloadErrorHandler extends Lambda implements Function1 {
    public static final DownloadErrorHandler INSTANCE = new DownloadErrorHandler();

    DownloadErrorHandler() {
        super(1);
    }

    public final void showDownloadError(Boolean bool) {
        // A null value fails here with an exception instead of counting as false.
        Intrinsics.checkNotNull(bool);
        if (bool.booleanValue()) {
            // Uses the application context, so the toast does not depend on a live fragment view.
            Toast.makeText(AppContext.getInstance().getContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        showDownloadError((Boolean) obj);
        return Unit.INSTANCE;
    }
}
