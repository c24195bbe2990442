/*
 * Helpers for getting this keyboard enabled and selected as the device input method.
 * isSetupRequired asks InputMethodManager through utility checks. openInputSettings opens the
 * system settings screen, and the two showSetupDialog methods record an analytics event and then
 * start the setup wizard activity. The singleton also holds five progress flags that callers write
 * directly and reset clears together.
 */
package ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

import com.android.inputmethod.latin.setup.SetupWizardDialogActivity;

import app.core.Logger;
import app.debug.EventExtras;
import ime.InputMethodHelper;
import util.ImeUtils;

public class InputMethodSetup {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile InputMethodSetup INSTANCE = null;
    /**
     * Progress flags written by callers; reset sets all five back to false.
     */
    public boolean selectedStep = false;
    public boolean enabledStep = false;
    public boolean keyboardShown = false;
    public boolean themeApplied = false;
    public boolean completed = false;

    private InputMethodSetup() {
    }

    /**
     * True when the keyboard is not enabled or is not the current one. Any exception is printed
     * and reported as no setup needed, so a failed check never triggers the wizard.
     */
    public static boolean isSetupRequired(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            return !ImeUtils.isImeEnabled(context, inputMethodManager) || !InputMethodHelper.isCurrentKeyboard(context, inputMethodManager);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Request code 1001 returns to the activity's onActivityResult; a missing settings screen is
     * logged rather than thrown.
     */
    public static void openInputSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            activity.startActivityForResult(intent, 1001);
        } catch (ActivityNotFoundException e) {
            Logger.logExceptionLimited(e, 10);
        }
    }

    public static void launchActivity(Context context, Class cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the target activity and closes
        // those above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    public boolean checkSetupRequired(Context context) {
        return isSetupRequired(context);
    }

    public void reset() {
        this.enabledStep = false;
        this.selectedStep = false;
        this.keyboardShown = false;
        this.themeApplied = false;
        this.completed = false;
    }

    public void showSetupDialog(Context context) {
        if (context == null) {
            return;
        }
        AnalyticsLogger.getInstance().trackEvent("active_popup_show", 2);
        SetupWizardDialogActivity.Companion.start(context, 3);
    }

    /**
     * Like showSetupDialog, but it adds the source string to the analytics extras and forwards it
     * to the wizard.
     */
    public void showSetupDialogWithSource(Context context, String source) {
        if (context == null) {
            return;
        }
        EventExtras.ExtraBundle newExtras = EventExtras.newExtras();
        newExtras.putString("source", source);
        AnalyticsLogger.getInstance().trackEventWithExtras("active_popup_show", newExtras.getBundle(), 2);
        SetupWizardDialogActivity.Companion.startWithSource(context, 3, source);
    }

    public static InputMethodSetup getInstance() {
        // The unlocked first check skips locking once the instance exists; the second check inside
        // the lock stops two threads from both constructing it.
        if (INSTANCE == null) {
            synchronized (InputMethodSetup.class) {
                if (INSTANCE == null) {
                    INSTANCE = new InputMethodSetup();
                }
            }
        }
        return INSTANCE;
    }
}
