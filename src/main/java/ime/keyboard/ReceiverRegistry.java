/*
 * Registers and removes the keyboard's broadcast receivers and its event-bus subscription.
 * register makes three receiver registrations: one through BroadcastSender for the hide and
 * refresh actions, one for connectivity, ringer-mode, screen-off and two dictionary-pack actions,
 * and one more with the same system receiver for the pending-text action. The system receiver
 * handles its own actions and then passes every intent to a
 * DictionaryPackInstallBroadcastReceiver, which register creates before registering. Event-bus
 * messages update the main dictionary's availability in KeyboardConfig.
 */
package ime.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.dictionary.DictionaryState;
import app.keyboard.prefs.KeyboardPrefs;
import app.model3.TaggedValue;

import broadcast.BroadcastSender;

import com.android.inputmethod.core.dictionary.internal.DictionaryPackInstallBroadcastReceiver;
import com.android.inputmethod.latin.LanguageSettings;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.VibrationController;
import com.zalrara.modulesystem.workman.WorkMan;
import com.zalrara.modulesystem.workman.WorkMode;
import com.bralerix.inputmethod.keyboard.KeyboardConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import services.ServiceManager;
import services.ServiceType;

public class ReceiverRegistry {
    /**
     * Null until register creates it.
     */
    private BroadcastReceiver dictionaryReceiver;

    private BroadcastReceiver keyboardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An intent without an action is ignored.
            if (action == null) {
                return;
            }

            if ("action_hide_keybaord".equals(action)) {
                LatinIME.getInstance().getInputMethodImpl().hideSoftInput(0, null);
            } else if ("action_refresh_keyboard".equals(action)) {
                // A refresh needs LatinIME's resources, so it stops here when they are null.
                if (LatinIME.getInstance().getResources() == null) {
                    return;
                }
                // Forcing UNDEFINED makes ImeLifecycleListener's next onConfigurationChanged see a
                // different orientation and finish composing.
                KeyboardState.getInstance().setOrientation(Configuration.ORIENTATION_UNDEFINED);
                KeyboardPrefs settings = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
                // From Android 12 (API 31) the popup flag is set and the keyboard is recreated
                // only when the extra in_keyboard is true (default false); below that, the current
                // configuration is replayed through onConfigurationChanged before the flag is
                // cleared.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    settings.setPopupFlag(true);
                    if (intent.getBooleanExtra("in_keyboard", false)) {
                        LatinIME.getInstance().recreateKeyboard(true);
                    }
                } else {
                    LatinIME.getInstance().onConfigurationChanged(LatinIME.getInstance().getResources().getConfiguration());
                    settings.setPopupFlag(false);
                }
            }
        }
    };

    private BroadcastReceiver systemEventReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                LanguageSettings.getInstance().onNetworkStateChanged(intent);
            } else if (action.equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                // Ringer changes go through WorkMan in IO mode, and VibrationController is
                // notified from the done callback.
                WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), new WorkMan.WorkSubmitCallback<Class<Void>>() {
                    @Override
                    public void done(Class<Void> result) {
                        VibrationController.getInstance().onRingerModeChanged();
                    }
                });
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                LatinIME.getInstance().onScreenOff();
            } else if ("ACTION_UPDATE_PENDING_INPUT_TEXT".equals(intent.getAction())) {
                // getStringExtra yields null when the extra is absent, and that null is passed on
                // unchanged.
                String pendingText = intent.getStringExtra("PENDING_INPUT_TEXT");
                LatinIME.getInstance().setPendingInputText(pendingText);
            }
            // Every event is also passed on to the dictionary pack receiver
            dictionaryReceiver.onReceive(context, intent);
        }
    };

    public void register(@NonNull Context context) {
        BroadcastSender.getInstance(context).registerReceiver(keyboardReceiver, new IntentFilter() {{
            addAction("action_hide_keybaord");
            addAction("action_refresh_keyboard");
        }});

        // Created before systemEventReceiver is registered, because every event it receives is
        // passed on to this receiver.
        dictionaryReceiver = new DictionaryPackInstallBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction("com.wallpapers.ai.live.icons.themes.keyboards.dictionarypack.aosp.newdict");
        filter.addAction("com.wallpapers.ai.live.icons.themes.keyboards.dictionarypack.aosp.newfeaturedict");
        // Android 13 (API 33) and later require an explicit export flag for this filter, which
        // mixes system broadcasts with the two dictionary-pack actions; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(systemEventReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(systemEventReceiver, filter);
        }
        IntentFilter pendingTextFilter = new IntentFilter("ACTION_UPDATE_PENDING_INPUT_TEXT");
        // The pending-text action gets its own non-exported registration; ContextCompat applies
        // the flag across Android versions.
        ContextCompat.registerReceiver(context, systemEventReceiver, pendingTextFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        EventBus.getDefault().register(this);
    }

    public void unregister() {
        // Unregistering uses LatinIME's instance as the context, not the context passed to
        // register.
        BroadcastSender.getInstance(LatinIME.getInstance()).unregisterReceiver(keyboardReceiver);
        LatinIME.getInstance().unregisterReceiver(systemEventReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaggedValue event) {
        // Delivered on the main thread. Only value 24 carrying a DictionaryState for "main"
        // changes anything; every other event is ignored.
        if (event.value == 24) {
            Object tag = event.tag;
            if (tag instanceof DictionaryState) {
                DictionaryState state = (DictionaryState) tag;
                if ("main".equals(state.word)) {
                    KeyboardConfig.setMainDictionaryAvailable(state.available);
                }
            }
        }
    }
}
