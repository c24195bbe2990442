/*
 * Decides whether to ask for camera permission for the current theme, throttling requests to at
 * most two, a day apart, with counters kept in StorageUtil. requestCameraPermission returns early
 * at the first failing gate; only when all pass does it record the attempt, post an event and hand
 * the prompt to PermissionUtils.
 */
package app.theme;

import android.content.Context;

import app.core.StorageUtil;
import app.model3.TaggedValue;
import app.util2.PermissionUtils;
import com.bralerix.event.app.TransparentKeyboardPermissionEventReporter;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PermissionHelper {
    private static long getRequestIntervalMs() {
        // 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms between requests.
        return 86400000L;
    }

    private static int getMaxRequests() {
        return 2;
    }

    public static int getRequestCount(Context ctx) {
        return StorageUtil.getInt("t_k_p_r_c", 0);
    }

    public static boolean isCameraRequestEnabled() {
        return false;
    }

    public static void setCameraRequestEnabled(Context ctx, boolean enabled) {
        StorageUtil.putString("t_k_p_g", enabled ? "1" : "0");
    }

    public static void requestCameraPermission(Context ctx) {
        BaseTheme theme = ThemeManager.getInstance().getCurrent();
        if (theme == null || !theme.requiresCamera()) {
            return;
        }
        if (!isCameraRequestEnabled()) {
            return;
        }
        boolean granted = PermissionUtils.isPermissionGranted(ctx, "android.permission.CAMERA");
        if (granted) {
            return;
        }
        // Example: count 1 with the last request 25 hours ago passes both checks and records count
        // 2; the next call stops here because 2 >= 2.
        int count = getRequestCount(ctx);
        if (count >= getMaxRequests()) {
            return;
        }
        long lastTime = StorageUtil.getLong("t_k_p_r_t", 0L);
        long now = System.currentTimeMillis();
        if (now - lastTime < getRequestIntervalMs()) {
            return;
        }
        // Count and time go out in one putAll, so both are stored together before the prompt is
        // reported.
        Map values = new HashMap();
        values.put("t_k_p_r_c", count + 1);
        values.put("t_k_p_r_t", System.currentTimeMillis());
        StorageUtil.putAll(values);
        EventBus.getDefault().post(new TaggedValue(41));
        String[] perms = {"android.permission.CAMERA"};
        String msg = ctx.getString(R.string.request_camera_permission_content);
        String title = ctx.getString(R.string.request_camera_permission_title);
        TransparentKeyboardPermissionEventReporter reporter = new TransparentKeyboardPermissionEventReporter();
        PermissionUtils.reportPermissionEvent(
                perms,
                msg,
                title,
                reporter
        );
    }
}
