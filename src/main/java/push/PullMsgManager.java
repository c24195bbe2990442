/*
 * Tracks, as "#"-joined StorageUtil strings, which push message ids were shown and which were
 * pulled, plus the time of the last showing. The shown list is cut to its latest 20 ids and the
 * pulled list to its latest 50. loadHistory reads the pulled list into memory once, and addHistory
 * then appends to it and rewrites the stored string. markShown joins the two lists by logging an
 * analytics event when a shown id is also in the pulled history. There is one instance, built on
 * first getInstance, and its constructor also builds the chain of clock tasks.
 */
package push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import ads.AnalyticsLogger;

import app.core.StorageUtil;

import app.debug.EventExtras;

import clock.EightClockTask;
import clock.SevenClockTask;
import clock.TenClockTask;

import com.bralerix.application.AppContext;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PullMsgManager {

    /**
     * Used only for the constructor's log line, where spaces are stripped so the day prints as
     * yyyyMMdd digits.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy MM dd");

    private final String timeKey = "push_msg_has_shown_time";
    private final String shownIdsKey = "push_msg_has_shown_ids";
    private final String historyKey = "pull_msg_history";
    /**
     * Pulled ids in the order added, null until loadHistory runs. Only the stored string is cut to
     * 50, so this list keeps every id added during the process.
     */
    private List historyIds;
    private final Object lock = new Object();

    private SevenClockTask clockTask;

    /**
     * Its body runs once per instance, and later calls return at once. The context is not used. An
     * empty or missing stored value gives an empty list.
     */
    private synchronized void loadHistory(Context context) {
        if (historyIds != null) {
            return;
        }

        String history = StorageUtil.getString(historyKey, "");
        if (TextUtils.isEmpty(history)) {
            historyIds = new ArrayList();
            return;
        }

        historyIds = new ArrayList();
        String[] savedIds = history.split("#");
        for (String id : savedIds) {
            historyIds.add(id);
        }
    }

    public boolean hasPulled(Context context, int pubId) {
        loadHistory(context);

        synchronized (lock) {
            for (String history : (List<String>)historyIds) {
                if (history == null) continue;

                // Ids are kept as decimal text, so pubId 42 matches the entry "42".
                if (history.equals("" + pubId)) {
                    return true;
                }
            }
        }

        return false;
    }

    private static abstract class SingletonHolder {
        private static PullMsgManager instance = new PullMsgManager();
    }

    private PullMsgManager() {
        Log.d("pull", "time:" + dayFormat.format(new Date()).replaceAll(" ", ""));
        initCache();
    }

    /**
     * Besides the membership test, this rewrites the stored list whenever it holds more than 20
     * ids, so a read can also write.
     */
    public boolean hasShown(Context context, int pubId) {
        String shownString = StorageUtil.getString(shownIdsKey, "");
        String[] ids = shownString.split("#");
        boolean shown = false;
        for (String id : ids) {
            if (id.equals("" + pubId)) {
                shown = true;
                break;
            }
        }

        // keep only the latest 20 shown ids
        if (ids.length > 20) {
            StringBuilder saveBuilder = new StringBuilder();
            // With 23 ids, i runs from 3 to 22, so the last 20 are kept and the three oldest are
            // dropped. The first kept id gets no leading "#".
            for (int i = ids.length - 20; i < ids.length; ++i) {
                if (i == ids.length - 20) {
                    saveBuilder.append(ids[i]);
                } else {
                    saveBuilder.append("#" + ids[i]);
                }
            }
            StorageUtil.putString(shownIdsKey, saveBuilder.toString());
        }

        return shown;
    }

    public static PullMsgManager getInstance() {
        return SingletonHolder.instance;
    }

    public void initCache() {
        clockTask = new SevenClockTask(AppContext.getInstance().getContext(),
                new EightClockTask(AppContext.getInstance().getContext(),
                        new TenClockTask(AppContext.getInstance().getContext(), null)));
    }

    /**
     * Appends without checking for duplicates, so an id shown twice is stored twice.
     */
    public void markShown(Context context, int pubId) {
        String shownString = StorageUtil.getString(shownIdsKey, "");
        if (TextUtils.isEmpty(shownString)) {
            shownString = "" + pubId;
        } else {
            shownString += "#" + pubId;
        }
        StorageUtil.putString(shownIdsKey, shownString);

        if (hasPulled(context, pubId)) {
            EventExtras.ExtraBundle extras = new EventExtras.ExtraBundle();
            extras.putString("pubId", "" + pubId);
            AnalyticsLogger.getInstance().logEventWithBundle("pull_msg_show", extras.getBundle(),2);
        }
    }

    public void saveShownTime(Context context) {
        StorageUtil.putLong(timeKey, System.currentTimeMillis());
    }

    /**
     * Ids of zero or below are ignored. The append and the join happen under lock, and the write
     * to StorageUtil happens after it.
     */
    public void addHistory(Context context, int pubId) {
        if (pubId <= 0) return;

        loadHistory(context);

        StringBuilder builder = new StringBuilder();

        synchronized (lock) {
            historyIds.add("" + pubId);

            // keep only the latest 50 pulled ids
            int start = 0;
            if (historyIds.size() > 50) {
                // With 51 ids, start is 1, and entries 1 to 50 are written.
                start = historyIds.size() - 50;
            }

            for (int i = start; i < historyIds.size(); ++i) {
                if (i == start) {
                    builder.append((String)historyIds.get(i));
                } else {
                    builder.append("#" + (String) historyIds.get(i));
                }
            }
        }

        StorageUtil.putString(historyKey, builder.toString());
    }

}
