/*
 * Makes sure the keyboard's dictionaries are on disk. Bundled main and offensive dictionaries are
 * unpacked from 7z assets into the local dictionary folder, and downloaded ones are recorded and
 * announced. A process-wide instance runs a one-time initialize that loads the catalogue from
 * DictionaryInfoHelper, deletes stale extracted copies and unlisted downloads, then revalidates
 * bundled files; most public entries call it first. Extraction goes from the archive to a
 * temporary folder, then to a .tmp file, is renamed into place and is size-checked against the
 * bundled index. Successful installs are broadcast when they match the current keyboard language.
 */
package app.dictionary;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.android.inputmethod.latin.LanguageSettings;
import com.bralerix.model.app.DictDownloadData;
import com.bralerix.model.app.DictDownloadInfo;
import com.bralerix.model.app.DictLocalInfo;

import ads.AnalyticsLogger;

import im.amomo.andun7z.AndUn7z;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util2.ThreadPools;

import imeutils.DefaultLocales;
import common.DictFileLists;
import app.core.FileUtils;
import app.core.Logger;
import app.debug.EventExtras;
import dicttype.DictTypeUtils;
import engine.EngineManager;
import model.DictFile;

public class DictionaryManager {

    private static final String TAG = "DictionaryManager";
    /** The asset name of a bundled main dictionary is this prefix and its name (main_en). */
    private static final String MAIN_DICT_PREFIX = "main_";

    /**
     * The singleton is created lazily; the field is volatile for the double-checked getInstance.
     */
    private static volatile DictionaryManager instance;

    /**
     * Comma-separated languages whose offensive dictionary is unpacked on demand; only en here.
     */
    private final String defaultLanguage = "en";

    /**
     * Application context, so the long-lived singleton does not keep a shorter-lived context.
     */
    private final Context appContext;

    /**
     * Set only after doInitialize finishes, so an init that throws runs again on the next call.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);


    /**
     * The context passed after the first call is ignored.
     */
    public static DictionaryManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DictionaryManager.class) {
                if (instance == null) {
                    instance = new DictionaryManager(context);
                }
            }
        }
        return instance;
    }


    private DictionaryManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Deletes the extracted bundled dictionaries whose asset is newer, so they are extracted again.
     */
    private void removeOutdatedFiles() {
        // For each bundled name, such as en, deletes the main-dictionary file in every local
        // folder if mergeDictLists marked it outdated; the next unpack then extracts the newer
        // asset.
        String[] names = bundledMainDicts().split(",");
        for (String name : names) {
            if (DictionaryInfoHelper.isOutdated(name)) {
                if (Logger.isEnabled(TAG)) {
                    Log.v(TAG, "dict upgrade : " + name);
                }
                File[] folders = DictionaryFileHelper.getDictLocalDirs(appContext);
                for (File folder : folders) {
                    File file = new File(folder, DictionaryFileHelper.getMainDictFileName(name));
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Needs the file-name map filled by getLocalDictList, which is why doInitialize refreshes the
     * catalogue first; with an empty map it would delete every file in the download folder.
     */
    private void deleteUnknownFiles() {
        File folder = DictionaryFileHelper.getDictServerBackupDir(appContext);
        if (folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file == null) {
                        continue;
                    }
                    String fileName = file.getName();
                    // 删除下载目录下不在列表的文件
                    DictLocalInfo info = DictionaryInfoHelper.getLocalInfoByFileName(fileName);
                    if (info == null) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Fast path without the lock; doInitialize checks again under it, so concurrent callers wait
     * and the work runs once.
     */
    public void initialize() {
        if (initialized.get()) {
            return;
        }
        doInitialize(appContext);
    }

    private synchronized void doInitialize(Context context) {
        if (initialized.get()) {
            return;
        }
        // Order matters: the catalogue build fills the outdated set and the file-name map that the
        // two deletions read.
        DictionaryInfoHelper.refreshDictInfos(context);
        removeOutdatedFiles();
        // 把未知的文件直接删除掉
        deleteUnknownFiles();
        // 把默认的字典文件全部检查一下
        DictionaryInfoHelper.checkDefaultDictFiles(context);
        initialized.set(true);
    }

    /**
     * The names of the main dictionaries the app bundles, comma separated: those the asset index
     * dictionary.json lists as main dictionaries (type 0, file main_<name>).
     */
    private String bundledMainDicts() {
        // Example: entries main_en and main_pt_br give "en,pt_br". With no such entries the result
        // is empty, and splitting it yields one empty name, which unpackDictionary rejects.
        StringBuilder names = new StringBuilder();
        for (DictLocalInfo info : DictionaryInfoHelper.loadAssetDictList(appContext)) {
            if (info.dictType == 0 && info.dictFileName != null && info.dictFileName.startsWith(MAIN_DICT_PREFIX)) {
                if (names.length() > 0) {
                    names.append(',');
                }
                names.append(info.dictFileName.substring(MAIN_DICT_PREFIX.length()));
            }
        }
        return names.toString();
    }

    /**
     * Initializes, then unpacks every bundled main dictionary and the en offensive one in turn on
     * the calling thread; preloadAsync runs it on a pool thread.
     */
    private void preloadAll() {
        initialize();
        String[] names = bundledMainDicts().split(",");
        for (String name : names) {
            unpackDictionary(name, "main");
        }
        names = "en".split(",");
        for (String name : names) {
            loadOffensiveDictionary(name);
        }
    }

    /**
     * Returns true when a verified file already exists or a fresh extraction succeeded; every
     * other outcome, including an exception, gives false. An existing file that fails
     * verifyAssetDictFile is deleted by it and then extracted again.
     */
    private boolean unpackDictionary(String name, String type) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        boolean result;
        File file;
        if ("offensive".equals(type)) {
            file = DictionaryFileHelper.getOffensiveDictFile(appContext, name);
        } else {
            file = DictionaryFileHelper.getMainDictFile(appContext, name);
        }
        boolean exist = FileUtils.exists(file);
        if (Logger.isEnabled(TAG)) {
            Log.v(TAG, String.format("dict %1$s is exist %2$s, dict type: %3$s", file.getName(), exist, type));
        }
        if (exist && DictionaryInfoHelper.verifyAssetDictFile(appContext, file)) {
            result = true;
        } else {
            boolean unzipResult = false;
            String errorMsg = "None";
            long time = SystemClock.elapsedRealtime();
            result = false;
            try {
                if ("offensive".equals(type)) {
                    unzipResult = extractOffensiveDictionary(appContext, name);
                } else {
                    unzipResult = extractDictionary(appContext, name);
                }
                // Only a fresh extraction triggers the ready broadcast; a file that was already in
                // place does not.
                if (unzipResult) {
                    result = true;
                    //load assets dict
                    notifyDictReadyInfo(DictionaryInfoHelper.getAssetInfo(name), "");
                } else {
                    errorMsg = "unzip dictionary file failed.";
                }
            } catch (Exception e) {
                Log.e(TAG, "unzip dictionary file failed", e);
                String errorMessage = e.getMessage();
                if (!TextUtils.isEmpty(errorMessage)) {
                    errorMsg = errorMessage;
                }
                unzipResult = false;
            }
            // Timing and error text reach only the verbose log.
            long costTime = SystemClock.elapsedRealtime() - time;
            if (Logger.isEnabled(TAG)) {
                Log.v(TAG, String.format("unzip_local_dictionary:" +
                                "{is_exist:%1$s, result:%2$s, name:%3$s, error:%4$s, time:%5$s}"
                        , String.valueOf(exist), String.valueOf(unzipResult), name
                        , errorMsg, costTime));
            }
        }
        return result;
    }

    /**
     * Broadcasts only when the dictionary's locale matches the locale returned by LanguageSettings. The old
     * path is attached only when that file still exists.
     */
    private void notifyDictReadyInfo(DictLocalInfo info, String oldDictFile) {
        if (info != null) {
            Locale current = LanguageSettings.getInstance().getCurrentLocale();
            if (current != null && DictTypeUtils.matchesLocale(info.usingLocale, current.toString())) {
                String type = DictTypeUtils.typeName(info.engineType, info.dictType);
                Intent intent = new Intent("com.wallpapers.ai.live.icons.themes.keyboards.dictionarypack.aosp.newdict");
                intent.putExtra("dict_type", type);
                intent.putExtra("dict_locale", info.usingLocale);
                if (!TextUtils.isEmpty(oldDictFile)) {
                    File old = new File(oldDictFile);
                    if (old.exists()) {
                        intent.putExtra("old_dict_file_path", oldDictFile);
                    }
                }
                if (Logger.isEnabled(TAG)) {
                    Log.v(TAG, "notify dictionary ready : type = " + type + ", locale = " + info.usingLocale);
                }
                appContext.sendBroadcast(intent);
            }
        }
    }

    /**
     * Unpacks the offensive dictionary when the language is listed in defaultLanguage. It then
     * unpacks the main dictionary: first a bundled name equal to Locale.toString(), such as en_US,
     * then one equal to the language alone, such as en. Comparisons are exact and case-sensitive.
     * Returns the main-dictionary result, or false when no bundled name fits.
     */
    private boolean loadDictionariesForLocale(Locale locale) {
        initialize();

        String[] preloadedLocales = defaultLanguage.split(",");
        for (String lang : preloadedLocales) {
            if (locale.getLanguage().equals(lang)) {
                loadOffensiveDictionary(lang);
            }
        }

        String[] dicts = bundledMainDicts().split(",");
        for (String name : dicts) {
            if (locale.toString().equals(name)) {
                return unpackDictionary(name, "main");
            }
        }
        for (String lang : dicts) {
            if (locale.getLanguage().equals(lang)) {
                return unpackDictionary(lang, "main");
            }
        }
        return false;
    }

    /**
     * The archive is prepared into tmpFolder. The file is moved from there when tmpFolder lies
     * under destFolder, or copied otherwise, always into name.tmp, and only the last move gives it
     * its final name. unzipSizeWrong turns true once the source exists and is cleared only by a
     * passing size check.
     */
    private boolean extract7zDictionary(Context context, final String name, String destFolder, String tmpFolder) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(destFolder) || TextUtils.isEmpty(tmpFolder)) {
            return false;
        }
        boolean result = false;
        boolean unzipSizeWrong = false;
        long time = SystemClock.elapsedRealtime();
        FileUtils.ArchiveResult archiveResult = FileUtils.prepareArchive(context, name + ".7z", tmpFolder);
        if (!archiveResult.isSuccess()) {
            return false;
        }

        File src = new File(tmpFolder, name);
        File destTmp = new File(destFolder, name + ".tmp");
        File dest = new File(destFolder, name);
        if (FileUtils.exists(src)) {
            unzipSizeWrong = true;
            if (tmpFolder.startsWith(destFolder)) {
                // same file system
                FileUtils.moveFile(src, destTmp, true);
            } else {
                // different file system
                FileUtils.copyFile(src, destTmp, true);
            }

            if (FileUtils.exists(destTmp)) {
                FileUtils.moveFile(destTmp, dest, true);
                result = FileUtils.exists(dest);
                if (DictionaryInfoHelper.verifyAssetDictFile(appContext, dest)) {
                    unzipSizeWrong = false;
                }
            }
        }

        // Any failure is reported, then logged as an analytics event with the elapsed time,
        // whether the file ended in place and whether the size check failed.
        if (!archiveResult.isSuccess() || !result || unzipSizeWrong) {
            final Exception e = new RuntimeException("DictionaryManager.un7zDictionaryFile failed!" + archiveResult.toString());
            Logger.report(e);

            EventExtras.ExtraBundle extra = EventExtras.newExtras();
            long totalTime = SystemClock.elapsedRealtime() - time;
            extra.putString("cost_time", String.valueOf(totalTime));
            extra.putString("exist", String.valueOf(result));
            extra.putString("unzipSizeWrong", String.valueOf(unzipSizeWrong));
            AnalyticsLogger.getInstance().logEventWithBundle("dictionary_info_un7z_dictionary_file_failed", extra.getBundle(), 2);
        }

        return archiveResult.isSuccess() && result && !unzipSizeWrong;
    }

    /**
     * Extracts into the primary local dictionary folder by way of the temp folder; returns false
     * when there is no local folder.
     */
    private boolean extract7zFile(Context context, String name) {
        boolean result = false;
        File localFolder = DictionaryFileHelper.getDictLocalDir(context);
        File tmpFolder = DictionaryFileHelper.getDictTempDir(context);
        if (localFolder != null) {
            result = extract7zDictionary(context, name, localFolder.getAbsolutePath(), tmpFolder.getAbsolutePath());

            if (Logger.isEnabled(TAG)) {
                Log.v(TAG, String.format("un7z file %1$s to %2$s result is %3$s", name
                        , localFolder.getAbsolutePath(), result));
            }
        }
        return result;
    }

    /**
     * The 7z asset opened is the main-dictionary file name plus .7z.
     */
    private boolean extractDictionary(Context context, String name) {
        return extract7zFile(context, DictionaryFileHelper.getMainDictFileName(name));
    }

    private boolean extractOffensiveDictionary(Context context, String name) {
        return extract7zFile(context, DictionaryFileHelper.getOffensiveDictFileName(name));
    }

    /**
     * Adds the main dictionary for the locale's default engine when its path exists. Otherwise the
     * list is returned as DictFileLists.create made it, with a warning when a path was given but
     * the file is gone.
     */
    public ArrayList<DictFile> getDictionaryFiles(Locale locale) {
        if (Logger.isEnabled(TAG)) {
            Log.v(TAG, "getDictionaryFiles->" + locale.toString());
        }

        initialize();

        ArrayList<DictFile> list = DictFileLists.create();

        DictFile dictFile = null;
        String dictPath = DictionaryFileHelper.getMainDictPath(appContext, locale
                , EngineManager.getDefaultEngineType(locale));
        if (!TextUtils.isEmpty(dictPath)) {
            if (new File(dictPath).exists()) {
                dictFile = DictFile.fromPath(dictPath);
            } else {
                Logger.warning(TAG, new RuntimeException("dict size check failed."));
            }
        }

        if (dictFile != null) {
            list.add(dictFile);
            if (Logger.isEnabled(TAG)) {
                Log.v(TAG, "get dictionary files list size " + list.size());
                for (DictFile file : list) {
                    Log.v(TAG, "dictionary file " + (file != null ? file.name : "Null"));
                }
            }
        }
        return list;
    }

    /**
     * True when a main-dictionary path is returned; the file itself is not checked here.
     */
    public boolean hasDictionary(Locale locale, int engineType) {
        initialize();

        String filePath = DictionaryFileHelper.getMainDictPath(appContext, locale, engineType);
        if (!TextUtils.isEmpty(filePath)) {
            return true;
        }
        return false;
    }

    public String getDictionaryPath(Locale locale, int engineType, int dictType) {
        initialize();
        return DictionaryFileHelper.getLocalDictPath(appContext, locale, engineType, dictType);
    }

    public void preloadAsync() {
        // reading a static field loads the 7z extractor class before the worker thread uses it
        int loaded = AndUn7z.b;
        // preloadAll runs on a pool thread, so the caller does not wait for extraction.
        ThreadPools.execute2(new Runnable() {
            @Override
            public void run() {
                DictionaryManager.this.preloadAll();
            }
        });
    }

    /**
     * A null locale does nothing; otherwise the locale is rebuilt from its string form on the pool
     * thread before loading.
     */
    public void loadDictionaryAsync(final Locale localeStr) {
        if (localeStr != null) {
            ThreadPools.execute2(new Runnable() {
                @Override
                public void run() {
                    Locale loc = DefaultLocales.fromString(localeStr.toString());
                    DictionaryManager.this.loadDictionariesForLocale(loc);
                }
            });
        }
    }

    /**
     * Unlike the other public entries it does not call initialize itself; within this class it is
     * reached only after initialize has run.
     */
    public boolean loadOffensiveDictionary(String languageCode) {
        return unpackDictionary(languageCode, "offensive");
    }

    /**
     * Builds a catalogue entry from the download on a pool thread. Only if a valid file for it is
     * already in the download folders does it record the entry and broadcast. The replaced entry's
     * backup-folder file is passed as the old path when it still exists.
     */
    public void onDictionaryDownloaded(final DictDownloadData downloadData) {
        ThreadPools.execute2(new Runnable() {
            @Override
            public void run() {
                DictionaryManager.this.initialize();
                if (Logger.isEnabled(TAG)) {
                    Log.v(TAG, "onDictionaryDownloaded " + downloadData.toString());
                }
                DictDownloadInfo info = downloadData.dictInfo;
                // The file name comes from getDictFileName(info) and the size from info.size, so
                // checkDictFile compares the downloaded file's length with info.size.
                DictLocalInfo newInfo = new DictLocalInfo(info.engineType, downloadData.toDownLocale, info.locale, info.version,
                        info.dictType, info.isABTestDict,
                        DictionaryFileHelper.getDictFileName(info), info.size);
                // Null means no candidate passed checkDictFile, and any failing candidate has
                // already been deleted; the download is then ignored.
                File imdtData = DictionaryInfoHelper.getDictFileInDataDir(appContext, newInfo);
                if (imdtData != null) {
                    // Null when an equal or newer entry was already stored or the locale is new;
                    // the broadcast below still goes out, without an old path.
                    DictLocalInfo oldInfo = DictionaryInfoHelper.replaceLocalDictInfo(appContext, newInfo);
                    File oldDictFile = null;
                    if (oldInfo != null) {
                        File dataFolder = DictionaryFileHelper.getDictServerBackupDir(appContext);
                        String oldName = DictionaryFileHelper.getLocalDictFileName(oldInfo);
                        oldDictFile = new File(dataFolder, oldName);
                    }
                    if (oldDictFile != null && oldDictFile.exists()) {
                        DictionaryManager.this.notifyDictReadyInfo(newInfo, oldDictFile.getAbsolutePath());
                    } else {
                        DictionaryManager.this.notifyDictReadyInfo(newInfo, null);
                    }
                }
            }
        });
    }
}
