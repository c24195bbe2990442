/*
 * Collects statistics on dynamic key-area corrections. recordCorrection appends a timestamped pair
 * of correct and error labels and flags the current input. commitCorrections turns that flag into
 * a pending state, which lasts until a commit without corrections or a keyboard reset clears it.
 * refreshEnabled recomputes the enabled switch from a build flag, a service check and the current
 * subtype's locale.
 */
package com.bralerix.inputmethod.keyboard;

import android.util.Log;

import config.BuildFlags;
import app.core.Logger;
import services.ServiceManager;
import services.ServiceType;
import app.keyboard.prefs.IdentityTask;
import dict.download.SubtypeContainer;

/**
 * Auto correction test(dynamic key area range) statistics data collection
 *
 */

public class DynamicKeyAreaUtil {
    // 是否启用动态校正
    private static boolean enabled;
    // 本次输入是否发生校正
    private static boolean hasCorrection;
    // 是否等到下次输入
    private static boolean pendingReset;

    // 格式为:
    // 时间,正确Label,错误Label;时间,正确Label,错误Label;...
    private static StringBuilder corrections = new StringBuilder();

    public static void recordCorrection(String correctKeyLabel, String errorKeyLabel) {
        hasCorrection = true;

        // For example, recording correct label a over error label s appends "<millis>,a,s;" to the
        // buffer.
        corrections.append(String.valueOf(System.currentTimeMillis())).append(",");
        corrections.append(correctKeyLabel).append(",");
        corrections.append(errorKeyLabel).append(";");

        if (Logger.isLoggable("DynamicKeyAreaUtil")) {
            Log.i("DynamicKeyAreaUtil",
                    String.format("dynamicCorrectHappened, originKeyLabel: %s, correctKeyLabel: %s.",
                            errorKeyLabel, correctKeyLabel));
        }
    }

    public static void commitCorrections() {
        // Trace: a commit after a correction sets pendingReset, and the next commit without a
        // correction clears it; either way the correction flag is reset for the next input.
        if (hasCorrection) {
            pendingReset = true;
        } else if (pendingReset) {
            resetPending();
        }

        clearCorrectionFlag();
    }

    public static void onKeyboardReset(KeyboardKey keyBoard) {
        resetPending();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void resetPending() {
        pendingReset = false;
    }

    public static void clearCorrectionFlag() {
        hasCorrection = false;
    }

    public static void refreshEnabled() {
        IdentityTask identityTask =
                (IdentityTask) ServiceManager.getService(ServiceType.SERVICE_LOG);

        // All three conditions must hold, and the locale match is exact, so a tag such as en_GB
        // leaves the feature disabled.
        enabled = BuildFlags.dynamicKeyEnabled
                && identityTask.isEnabledFor("dynamic_key")
                && "en_US".equals(SubtypeContainer.getInstance().getCurrentSubtype().getLocaleTag());
    }
}
