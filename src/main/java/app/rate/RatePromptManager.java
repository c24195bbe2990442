/*
 * Decides when to open the rate screen and records each showing through StorageUtil keys.
 * onWindowHidden runs the keyboard path: it calls shouldShowRatePopup and, on success, stores the
 * show count, both show times and today's date before launching, so later checks see them.
 * showRateIfNeeded runs the in-app path through shouldShowDiyRate and the rate_diy_show_count key.
 * The rate_popup flag set by markRatePopupShown blocks both paths.
 */
package app.rate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.ui.RateActivity;

import inputtype.InputTypeUtils;

import app.core.ColorArrays;
import app.core.DateUtils;
import app.core.StorageUtil;

import app.config.AdBlockBilling;

import app.util2.ActivityStack;

import config.BuildFlags;

public class RatePromptManager {

    /**
     * Compared with the whole EditorInfo.inputType by equality; any exact match suppresses the
     * keyboard prompt.
     */
    public static final int[] inputTypeBlacklist = new int[] {
            33, 129, 17, 145, 209, 225, 8194, 18, 2, 4, 20, 4098, 3, 36
    };
    private final String showCountKey = "rate_activity_show_count";
    private final String keyboardShownKey = "keyboard_has_show";

    private static volatile RatePromptManager instance;

    /**
     * Double-checked locking: the inner null check stops two threads that both saw null from each
     * creating an instance.
     */
    public static RatePromptManager getInstance() {
        if (instance == null) {
            synchronized (RatePromptManager.class) {
                if (instance == null)
                    instance = new RatePromptManager();
            }
        }
        return instance;
    }


    private boolean isOneDayPassed(long showTime) {
        // 86400000 ms is 24 hours, so a showTime of 0 always passes.
        return (System.currentTimeMillis() - showTime > 86400000L);
    }

    public static void markRatePopupShown(Context context) {
        StorageUtil.putBoolean("rate_popup", true);
    }

    /**
     * Returns false at the first failing check. The checks run in this order: region, ad blocking,
     * the rate_popup flag, then the current editor (absent, one of two listed packages, a
     * blacklisted input type or IME action 3), then the five-show cap, today's date and the time
     * gaps.
     */
    public boolean shouldShowRatePopup(Context context) {
        String countryCode = ColorArrays.getCountryCode();
        if ("ID".equals(countryCode)
                || "US".equals(countryCode)
                || "PH".equals(countryCode)
                || "IN".equals(countryCode)) {
            return false;
        }
        if (AdBlockBilling.isAdBlockEnabled()) {
            return false;
        }
        boolean hasShown = StorageUtil.getBoolean("rate_popup");
        if (hasShown) {
            return false;
        }
        EditorInfo editorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
        if (editorInfo == null) {
            return false;
        }
        if ("com.wallpapers.ai.live.icons.themes.keyboards".equals(editorInfo.packageName) || "com.android.vending".equals(editorInfo.packageName)) {
            return false;
        }
        for (int i = 0; i < inputTypeBlacklist.length; i++) {
            if (inputTypeBlacklist[i] == editorInfo.inputType) {
                return false;
            }
        }
        int action = InputTypeUtils.getImeAction(editorInfo);
        if (3 == action) {
            return false;
        }

        int activityShowCount = StorageUtil.getInt("rate_activity_show_count", 0);
        if (activityShowCount >= 5) {
            return false;
        }

        String diyShowDate = StorageUtil.getString("rate_show_date", "");
        if (!TextUtils.isEmpty(diyShowDate)) {
            if (diyShowDate.equals(DateUtils.getCurrentDate())) {
                return false;
            }
        }
        long diyUsedTime = StorageUtil.getLong("rate_last_show_time");
        long activityShowDate = StorageUtil.getLong("rate_activity_show_time", 0);
        // Needs 172800000 ms (48 hours) since the last keyboard showing plus a day since
        // rate_last_show_time. onWindowHidden writes both keys with one time, so the 48-hour gap
        // decides. A showing 30 hours ago gives 108000000 and returns false.
        long diffTime = System.currentTimeMillis() - activityShowDate;
        return diffTime >= 172800000L && isOneDayPassed(diyUsedTime);
    }

    public boolean shouldShowDiyRate(Context context) {
        if (context == null) {
            return false;
        }

        String cc = ColorArrays.getCountryCode();
        boolean isInCcList = "ID".equals(cc)
                || "US".equals(cc)
                || "MX".equals(cc)
                || "EC".equals(cc)
                || "BO".equals(cc)
                || "PH".equals(cc)
                || "CO".equals(cc)
                || "BR".equals(cc)
                || "MY".equals(cc)
                || "VN".equals(cc);
        if (BuildFlags.regionLimited && !isInCcList) {
            return false;
        }

        int diyShowCount = StorageUtil.getInt("rate_diy_show_count", 0);
        // Only a count of exactly 1, written by showRateIfNeeded, gets past here; 2 is written
        // below when the stored show date is today.
        if (diyShowCount == 0 || diyShowCount > 1) {
            return false;
        }

        String diyShowDate = StorageUtil.getString("rate_show_date", "");
        if (!TextUtils.isEmpty(diyShowDate)) {
            if (diyShowDate.equals(DateUtils.getCurrentDate())) {
                // 每天只弹一次
                StorageUtil.putInt("rate_diy_show_count", 2);
                return false;
            }
        }

        return true;
    }

    /**
     * Called when the keyboard window hides: when the editor just used and the stored counts allow
     * it, the rate screen opens, and its show count, time and date are stored for the next checks.
     */
    public void onWindowHidden(Context context) {
        // Runs before any check, so every hide sets the flag, even with a null context.
        markKeyboardShown(context);
        if (context == null || !shouldShowRatePopup(context)) {
            return;
        }
        long now = System.currentTimeMillis();
        // Stored before startActivity, so a hide arriving while the screen opens already fails the
        // cap, date and time checks.
        StorageUtil.putInt(showCountKey, StorageUtil.getInt(showCountKey, 0) + 1);
        StorageUtil.putLong("rate_activity_show_time", now);
        StorageUtil.putLong("rate_last_show_time", now);
        StorageUtil.putString("rate_show_date", DateUtils.getCurrentDate());
        Intent intent = new Intent(context, RateActivity.class);
        // Android requires this flag when an activity is started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("source_from", "kb");
        context.startActivity(intent);
    }

    public void markKeyboardShown(Context context) {
        StorageUtil.putBoolean(keyboardShownKey, true);
    }

    public void openRateActivity() {
        Activity activity = ActivityStack.getFirstActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, RateActivity.class);
        intent.putExtra("source_from", "app_wallpaper");
        activity.startActivity(intent);
    }

    /**
     * 弹Diy的Rate
     */
    public boolean showRateIfNeeded() {
        Activity activity = ActivityStack.getFirstActivity();
        if (activity == null) {
            return false;
        }
        // From a fresh state, count 0 makes shouldShowDiyRate false, so the screen launches and
        // count becomes 1. On a later call with count 1, shouldShowDiyRate returns true unless
        // rate_show_date is today. In that case it writes 2 and returns false, and this method
        // launches again and writes 1.
        boolean shouldShowDiy = shouldShowDiyRate(activity);
        if (shouldShowDiy) {
            return false;
        }
        boolean hasShownRatePopup = StorageUtil.getBoolean("rate_popup");
        if (hasShownRatePopup) {
            return false;
        }
        StorageUtil.putInt("rate_diy_show_count", 1);
        Intent intent = new Intent(activity, RateActivity.class);
        intent.putExtra("source", true);
        intent.putExtra("source_from", "app_kb");
        activity.startActivity(intent);
        return true;
    }
}
