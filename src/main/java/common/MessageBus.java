package common;

import android.os.Handler;
import android.os.Message;

/**
 * Posts the input chain's messages to its handlers.
 */
public final class MessageBus {
    private MessageBus() {
    }

    public static void send(Handler handler, int what) {
        handler.sendEmptyMessage(what);
    }

    public static void sendArg(Handler handler, int what, int arg1) {
        handler.obtainMessage(what, arg1, 0).sendToTarget();
    }

    public static void sendObj(Handler handler, int what, Object obj) {
        handler.obtainMessage(what, obj).sendToTarget();
    }

    public static void sendValue(Handler handler, int what, Object value) {
        handler.obtainMessage(what, value).sendToTarget();
    }

    public static void sendResult(Handler handler, int what, int arg1, Object obj) {
        handler.obtainMessage(what, arg1, 0, obj).sendToTarget();
    }

    public static void sendMessage(Handler handler, int what, int arg1, Object obj) {
        handler.obtainMessage(what, arg1, 0, obj).sendToTarget();
    }

    /** Drops the pending messages of this kind before posting a new one. */
    public static void sendReplacing(Handler handler, int what) {
        handler.removeMessages(what);
        handler.sendEmptyMessage(what);
    }

    public static void sendDelayed(Handler handler, int what, int arg1, int arg2, Object obj,
                                   boolean replace, int delayMillis) {
        if (replace) {
            handler.removeMessages(what);
        }
        Message message = handler.obtainMessage(what, arg1, arg2, obj);
        handler.sendMessageDelayed(message, delayMillis);
    }
}
