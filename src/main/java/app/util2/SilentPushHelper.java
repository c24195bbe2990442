/*
 * Chooses the title, body and icon for a silent push from a rotating index, 0 to 5, kept in
 * storage, and stores push counters and the last app use time. getResIndex reads the stored index
 * once and caches it. advanceResIndex writes the next value and drops the cache, so the next read
 * reloads it. Each text getter formats a string resource, some of them with labels from
 * CodesArrayParser.
 */
package app.util2;

import android.content.Context;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.core.StorageUtil;
import app.view.CodesArrayParser;

public class SilentPushHelper {
    /**
     * -1 marks the cache as empty; stored values start at 0.
     */
    private static int cachedResIndex = -1;

    private static void resetCache() {
        cachedResIndex = -1;
    }

    public static int getResIndex(Context context) {
        if (cachedResIndex == -1) {
            cachedResIndex = StorageUtil.getInt("sp_last_res_index", 0);
        }
        return cachedResIndex;
    }

    public static void advanceResIndex(Context context) {
        // Wraps around: index 5 becomes (5 + 1) % 6 = 0.
        StorageUtil.putInt("sp_last_res_index", (getResIndex(context) + 1) % 6);
        // Without clearing, getResIndex would keep returning the old cached index.
        resetCache();
    }

    public static int getPushCount(Context context) {
        return StorageUtil.getInt("sp_push_count", 0);
    }

    public static void setPushCount(Context context, int i) {
        StorageUtil.putInt("sp_push_count", i);
    }

    public static int getNoClickCount(Context context) {
        return StorageUtil.getInt("sp_push_no_click_count", 0);
    }

    public static void setNoClickCount(Context context, int i) {
        StorageUtil.putInt("sp_push_no_click_count", i);
    }

    public static long getLastUsedTime(Context context) {
        return StorageUtil.getLong("app_last_used_time", 0L);
    }

    public static void saveLastUsedTime(Context context) {
        StorageUtil.putLong("app_last_used_time", System.currentTimeMillis());
    }

    public static String getTitle(Context context) {
        // The default branch covers index 0 and any stored value outside 1 to 5.
        switch (getResIndex(context)) {
            case 1:
                return context.getString(R.string.silent_push_title_index_1);
            case 2:
                // Passes a hex code string to CodesArrayParser.parseLabel and inserts the
                // resulting label into the resource's format.
                String parseLabel = CodesArrayParser.parseLabel("1f60a", -1);
                return context.getString(R.string.silent_push_title_index_2, parseLabel);
            case 3:
                return context.getString(R.string.silent_push_title_index_3);
            case 4:
                String parseLabel2 = CodesArrayParser.parseLabel("1f4a6", -1);
                String parseLabel3 = CodesArrayParser.parseLabel("1f4a6", -1);
                // The same label fills both format arguments.
                return context.getString(R.string.silent_push_title_index_4, parseLabel2, parseLabel3);
            case 5:
                return context.getString(R.string.silent_push_title_index_5);
            default:
                String parseLabel4 = CodesArrayParser.parseLabel("1f388", -1);
                return context.getString(R.string.silent_push_title_index_0, parseLabel4);
        }
    }

    public static String getContent(Context context) {
        switch (getResIndex(context)) {
            case 1:
                return context.getString(R.string.silent_push_content_index_1);
            case 2:
                return context.getString(R.string.silent_push_content_index_2);
            case 3:
                return context.getString(R.string.silent_push_content_index_3);
            case 4:
                return context.getString(R.string.silent_push_content_index_4);
            case 5:
                return context.getString(R.string.silent_push_content_index_5);
            default:
                String parseLabel = CodesArrayParser.parseLabel("2728", -1);
                return context.getString(R.string.silent_push_content_index_0, parseLabel);
        }
    }

    // Index 2 uses the icon passed in by the caller
    public static int getIcon(Context context, int i) {
        switch (getResIndex(context)) {
            case 1:
                return R.drawable.silent_push_icon_index_1;
            case 2:
                // Returns the caller's icon unchanged for this index.
                return i;
            case 3:
                return R.drawable.silent_push_icon_index_3;
            case 4:
                return R.drawable.silent_push_icon_index_4;
            case 5:
                return R.drawable.silent_push_icon_index_5;
            default:
                return R.drawable.silent_push_icon_index_0;
        }
    }
}
