/*
 * Process-wide singleton that asks a server for newer dictionaries and queues their downloads.
 * syncLanguageDicts gathers locales on a background worker and calls fetchDictInfoThrottled for
 * each. fetchDictInfo builds a request from the installed dictionary version and posts it to the
 * app handler, where fetchDictInfoInternal applies a per-URL Cache-Control max-age gate before
 * sending. A newer version goes to the caller's DictFetchCallback or, with no callback, to
 * startDownload, which adds listeners to a download task and enqueues it. Separate 8-hour windows
 * with counters limit fetches and automatic downloads.
 */
package dict.download;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.api.NetworkModule;
import app.core.Logger;
import app.dictionary.DictionaryFileHelper;
import app.dictionary.DictionaryInfoHelper;
import app.model.DownloadListener;
import app.model.DownloadManager;
import app.model.DownloadTask;
import engine.EngineManager;
import app.keyboard.prefs.IdentityTask;
import services.ServiceManager;
import services.ServiceType;

import com.zalrara.modulesystem.workman.WorkMan;
import com.zalrara.modulesystem.workman.WorkMode;
import com.bralerix.application.AppContext;
import com.bralerix.model.app.DictDownloadData;
import com.bralerix.model.app.DictDownloadInfo;
import com.bralerix.model.app.DictLocalInfo;
import com.bralerix.model.app.ResultData;

import config.BuildFlags;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import imeutils.DefaultLocales;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DictDownloadManager {

    /**
     * onFetchSuccess fires only for a newer version marked for download. onFetchFailed gets 0 when
     * the cache gate skipped the request or nothing newer is offered, and 1 on a network failure
     * or an empty response.
     */
    public interface DictFetchCallback {
        void onFetchSuccess(DictDownloadData data);
        void onFetchFailed(int errCode);
    }

    private static DictDownloadManager instance = new DictDownloadManager();

    /**
     * Failed or error responses in the current fetch window; above 3, fetchDictInfoThrottled skips
     * requests until the window resets.
     */
    private int fetchCount = 0;
    private long lastFetchTime = 0;
    /**
     * Both maps are keyed by the full request URL. One holds the time each URL was last sent, the
     * other the max-age in milliseconds from its last parsed Cache-Control header. A request is
     * skipped only when both entries exist and that age has not yet passed.
     */
    private Map urlTimestamps = new HashMap();
    private Map cacheMaxAge = new HashMap();
    /**
     * Download failures reported by DictDownloadCallback since lastLogTime.
     */
    private int logCount = 0;
    private long lastLogTime = 0;
    private long lastSyncTime = 0;

    public static DictDownloadManager getInstance() {
        return instance;
    }

    public void incrementLogCount() {
        ++logCount;
    }

    private synchronized void incrementFetchCount() {
        ++fetchCount;
    }

    /**
     * Fetches dictionary info for the enabled subtype locales and the added locales.
     */
    public void syncLanguageDicts() {
        // At most once every 8 hours.
        if (Math.abs(System.currentTimeMillis() - lastSyncTime) <= 28800000L) {
            return;
        } else {
            // The stamp is taken before any work runs, so a sync whose fetches all fail still
            // blocks the next one for 8 hours. Math.abs also counts a clock set back by less than
            // 8 hours as recent.
            lastSyncTime = System.currentTimeMillis();
        }

        WorkMan.getInstance().obtain(Void.class).submit(WorkMode.BigIO(), new WorkMan.WorkSubmitCallback() {
            public void doWork(Class ignore) {
                Set<String> langs = new HashSet<>();
                // Subtype locales are read only after the container is initialized; added locales
                // below are read either way.
                if (SubtypeContainer.isInitialized()) {
                    List<ImeSubtype> enabledSubtypes =
                            SubtypeContainer.getInstance().getActiveSubtypes();
                    for (ImeSubtype subtype : enabledSubtypes) {
                        if (subtype.getLocaleTag() != null) {
                            langs.add(subtype.getLocaleTag());
                            // When the compatible subtype is a different object, its locale tag is
                            // added as well.
                            ImeSubtype compatible = SubtypeContainer.getInstance().toCompatibleSubtype(subtype);
                            if (compatible != subtype) {
                                if (!BuildFlags.DEBUG) {
                                    Log.e("DictDownload", "langs enabledSubtypeLocale = " + compatible.getLocaleTag());
                                }
                                langs.add(compatible.getLocaleTag());
                            }
                        }
                    }
                }

                List<String> addLocales = SubtypeContainer.getInstance().getAddedLocales();
                for (String locale: addLocales) {
                    langs.add(locale);
                    if (!BuildFlags.DEBUG) {
                        Log.e("DictDownload", "langs added = " + locale);
                    }
                }
                if (!BuildFlags.DEBUG) {
                    Log.e("DictDownload", "langs = " + langs);
                }
                // The set has already removed duplicates. Each locale gets two throttled fetches
                // with dict type 0: one for the engine type mapped from the language and one for
                // engine type 9.
                for (String locale : langs) {
                    fetchDictInfoThrottled(EngineManager.getEngineTypeForLanguage(locale),
                            0, locale);
                    fetchDictInfoThrottled(9,
                            0, locale);
                }
            }

            @Override
            public void done(Object result) {
                doWork((Class) result);
            }
        });
    }

    /**
     * Starts a new window once 8 hours have passed since the last window start, resetting the
     * count. Inside a window, calls stop once fetchCount exceeds 3. Example: a window starts at
     * t=0 and four failed responses raise fetchCount to 4. A call at 2 hours then returns early,
     * while one at 9 hours resets the count to 0 and proceeds.
     */
    public void fetchDictInfoThrottled(int engineType, int dictType, String locale) {
        long curTime = System.currentTimeMillis();
        synchronized (this) {
            if (curTime - lastFetchTime >= 28800000L) {
                lastFetchTime = curTime;
                fetchCount = 0;
            } else if (fetchCount > 3){
                return;
            }
        }
        fetchDictInfo(engineType, dictType, locale, null);
    }

    public void startDownload(DictDownloadData dictItem, DownloadListener[] listeners) {
        startDownloadInternal(dictItem, listeners, false);
    }

    /**
     * Only calls with a null listener array are dropped by the log-count limit. An empty array is
     * let through yet still gets the default DictDownloadCallback. With ignoreLogCounter true, the
     * window is neither checked nor reset.
     */
    public void startDownloadInternal(DictDownloadData dictItem, DownloadListener[] listeners, boolean ignoreLogCounter) {
        if (!ignoreLogCounter) {
            long curTime = System.currentTimeMillis();
            if (curTime - lastLogTime >= 28800000L) {
                lastLogTime = curTime;
                logCount = 0;
            } else if (logCount > 3 && listeners == null){
                return;
            }
        }
        DictDownloadInfo dictInfo  = dictItem.dictInfo;
        DownloadTask task = DownloadManager.getInstance().findTask(dictInfo.downloadUrl);
        // An existing task for this URL in status 2 makes the call a no-op, so no listeners are
        // added and nothing is enqueued again.
        if (task != null && task.getInfo().getStatus() == 2) {
            return;
        }
        String filePath = DictionaryFileHelper.getDictArchivePath(AppContext.getInstance().getContext(), dictItem);
        task = DownloadManager.getInstance().getOrCreateTask(dictInfo.downloadUrl, filePath);
        if (listeners != null && listeners.length != 0) {
            for (DownloadListener listener : listeners) {
                task.addListener(listener);
            }
        } else {
            // The default callback unzips the archive and logs analytics when the download
            // completes.
            task.addListener(new DictDownloadCallback(dictItem));
        }
        DownloadManager.getInstance().enqueue(task);
    }

    public void fetchDictInfo(int engineType, int dictType, String locale, final DictFetchCallback callback) {
        if (Logger.isLoggable("DictDownload")) {
            String formatString = "fetchDictInfo : engine type : %d , dict type is %d, locale is %s ";
            Log.v("DictDownload", String.format(formatString, engineType, dictType, locale));
        }

        String logicLocale = locale;
        IdentityTask logService = (IdentityTask)
                ServiceManager.getService(ServiceType.SERVICE_LOG);
        // 1 when the log service enables the ab_dictionary flag; sent as a request parameter.
        final int abTest = logService.isEnabledFor("ab_dictionary") ? 1 : 0;
        int engineVer = EngineManager.getEngineVersion(engineType);

        // With no installed dictionary, the request carries version 0, the requested locale as the
        // logical locale, and source id 0.
        DictLocalInfo dictInfo = DictionaryInfoHelper.getDictionaryInfo(AppContext.getInstance().getContext(),
                engineType, dictType, DefaultLocales.fromString(locale));
        int dictVer = 0;
        int sourceId = 0;
        if (dictInfo != null) {
            Logger.debug("DictDownload", dictInfo.toString());
            dictVer = dictInfo.version;
            logicLocale = dictInfo.usingLocale;
            sourceId = dictInfo.isABTestDict;
        }

        final Call call = NetworkModule.INSTANCE.getApiService().downloadDict(locale, logicLocale, dictVer, 
                engineType, engineVer, dictType, abTest, sourceId, 1);
        final int finalDictVer = dictVer;

        Handler handler = AppContext.getInstance().getHandler();
        // The cache check and the send run on the app handler rather than on the calling thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                fetchDictInfoInternal(call, callback, finalDictVer);
            }

        });

    }

    /**
     * Example: an earlier response set max-age 3600, stored as 3600000 ms. The same URL repeated
     * 10 minutes later gives 600000 < 3600000, so the callback gets onFetchFailed(0) and nothing
     * is sent. The send time is recorded before the result is known.
     */
    private void fetchDictInfoInternal(final Call call, final DictFetchCallback callback, final int dictVersion) {
        String url = call.request().url().toString();
        long curTime = System.currentTimeMillis();
        if (urlTimestamps.containsKey(url) && cacheMaxAge.containsKey(url)) {
            Long str = (Long) urlTimestamps.get(url);
            if (str != null && (curTime - str < (Long) cacheMaxAge.get(url))) {
                if (callback != null) {
                    callback.onFetchFailed(0);
                }
                return;
            }
        }
        urlTimestamps.put(url, curTime);

        if (!BuildFlags.DEBUG) {
            Log.e("DictDownload", "url: " + call.request().url().toString());
        }
        call.enqueue(new Callback<ResultData>() {
            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {
                if (callback != null) {
                    callback.onFetchFailed(1);
                }
            }

            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                if (response == null || response.body() == null) {
                    incrementFetchCount();
                    if (callback != null) {
                        callback.onFetchFailed(1);
                    }
                } else {
                    // A nonzero server error code counts toward the fetch limit, but the body data
                    // is still examined.
                    if (response.body().errorCode != 0) {
                        incrementFetchCount();
                    }
                    DictDownloadData dictItem = (DictDownloadData) response.body().data;
                    // Requires needDown 1 and a server version strictly above the local one. For
                    // example, local 3 with server 4 passes, while server 3 does not.
                    if (dictItem != null && dictItem.needDown == 1 && dictItem.dictInfo != null
                            && dictItem.dictInfo.version > dictVersion) {

                        if (!BuildFlags.DEBUG) {
                            final String formatLog = " fetchDictInfoInternal %s %s %s %s";
                            Log.v("DictDownload", String.format(formatLog, dictItem.toDownLocale, dictItem.dictInfo.engineType,
                                    dictItem.dictInfo.dictType, dictItem.dictInfo.downloadUrl));
                        }

                        // Both callback paths return before the Cache-Control parsing, so a
                        // max-age is stored only for fetches without a callback.
                        if (callback != null) {
                            callback.onFetchSuccess(dictItem);
                            return;
                        }
                        startDownload(dictItem, null);
                    } else if (callback != null){
                        callback.onFetchFailed(0);
                        return;
                    }
                    // Only the first comma-separated directive is read, and only the part after
                    // '='. For example, 'max-age=600, public' stores 600000 ms, while 'public,
                    // max-age=600' stores nothing. A non-numeric value is swallowed by the catch.
                    try {
                        String cache_control  = response.headers().get("Cache-Control");
                        if (!TextUtils.isEmpty(cache_control)) {
                            String[] kvs = cache_control.split(",");
                            String max_age = kvs[0];
                            if (!TextUtils.isEmpty(max_age)) {
                                String[] ages = max_age.split("=");
                                if (ages.length > 1) {
                                    String age = ages[1].trim();
                                    long max_age_miliseconds = Long.parseLong(age) * 1000L;
                                    cacheMaxAge.put(call.request().url().toString(), max_age_miliseconds);
                                }
                            }
                        }
                    } catch (Exception exception) {

                    }
                }
            }

        });
    }

}
