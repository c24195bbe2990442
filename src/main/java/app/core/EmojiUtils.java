package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;
import java.util.Locale;

/** Device facts the keyboard asks about: emoji support, screen, memory, network, ids. */
public final class EmojiUtils {
    /** An emoji of Unicode 6 (every device draws it) and one of Emoji 11 (newer fonts only). */
    private static final String BASIC_EMOJI = "\uD83D\uDE00";
    private static final String NEW_EMOJI = "\uD83E\uDD70";

    private EmojiUtils() {
    }

    // ---- emoji ----

    public static boolean isEmojiSupported() {
        return new Paint().hasGlyph(BASIC_EMOJI);
    }

    public static boolean isEmojiSupported(Context context) {
        return isEmojiSupported();
    }

    /** The system font holds the newer emoji too. */
    public static boolean hasBuiltInEmoji() {
        return new Paint().hasGlyph(NEW_EMOJI);
    }

    /** From Android 9 the system emoji are kept current, so they are preferred. */
    public static boolean prefersSystemEmoji() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /** The newer emoji categories are shown (Android 7 on). */
    public static boolean isExtendedLayout() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** Whether the text is one emoji (one code point, or a sequence the font draws as one glyph). */
    public static boolean isEmoji(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        int cp = text.codePointAt(0);
        int type = Character.getType(cp);
        boolean symbol = type == Character.OTHER_SYMBOL || type == Character.SURROGATE
                || (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF);
        return symbol && new Paint().hasGlyph(text);
    }

    /**
     * The device is online. The silent-push receiver hears the network changes and posts event 45
     * when this turns, on which the lists reload what failed to load.
     */
    public static boolean isEmojiActive(Context context) {
        return isNetworkAvailable(context);
    }

    /** This app's keyboard is enabled in the system settings. */
    public static boolean isEmojiEnabled(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> enabled = imm.getEnabledInputMethodList();
        for (InputMethodInfo info : enabled) {
            if (info.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** The country the locale rules are looked up by, lower case. */
    public static String getLocaleMap() {
        return ColorArrays.getCountryCode().toLowerCase(Locale.US);
    }

    // ---- screen ----

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** How far the view's top sits below the top of the screen. */
    public static int getViewInset(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    // ---- memory, network, ids ----

    /** Total memory in kilobytes. */
    public static long getTotalMemory() {
        Context context = com.bralerix.application.AppContext.getInstance().getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem >> 10;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** ConnectivityManager's type of the active network (0 mobile, 1 Wi-Fi...), -1 when none. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The advertising id kept when the install referrer was handled; empty when none. */
    public static String getStoredReferrer(Context context) {
        return StorageUtil.getString("pref_ga_id", "");
    }

    public static String getDeviceInfo() {
        return "Model = " + Build.MODEL + "\n"
                + "Brand = " + Build.BRAND + "\n"
                + "Android = " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")\n"
                + "Locale = " + Locale.getDefault();
    }
}
