package app.util2;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.view.View;

import app.core.EmojiUtils;

/** The running process's name, and screen measures the floating keyboard is placed by. */
public final class ProcessNameUtil {
    private ProcessNameUtil() {
    }

    /** The name of this process, or null when the system does not tell it. */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static int getScreenWidth(Context context) {
        return EmojiUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return EmojiUtils.getScreenHeight(context);
    }

    /** How far the top of the view's window content sits below the top of the screen. */
    public static int getViewOffset(View view) {
        int[] location = new int[2];
        view.getRootView().getLocationOnScreen(location);
        return location[1];
    }
}
