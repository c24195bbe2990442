/*
 * Keeps the input method's sticker groups in a JSON file in app storage and edits that file by
 * group key: each file edit reads the whole list through queryAll2, changes it in memory and
 * writes it back through saveAll2, holding one shared lock so these read-modify-write steps do not
 * interleave. Groups also come from a remote sticker series endpoint and from defaults bundled as
 * a raw resource, and their images can be preloaded. Timers persisted in preferences limit the
 * background refresh of the in-memory groups to once per interval. Two AsyncTask helpers run
 * saving and loading off the main thread and report back through weakly held listeners.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatImageView;

import app.api.ApiCallback;
import app.api.NetworkModule;
import app.core.ColorArrays;
import app.core.DensityUtils;
import app.core.FileUtils;
import app.core.HashUtil;
import app.core.Logger;
import app.core.StorageUtil;
import app.effect2.KeyboardUtils;
import app.panel.PanelType;

import com.android.inputmethod.latin.LanguageSettings;
import com.android.inputmethod.latin.LatinIME;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zalrara.modulesystem.workman.WorkMan;
import com.zalrara.modulesystem.workman.WorkMode;
import com.bralerix.application.AppContext;
import com.bralerix.model.Sticker2;
import com.bralerix.model.Sticker2.StickerGroup;
import com.bralerix.model.Sticker2.Stickers;
import com.bralerix.model.app.ResultData;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.io.FileSystem;
import retrofit2.Response;
import kotlin.collections.CollectionsKt;

/**
 * Used as a process-wide singleton through getInstance; the constructor also opens a disk cache in
 * the app cache directory.
 */
public class StickerManager {
    private static StickerManager instance;
    /**
     * Static, so each construction adds the same entry again, which the set keeps only once.
     */
    public static final HashSet<String> markers = new HashSet<>(2);

    /**
     * Set by recordInputField and read by isRecentInputField to tell whether the current editor
     * field is the one recorded within the last five seconds.
     */
    private long lastInputTime;
    private long lastFieldId;

    /**
     * In-memory groups, separate from the file; filled by replaceGroups and read by
     * syncPendingGroups for the periodic remote refresh.
     */
    private final List<Sticker2.StickerGroup> groups;
    /**
     * Guards the groups list and every read-modify-write of the local info file; Java monitors are
     * reentrant, so a method holding it can call queryAll2 and saveAll2, which take it again.
     */
    private final Object lock = new Object();

    private DiskLruCache cache;

    private boolean enabled = true;

    /**
     * updateTimer gates the remote refresh in syncPendingGroups, while reportTimer is restamped
     * there whenever it has expired.
     */
    private final PrefTimer updateTimer;
    private final PrefTimer reportTimer;

    public boolean needsRefresh = false;

    public StickerManager() {
        Logger.log("xthkb", "Sticker2Manager()");
        initMarkers();
        groups = new ArrayList<>();
        updateTimer = new PrefTimer(PRE_KEY_STICKER2_UPDATE_STATUS);
        reportTimer = new PrefTimer(PRE_KEY_STICKER2_SETTING_LOG_REPORT);

        // Max size is 50 * 1024 * 1024 = 52,428,800 bytes; app version 1 and value count 1 mean
        // each entry holds a single stream.
        cache = new DiskLruCache(FileSystem.SYSTEM, FileUtils.getCacheDirectory(AppContext.getInstance().getContext()), 1, 1, 50 * 1024 * 1024, TaskRunner.INSTANCE);
    }

    /**
     * Double-checked creation: the unlocked null test skips the class monitor once the instance
     * exists, and the second test inside it stops two threads that both passed the first from each
     * building an instance.
     */
    public static StickerManager getInstance() {
        if (instance == null) {
            synchronized (StickerManager.class) {
                if (instance == null) {
                    instance = new StickerManager();

                }
            }
        }
        return instance;
    }

    private static void initMarkers() {
        markers.add("1");
    }


    /**
     * True only when an editor is attached, recordInputField ran less than 5000 ms ago and the
     * field id matches; a record at t=10,000 passes a check at t=14,999 on the same field but
     * fails at t=15,000.
     */
    private boolean isRecentInputField() {
        final EditorInfo editorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
        if (editorInfo == null) return false;
        return (System.currentTimeMillis() - lastInputTime) < 5000 && lastFieldId == editorInfo.fieldId;
    }

    /**
     * Only the in-memory list changes; the file on disk is left alone.
     */
    public void replaceGroups(List<Sticker2.StickerGroup> stickerGroups) {
        synchronized (lock) {
            groups.clear();
            groups.addAll(stickerGroups);
        }
    }

    /**
     * Persisted in preferences and read back by getUnreadStickersCount, which treats a missing
     * value as 0.
     */
    public void setUnreadStickersCount(int options) {
        StorageUtil.putInt(PREF_KEY_STICKER2_UNREAD_STICKERS_COUNT, options);
    }

    public void setUnreadLastUpdateId(int options) {
        StorageUtil.putInt(PREF_KEY_STICKER2_UNREAD_STICKERS_LAST_UPDATE_ID, options);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Replaces the first stored group with the same key and rewrites the file; when no key matches
     * the list is written back unchanged, so this never adds a group. Returns false for a null
     * group, otherwise saveAll2's result.
     */
    public boolean updateGroup(Context context, StickerGroup stickerGroup) {
        if (stickerGroup == null) {
            return false;
        }
        synchronized (lock) {
            if (Logger.isLoggable(TAG)) {
                Log.v(TAG, "update->stickerGroup." + stickerGroup.key);
            }
            // Elapsed realtime is used for the cost log because it does not jump when the wall
            // clock is changed.
            final long t = SystemClock.elapsedRealtime();
            List<StickerGroup> stickerGroupList = queryAll2(context);
            for (int i = 0, size = stickerGroupList.size(); i < size; i++) {
                StickerGroup targetGroup = stickerGroupList.get(i);
                if (TextUtils.equals(targetGroup.key, stickerGroup.key)) {
                    stickerGroupList.set(i, stickerGroup);
                    break;
                }
            }
            long cost = SystemClock.elapsedRealtime() - t;
            if (Logger.isLoggable(TAG)) {
                Log.v(TAG, String.format("update->done.%1$s cost %2$sms", stickerGroup.key, cost));
            }
            return saveAll2(context, stickerGroupList);
        }
    }

    /**
     * The time is refreshed on every call, but the field id only when an editor exists, so with no
     * editor the old id gets paired with the new time.
     */
    public void recordInputField() {
        final EditorInfo editorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
        lastInputTime = System.currentTimeMillis();
        if (editorInfo != null) {
            lastFieldId = editorInfo.fieldId;
        }
    }

    public boolean enable() {
        enabled = true;
        return true;
    }

    /**
     * Merges by key with the incoming groups winning: each stored group whose key appears in
     * stickerGroups is dropped, then all incoming groups are appended after the survivors, so
     * stored [A,B,C] plus incoming [B',D] gives [A,C,B',D].
     */
    @SuppressWarnings("SameParameterValue")
    public boolean saveGroups(Context context, List<StickerGroup> stickerGroups) {
        synchronized (lock) {
            if (Logger.isLoggable(TAG)) {
                Log.v(TAG, "save->stickerGroups." + stickerGroups.size());
            }
            final long t = SystemClock.elapsedRealtime();

            int existsWhichSize;
            List<StickerGroup> existsGroups = queryAll2(context);
            // Walks backwards so that removing index i does not shift the indices still to be
            // visited.
            for (int i = (existsWhichSize = existsGroups.size()) - 1, size = stickerGroups.size(); i >= 0; i--) {
                StickerGroup targetGroup = existsGroups.get(i);
                for (int j = 0; j < size; j++) {
                    if (TextUtils.equals(targetGroup.key, stickerGroups.get(j).key)) {
                        existsGroups.remove(i);
                        break;
                    }
                }
            }
            existsGroups.addAll(stickerGroups);
            boolean success = saveAll2(context, existsGroups);

            if (Logger.isLoggable(TAG)) {
                Log.v(TAG, String.format("save->stickerGroup.%1$s, cost %2$s", stickerGroups.size(), SystemClock.elapsedRealtime() - t));
            }
            return success;
        }

    }

    /**
     * Parses the JSON bundled as a raw resource; if opening or parsing throws, the exception is
     * reported and null is returned, and the stream is closed in every case.
     */
    public static List<Sticker2.StickerGroup> loadDefaultGroups() {
        InputStream inputStream = null;
        try {
            inputStream = AppContext.getInstance().getContext().getResources().openRawResource(R.raw.default_stickers);
            final List<Sticker2.StickerGroup> result = LoganSquare.parseList(inputStream, Sticker2.StickerGroup.class);
            // The message, a line per group, is built inside a lambda handed to Logger.logLazy
            // rather than before the call.
            Logger.logLazy("Sticker2", ()-> {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("get sticker2group list from R.raw.default_stickers");
                for (Sticker2.StickerGroup sticker2Group : result) {
                    stringBuilder.append(sticker2Group.toString());
                    stringBuilder.append("\n");
                }
                return stringBuilder.toString();
             });
            return result;
        } catch (Exception e) {
            Logger.reportException(e, false);
        } finally {
            FileUtils.closeQuietly(inputStream);
        }
        return null;

    }

    /**
     * Starts background loads for each sticker's static and animated WebP URL without a target
     * view; DiskCacheStrategy.DATA keeps the downloaded source bytes in Glide's disk cache.
     */
    public void preloadImages(StickerGroup targetGroup) {
        if (targetGroup == null) {
            return;
        }
        if (targetGroup.stickers == null || targetGroup.stickers.isEmpty()) {
            return;
        }
        // Iterates a copy of the sticker list rather than the group's own list.
        @SuppressWarnings("ConstantConditions") final List<Sticker2> stickerList = new ArrayList<>(targetGroup.stickers);
        for (Sticker2 sticker : stickerList) {
            final String imageUrl = sticker.image == null ? null : sticker.image.url;
            if (!TextUtils.isEmpty(imageUrl)) {
                //noinspection ResultOfMethodCallIgnored
                Glide.with(AppContext.getInstance().getContext()).load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.DATA).preload();
            }
            final String webpUrl = sticker.im_webp == null ? null : sticker.im_webp.url;
            if (!TextUtils.isEmpty(webpUrl)) {
                // optionalTransform applies only when the result decodes as a WebpDrawable,
                // wrapping CenterCrop so each animated frame is cropped the same way.
                Glide.with(AppContext.getInstance().getContext()).load(webpUrl)
                        .diskCacheStrategy(DiskCacheStrategy.DATA).
                        optionalTransform(WebpDrawable.class,
                                new WebpDrawableTransformation(new CenterCrop()))
                        .preload();
            }
        }
    }

    /**
     * Returns 1 if a group with the key was found and dropped, else 0; at most one match is
     * removed, and the file is rewritten either way without checking saveAll2's result.
     */
    public int removeGroup(Context context, String stickerGroupKey) {
        synchronized (lock) {
            List<StickerGroup> stickerGroups = queryAll2(context);
            int removed = 0;
            for (int i = stickerGroups.size() - 1; i >= 0; i--) {
                StickerGroup targetGroup = stickerGroups.get(i);
                if (TextUtils.equals(targetGroup.key, stickerGroupKey)) {
                    stickerGroups.remove(i);
                    removed = 1;
                    break;
                }
            }
            saveAll2(context, stickerGroups);
            return removed;
        }
    }

    /**
     * Checks the same file that queryAll2 reads and saveAll2 replaces, under the same lock.
     */
    public boolean hasLocalFile(Context context) {
        synchronized (lock) {
            return FileUtils.exists(FileUtils.getFile(
                    context,
                    LOCAL_INFO_FILE_NAME));
        }

    }

    /**
     * Blocking Retrofit execute(), so it cannot run on the main thread; the request carries the
     * group key and the current language code. Returns the group that getTargetStickerGroup(0)
     * picks from the response, or null on an unsuccessful status, missing data or an IOException.
     */
    public Sticker2.StickerGroup fetchGroupRemote(String groupKey) {
        final long t = SystemClock.elapsedRealtime();
        final retrofit2.Call<ResultData<Sticker2.Stickers>> call;
        call = NetworkModule.INSTANCE.getApiService().getStickerSeries(groupKey, LanguageSettings.getInstance().getLocale().getLanguage());
        try {
            Response<ResultData<Sticker2.Stickers>> response = call.execute();
            if (response.isSuccessful()) {
                ResultData<Sticker2.Stickers> resultData = response.body();
                Sticker2.Stickers stickers = resultData.data;
                final Sticker2.StickerGroup remoteSticker2Group = stickers != null ? stickers.getTargetStickerGroup(0) : null;
                if (Logger.isLoggable(TAG)) {
                    final long cost = SystemClock.elapsedRealtime() - t;
                    Log.v(TAG, String.format(
                            "fetch stickerGroup from remote, result \n %1$s\ncost %2$s",
                            String.valueOf(remoteSticker2Group), String.valueOf(cost)));
                }
                return remoteSticker2Group;
            }
        } catch (IOException e) {
            Logger.logException(TAG, e, false);
        }

        if (Logger.isLoggable(TAG)) {
            final long cost = SystemClock.elapsedRealtime() - t;
            Log.v(TAG, String.format("fetch stickerGroup from remote failed, \ncost %1$s", String.valueOf(cost)));
        }
        return null;
    }

    /**
     * Looks the entry up by the hash of key, not the key itself; returns null when the cache is
     * absent, the entry is missing or the read throws. A returned snapshot holds open sources, so
     * the caller should close it.
     */
    public DiskLruCache.Snapshot getCachedResource(String key) {
        final String urlKey = HashUtil.hash(key);
        if (cache != null) {
            try {
                return cache.get(urlKey);
            } catch (IOException ignore) {
            }
        }
        return null;
    }

    /**
     * Reads the recent list from an app file named by the key constant; a missing or empty file
     * and unparsable JSON both give an empty list, never null.
     */
    public List<Sticker2> loadRecentStickers() {
        String recentStickersJson = FileUtils.readString(
                AppContext.getInstance().getContext(), PREF_KEY_STICKER2_RECENT);

        if (TextUtils.isEmpty(recentStickersJson)) {
            // The Kotlin empty list cannot be modified, so callers must copy it before adding to
            // it.
            return CollectionsKt.emptyList();
        }
        List<Sticker2> result = null;
        try {
            result = LoganSquare.parseList(recentStickersJson, Sticker2.class);
        } catch (Exception e) {
            // error ? may be parsing error.
            Logger.logError("json parse error", e);
        }

        if (result == null) {
            return CollectionsKt.emptyList();
        }

        return result;
    }

    /**
     * Missing preference values read as 0, so hasUnreadStickers is false until a count has been
     * stored.
     */
    public int getUnreadStickersCount() {
        return StorageUtil.getInt(PREF_KEY_STICKER2_UNREAD_STICKERS_COUNT, 0);
    }

    public int getUnreadLastUpdateId() {
        return StorageUtil.getInt(PREF_KEY_STICKER2_UNREAD_STICKERS_LAST_UPDATE_ID, 0);
    }

    public boolean hasUnreadStickers() {
        return getUnreadStickersCount() > 0;
    }

    public boolean isRedDotAllowed() {
        return false;
    }

    /**
     * Flushes the disk cache, restamps the report timer, and at most once per update interval
     * requests every in-memory group again; each reply replaces the stored group with the same key
     * through updateGroup.
     */
    public void syncPendingGroups() {
        if (cache != null) {
            try {
                cache.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (reportTimer.isExpired()) {
            reportTimer.markNow();
        }

        // Nothing is requested while the in-memory list is empty, and the update timer is left
        // unstamped, so the next call tries again.
        if (groups == null || groups.size() <= 0) {
            return;
        }

        if (!updateTimer.isExpired()) {
            return;
        }

        // Stamped before any request is sent, so a round whose requests all fail still waits a
        // full interval before the next.
        updateTimer.markNow();

        // On the IO worker the loop holds the lock only while enqueueing; Retrofit enqueue returns
        // at once, and each reply later reaches updateGroup, which takes the lock on its own.
        WorkMan.getInstance().obtain(groups).next(WorkMode.IO(), new WorkMan.WorkNextCallback<List<Sticker2.StickerGroup>, Void>() {
                    @Override
                    public Void work(final List<Sticker2.StickerGroup> list) {
                        synchronized (lock) {
                            for (Sticker2.StickerGroup sticker2Group : groups) {
                                if (sticker2Group != null && !TextUtils.isEmpty(sticker2Group.key)) {
                                    NetworkModule.INSTANCE.getApiService().getStickerSeries(sticker2Group.key, LanguageSettings.getInstance().getLocale().getLanguage())
                                            .enqueue(new ApiCallback<ResultData<Sticker2.Stickers>>() {
                                                @Override
                                                public void onResult(Response<ResultData<Sticker2.Stickers>> response, ResultData<Stickers> result) {
                                                    if (result != null && result.data != null) {
                                                        final StickerGroup data = result.data.getTargetStickerGroup(0);
                                                        if (data != null) {
                                                            updateGroup(AppContext.getInstance().getContext(), data);
                                                        }
                                                    }
                                                }
                                            });
                                }
                            }
                        }
                        return null;
                    }
                }
        ).submit(WorkMode.IO(), null);
    }


    /**
     * Returns a new mutable list on every call, so callers may edit it freely. A missing file
     * gives an empty list; a read or parse failure is logged and also gives an empty list, since
     * addAll runs only after a full parse.
     */
    public List<Sticker2.StickerGroup> queryAll2(Context context) {
        synchronized (lock) {
            if (Logger.isLoggable(TAG)) {
                Log.v(TAG, "queryAll->load sticker2 groups from disk");
            }
            Logger.log("xthkb", "Sticker2Manager queryAll()");
            FileInputStream inputStream = null;
            final long t = SystemClock.elapsedRealtime();
            final File localInfoFile = FileUtils.getFile(
                    context,
                    LOCAL_INFO_FILE_NAME);
            List<Sticker2.StickerGroup> result = new ArrayList<>();
            if (FileUtils.exists(localInfoFile)) {
                try {
                    inputStream = new FileInputStream(localInfoFile);
                    result.addAll(LoganSquare.parseList(inputStream, Sticker2.StickerGroup.class));
                } catch (Exception e) {
                    Logger.logException(TAG, e, false);
                } finally {
                    FileUtils.closeQuietly(inputStream);
                }
            }

            if (Logger.isLoggable(TAG)) {
                Log.v(TAG, String.format("queryAll->done, size [%1$s], cost [%2$s]", result.size(), (SystemClock.elapsedRealtime() - t)));
            }
            // Drops the first group keyed "145" from every read, the same filter saveAll2 applies,
            // so that group never reaches callers.
            final Iterator<StickerGroup> each = result.iterator();
            while (each.hasNext()) {
                if ("145".equals(each.next().key)) {
                    each.remove();
                    break;
                }
            }
            return result;
        }
    }

    /**
     * Rows follow file order with columns key, name, icon and description; returns null rather
     * than an empty cursor when nothing is stored.
     */
    public Cursor buildCursor(Context packageContext) {
        List<Sticker2.StickerGroup> groups = queryAll2(packageContext);
        if (groups != null && groups.size() > 0) {
            MatrixCursor result = new MatrixCursor(new String[]{"key", "name", "icon", "description"});
            for (Sticker2.StickerGroup item : groups) {
                result.addRow(new Object[]{item.key, item.name, item.icon, item.description});
            }
            return result;
        }
        return null;
    }

    /**
     * Linear search over a fresh read of the file; returns the first group with the key or null.
     */
    @SuppressWarnings("SameParameterValue")
    public Sticker2.StickerGroup findGroup(Context context, String groupKey) {
        List<Sticker2.StickerGroup> list = queryAll2(context);

        if (list != null && list.size() > 0) {
            for (Sticker2.StickerGroup item : list) {
                if (TextUtils.equals(item.key, groupKey)) {
                    return item;
                }
            }
        }
        return null;
    }


    /**
     * Opens the emoji board only when the current field was recorded within five seconds and the
     * board is enabled.
     */
    public void showToolbarRedDot() {
        if (isRecentInputField() && ColorArrays.isBoardEnabled()) {
            final Intent intent = new Intent();
            // Always false, since isRedDotAllowed returns false and the && stops before
            // hasUnreadStickers is called.
            intent.putExtra("red_dot", isRedDotAllowed() && hasUnreadStickers());
            intent.putExtra("source", "toolbar_sticker");
            KeyboardUtils.openBoard(PanelType.BOARD_EMOJI, intent);
        }
    }

    /**
     * Upsert with update=true: replaces a same-key group in place, or adds the group at the front
     * when none matches.
     */
    @SuppressWarnings("unused")
    public boolean saveGroup(Context context, Sticker2.StickerGroup mModifiedGroup) {
        return upsertGroup(context, mModifiedGroup, true);
    }

    /**
     * With update true a same-key group is replaced in place, and the new group goes to the front
     * only when no key matched; with update false the match is removed and the new group always
     * goes to the front. Stored [A,B] with B' gives [A,B'] for true and [B',A] for false.
     */
    @SuppressWarnings("SameParameterValue")
    public boolean upsertGroup(Context context, Sticker2.StickerGroup mModifiedGroup, boolean update) {
        if (mModifiedGroup == null) {
            return false;
        }
        synchronized (lock) {
            if (Logger.isLoggable(TAG)) {
                Log.v(TAG, "save->stickerGroup." + mModifiedGroup.key);
            }
            Logger.log("xthkb", "Sticker2Manager save()=" + update);
            final long t = SystemClock.elapsedRealtime();
            List<Sticker2.StickerGroup> existsStickerGroups = queryAll2(context);
            final int index = existsStickerGroups.size();
            int duplicatedIndex = -1;
            for (int i = 0; i < index; i++) {
                final Sticker2.StickerGroup item = existsStickerGroups.get(i);
                if (TextUtils.equals(item.key, mModifiedGroup.key)) {
                    duplicatedIndex = i;
                    if (update) {
                        existsStickerGroups.set(duplicatedIndex, mModifiedGroup);
                    } else {
                        existsStickerGroups.remove(duplicatedIndex);
                    }
                    break;
                }
            }

            // Reached by every removal and every miss, so the only path that skips the insert is
            // an in-place update.
            if (!update || duplicatedIndex == -1) {
                existsStickerGroups.add(0, mModifiedGroup);
            }
            final boolean saved = saveAll2(context, existsStickerGroups);
            if (Logger.isLoggable(TAG)) {
                Log.v(TAG, String.format("save->stickerGroup.%1$s, cost %2$s", mModifiedGroup.key, SystemClock.elapsedRealtime() - t));
            }
            return saved;
        }
    }


    /**
     * Replaces the whole file: serialize into a temporary file, then rename it over the old one.
     * Returns false if recreation, serialization or the rename fails. On failure the old content
     * stays in place.
     */
    public boolean saveAll2(Context context, List<Sticker2.StickerGroup> mModifiedGroups) {
        synchronized (lock) {
        Logger.log("xthkb", "Sticker2Manager saveAll()");
            final File localInfoFile = FileUtils.getFile(
                    context,
                    LOCAL_INFO_FILE_NAME);
            // The temporary file sits beside the target so renameTo moves it within one directory;
            // a leftover from an earlier failed write is deleted first.
            final File tmpFile = new File(localInfoFile.getPath() + ".tmp");
            FileUtils.delete(tmpFile);
            try {
                FileUtils.createFile(tmpFile);
            } catch (IOException e) {
                return false;
            }
            FileOutputStream outputStream = null;

            try {
                outputStream = new FileOutputStream(tmpFile);
                // Removes the first "145" group from the caller's own list before serializing, so
                // the list passed in is changed as well.
                if (mModifiedGroups != null && !mModifiedGroups.isEmpty()) {

                    final Iterator<StickerGroup> each = mModifiedGroups.iterator();
                    while (each.hasNext()) {
                        //noinspection SpellCheckingInspection
                        if ("145".equals(each.next().key)) {
                            each.remove();
                            break;
                        }
                    }
                }
                LoganSquare.serialize(mModifiedGroups, outputStream, StickerGroup.class);
            } catch (Exception e) {
                Logger.logException(TAG, e, false);
                return false;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignore) {
                    }
                }
            }
            // The stream is closed in the finally block before this rename, so the temporary file
            // is complete when it replaces the target.
            return tmpFile.renameTo(localInfoFile);
        }
    }


    /**
     * A serialization error or empty result returns early and leaves the existing recent file as
     * it was.
     */
    public void saveRecent(List<Sticker2> stickers) {
        String stickersJson = null;
        try {
            stickersJson = LoganSquare.serialize(stickers, Sticker2.class);
        } catch (Exception e) {
            Logger.logError("json serialize error", e);
        }

        if (TextUtils.isEmpty(stickersJson)) {
            return;
        }

        FileUtils.writeString(
                AppContext.getInstance().getContext(), PREF_KEY_STICKER2_RECENT, stickersJson);
    }


    /**
     * Called from SaveGroupTask.onPostExecute, which AsyncTask runs on the main thread.
     */
    public interface GroupActionListener {
        void onGroupSaved(StickerGroup stickerGroup);

        void onGroupFailed(StickerGroup stickerGroup);
    }

    /**
     * A helper object for saving stickerGroup to disk asynchronously
     * and do finial work in its listener.
     */
    public static class SaveGroupTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Weak references let the context and listener be collected while the task runs; a cleared
         * context skips the save and a cleared listener skips the callback.
         */
        private WeakReference<Context> contextRef;
        private WeakReference<GroupActionListener> listenerRef;

        private StickerGroup group;
        private String groupKey;

        /**
         * With only a key, doInBackground first fetches the group remotely.
         */
        public SaveGroupTask(Context context, String groupKey, GroupActionListener listener) {
            contextRef = new WeakReference<>(context);
            this.groupKey = groupKey;
            this.listenerRef = new WeakReference<>(listener);
        }

        public SaveGroupTask(Context context, StickerGroup group, GroupActionListener listener) {
            contextRef = new WeakReference<>(context);
            this.group = group;
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (group == null && groupKey != null) {
                // no group provided, try to fetch group via groupKey.
                group = getInstance().fetchGroupRemote(groupKey);
            }
            if (contextRef != null) {
                final Context context = contextRef.get();
                if (context != null && group != null) {
                    // Saves through upsert with update=true, so a stored group with the same key
                    // is replaced in place.
                    return getInstance().saveGroup(context, group);
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            super.onPostExecute(saved);
            if (listenerRef == null) {
                return;
            }
            final GroupActionListener listener = listenerRef.get();
            if (listener == null) {
                return;
            }
            if (saved) {
                listener.onGroupSaved(group);
                final AppCompatImageView image = new AppCompatImageView(AppContext.getInstance().getContext());
                final int iconSize = DensityUtils.dpToPx(AppContext.getInstance().getContext(), 24);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(iconSize, iconSize);
                image.setLayoutParams(layoutParams);
                Glide.with(AppContext.getInstance().getContext()).load(group.icon).
                        into(image);
            } else {
                // The failed group is null when the remote fetch found nothing.
                listener.onGroupFailed(group);
            }
        }
    }

    /**
     * Receives the list built by LoadGroupsTask along with the task that built it.
     */
    public interface LoadCallback {
        void onLoaded(LoadGroupsTask task, List<StickerGroup> groups);
    }

    /**
     * A helper object for Loading stickerGroup from assets or disk asynchronously
     * and do finial work in its listener.
     */
    @SuppressWarnings("deprecation")
    public static class LoadGroupsTask extends AsyncTask<Void, Void, List<StickerGroup>> {
        private WeakReference<Context> contextRef;
        private WeakReference<LoadCallback> listenerRef;
        /**
         * When true, the bundled defaults are written over any stored groups with the same keys.
         */
        private boolean forceRefresh;
        private String groupKey;

        public LoadGroupsTask(Context context, LoadCallback listener) {
            this(context, listener, false);
        }

        public LoadGroupsTask(Context context, LoadCallback listener, boolean forceRefrsh) {
            contextRef = new WeakReference<>(context);
            listenerRef = new WeakReference<>(listener);
            forceRefresh = forceRefrsh;
        }

        public LoadGroupsTask(Context context, LoadCallback listener, boolean forceRefrsh, String groupKey) {
            contextRef = new WeakReference<>(context);
            listenerRef = new WeakReference<>(listener);
            forceRefresh = forceRefrsh;
            this.groupKey = groupKey;
        }

        /**
         * The optional remote fetch runs first and blocks, before any file work begins.
         */
        @Override
        protected List<StickerGroup> doInBackground(Void... voids) {
            final Context context = contextRef.get();
            final StickerGroup targetRemoteGroup;
            if (!TextUtils.isEmpty(groupKey)) {
                targetRemoteGroup = getInstance().fetchGroupRemote(groupKey);
            } else {
                targetRemoteGroup = null;
            }
            List<StickerGroup> result = new ArrayList<>();
            if (context != null) {
                List<StickerGroup> defaultGroups = loadDefaultGroups();
                // saveGroups replaces stored groups that share a key with a default and appends
                // all defaults, then the file is read again for the result.
                if (forceRefresh) {
                    if (defaultGroups != null) {
                        getInstance().saveGroups(context, defaultGroups);
                    }
                    result = getInstance().queryAll2(context);
                } else {
                    List<StickerGroup> existsGroups = getInstance().queryAll2(context);
                    List<StickerGroup> needAppendDefaultGroups = new ArrayList<>();
                    // Collects defaults whose key is not stored yet: defaults [A,B] with stored
                    // [B,C] give [A], then [A,B,C] once the stored groups are appended, which
                    // saveGroups writes as [A,B,C].
                    for (int i = 0; i < defaultGroups.size(); i++) {
                        boolean has = false;
                        for (int j = 0; j < existsGroups.size(); j++) {
                            if (defaultGroups.get(i).key.equals(existsGroups.get(j).key)) {
                                has = true;
                                break;
                            }
                        }
                        if (!has) {
                            needAppendDefaultGroups.add(defaultGroups.get(i));
                        }
                    }
                    if (needAppendDefaultGroups.size() > 0) {
                        needAppendDefaultGroups.addAll(existsGroups);
                        getInstance().saveGroups(context, needAppendDefaultGroups);
                        result = needAppendDefaultGroups;
                    } else {
                        result = existsGroups;
                    }
                }
            }
            // A fetched group not already listed goes to the front of the result and is saved,
            // which the upsert also puts at the front of the file.
            if (targetRemoteGroup != null) {
                boolean contains = false;
                for (StickerGroup group : result) {
                    if (group.key.equals(targetRemoteGroup.key)) {
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    result.add(0, targetRemoteGroup);
                    getInstance().saveGroup(context, targetRemoteGroup);
                }
            }

            return result;
        }

        /**
         * Hands the result and this task to the listener only while it is still reachable; a
         * collected listener gets no callback.
         */
        protected void onLoadFinished(List<StickerGroup> result) {
            super.onPostExecute(result);
            if (listenerRef != null) {
                LoadCallback listener = listenerRef.get();
                if (listener != null) {
                    listener.onLoaded(this, result);
                }
            }
        }

        @Override
        protected void onPostExecute(List<StickerGroup> result) {
            onLoadFinished(result);
        }
    }


    /**
     * Key strings for persisted values; changing any of them leaves data already saved under the
     * old key unread.
     */
    private static final String PRE_KEY_STICKER2_UPDATE_STATUS = "pref_sitcker2_update";
    private static final String PRE_KEY_STICKER2_SETTING_LOG_REPORT = "pref_sticker2_setting_log_report";
    //For the reddot in setting
    private static final String PREF_KEY_STICKER2_UNREAD_STICKERS_LAST_UPDATE_ID
            = "sticker2_unread_stickers_last_update_id";
    private static final String PREF_KEY_STICKER2_UNREAD_STICKERS_COUNT
            = "sticker2_unread_stickers_count";
    private static final String PREF_KEY_STICKER2_RECENT = "sticker2_recent";
    /**
     * Resolved through FileUtils.getFile; saveAll2 writes a ".tmp" sibling of it first and renames
     * that over it.
     */
    private static final String LOCAL_INFO_FILE_NAME = ".sticker2_local_info";
    private static final String TAG = "Sticker2";

}
