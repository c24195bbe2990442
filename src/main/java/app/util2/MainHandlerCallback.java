package app.util2;

import android.os.Handler;
import android.os.Message;

import java.lang.reflect.Field;
import java.util.Collection;

/**
 * The callback MainHandlerHook puts on ActivityThread's main handler (below API 26). Before the
 * messages whose handling waits for pending SharedPreferences writes (QueuedWork.waitToFinish), it
 * empties the list of waiters, so the main thread does not block on disk writes; the writes still
 * run. Returning false lets the handler process every message as usual.
 */
final class MainHandlerCallback implements Handler.Callback {
    private static final int PAUSE_ACTIVITY = 101;
    private static final int PAUSE_ACTIVITY_FINISHING = 102;
    private static final int STOP_ACTIVITY_SHOW = 103;
    private static final int STOP_ACTIVITY_HIDE = 104;
    private static final int SERVICE_ARGS = 115;
    private static final int STOP_SERVICE = 116;
    private static final int SLEEPING = 137;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case PAUSE_ACTIVITY:
            case PAUSE_ACTIVITY_FINISHING:
            case STOP_ACTIVITY_SHOW:
            case STOP_ACTIVITY_HIDE:
            case SERVICE_ARGS:
            case STOP_SERVICE:
            case SLEEPING:
                clearPendingWorkFinishers();
                break;
            default:
                break;
        }
        return false;
    }

    private static void clearPendingWorkFinishers() {
        try {
            Field field = Class.forName("android.app.QueuedWork").getDeclaredField("sPendingWorkFinishers");
            field.setAccessible(true);
            Object finishers = field.get(null);
            if (finishers instanceof Collection) {
                ((Collection<?>) finishers).clear();
            }
        } catch (Throwable ignored) {
            // another platform version: nothing to clear
        }
    }
}
