/*
 * Passes keyboard and device events on to PushNotifier, either as checks of saved push messages or
 * as new payloads. The single instance is created on first getInstance and registers a receiver on
 * the application context for the unlock broadcast ACTION_USER_PRESENT. Each check method builds a
 * PushPayload with a numeric command code and an optional package name, then calls
 * handleCheckCommand. registerPushMsg fills in action, extra and payload text and calls
 * handlePushPayload.
 */
package push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import app.core.Logger;

import com.android.inputmethod.latin.LatinIME;

import com.bralerix.application.AppContext;

import util.DebugLog;

public class PushMsgManager {
    private static final String TAG = Logger.buildTag("PushManager");
    /**
     * The application context from AppContext, kept for the life of the instance and used to
     * register the receiver.
     */
    private Context context;

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile PushMsgManager instance = null;
    public static PushMsgManager getInstance() {
        if (instance == null) {
            synchronized (PushMsgManager.class) {
                if (instance == null) {
                    instance = new PushMsgManager();
                }
            }
        }
        return instance;
    }

    private PushMsgManager() {
        context = AppContext.getInstance().getContext();

        registerUserPresentReceiver(context);
    }

    private void registerUserPresentReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);

        // From Android 13 the three-argument registerReceiver takes an export flag; older versions
        // use the two-argument form, which has no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new ScreenStateReceiver(), filter,
                    Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(new ScreenStateReceiver(), filter);
        }
    }

    public void onStop() {
    }

    private class ScreenStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(intentAction)) {
                DebugLog.log("PushMsgManager::onReceive() ACTION_SCREEN_ON");
            } else if (Intent.ACTION_SCREEN_OFF.equals(intentAction)) {
                DebugLog.log("PushMsgManager::onReceive() ACTION_SCREEN_OFF");
            } else if (Intent.ACTION_USER_PRESENT.equals(intentAction)) {
                if (Logger.isLoggable(TAG)) {
                    Log.v(PushMsgManager.TAG, "onReceive() ACTION_USER_PRESENT");
                }
                PushMsgManager.this.checkSavedMsg();
            }
        }
    }

    public void onResume(Context context) {
    }

    /**
     * The raw payload text is logged only when the tag is loggable.
     */
    public void registerPushMsg(String action, String extra, String payloadText) {
        if (Logger.isLoggable(TAG)) {
            Log.v(TAG, "regPushMsg():\n\t" + payloadText);
        }
        PushNotifier.PushPayload payload = new PushNotifier.PushPayload();
        payload.action = action;
        payload.payload = payloadText;
        payload.extra = extra;
        PushNotifier.getInstance().handlePushPayload(payload);
    }

    public void checkSavedMsgByPackage(String packageName) {
        checkSavedMsgByTrigCon2(3, packageName);
    }

    /**
     * Sends code 1 with the package of the app the keyboard is editing in. If there is no current
     * EditorInfo, nothing is sent.
     */
    public void checkSavedMsgByInput() {
        EditorInfo editorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
        if (editorInfo != null) {
            checkSavedMsgByTrigCon2(1, editorInfo.packageName);
        }
    }

    private void checkSavedMsg() {
        checkSavedMsgByTrigCon2(7, null);
    }

    public void checkSavedMsgByAppChange(String packageName) {
        checkSavedMsgByTrigCon2(4, packageName);
    }

    /**
     * Shared by every check method. The code (1, 3, 4 or 7) goes into commandCode, and the package
     * name, which may be null, goes into extraInfo.
     */
    private void checkSavedMsgByTrigCon2(int trigCondition, String packageName) {
        if (Logger.isLoggable(TAG)) {
            Log.v(TAG, "checkSavedMsgByTrigCon() trigCon: " + trigCondition + ", packageName: " + packageName);
        }
        PushNotifier.PushPayload payload = new PushNotifier.PushPayload();
        payload.commandCode = trigCondition;
        payload.extraInfo = packageName;
        PushNotifier.getInstance().handleCheckCommand(payload);
    }

}
