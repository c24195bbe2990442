/*
 * Keeps the catalogue of the keyboard's dictionaries. It holds a bundled index, read once from the
 * asset dictionary.json plus a built-in offensive-word entry, and a device list. The device list
 * is restored from preferences, migrated from an older storage key or seeded from the bundled
 * index, then merged with that index so newer bundled versions win. Both lists are cached in
 * volatile statics built under the class lock, and each build fills a file-name map that
 * DictionaryManager reads. Lookups try the device list before the bundled one, and every file
 * check goes through checkDictFile, which deletes any file that fails validation.
 */
package app.dictionary;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bralerix.model.app.DictLocalInfo;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.FileUtils;
import app.core.Logger;
import app.core.StorageUtil;
import app.keyboard.prefs.KeyboardPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DictionaryInfoHelper {

    private static final String TAG = "DictionaryInfoHelper";

    // asset中的词库信息文件名
    private static final String DEFAULT_DICT_INFO = "dictionary.json";

    /**
     * Bundled index, built once by loadAssetDictList and assigned only after it is complete, so
     * readers on the unlocked fast path never see a half-filled list.
     */
    private static volatile List<DictLocalInfo> sDefaultDictInfoList;
    /**
     * Device list as persisted in preferences. replaceLocalDictInfo swaps it for a new list
     * instead of editing it in place. When nothing was stored it is the same list object as
     * sDefaultDictInfoList.
     */
    private static volatile List<DictLocalInfo> sDictLocalInfoList;

    /**
     * File name to device-list entry, filled when getLocalDictList builds the list;
     * DictionaryManager deletes downloaded files whose name is absent here.
     */
    private static Map<String, DictLocalInfo> sInfoByFileName = new ConcurrentHashMap<>();
    /**
     * File name to bundled-index entry; verifyAssetDictFile reads expected sizes from it and
     * getAssetInfo returns entries from it.
     */
    private static Map<String, DictLocalInfo> sDefaultInfoByFileName = new ConcurrentHashMap<>();
    /**
     * Used as a set of bundled file names whose extracted copy must be thrown away; mergeDictLists
     * adds a name when the bundled version beats the device one, and the value is always true.
     */
    private static Map<String, Boolean> sOutdatedDictFiles = new ConcurrentHashMap<>();

    /**
     * Looks only under the name built by getLocalDictFileName, in the server backup folder first
     * and then in each local folder.
     */
    static File getDictFileInDataDir(Context context, DictLocalInfo info) {
        return findDictFile(context, info, FLAG_SERVER_BACKUP_DIR);
    }

    /**
     * Tries the generated name (backup folder, then local folders) before the raw dictFileName in
     * the local folders; returns null when no candidate passes checkDictFile.
     */
    public static File getDictFile(Context context, DictLocalInfo info) {
        return findDictFile(context, info, FLAG_LOCAL_DIR | FLAG_SERVER_BACKUP_DIR);
    }

    /**
     * Bit flags for findDictFile; they can be ORed, as getDictFile does with both.
     */
    private static final int FLAG_LOCAL_DIR = 1;
    private static final int FLAG_SERVER_BACKUP_DIR = 1 << 1;

    /**
     * Each candidate goes through checkDictFile, so a search also deletes every invalid or wrongly
     * sized file it meets on the way. The local-folder pass is skipped when info is null or has no
     * dictFileName.
     */
    private static File findDictFile(Context context, DictLocalInfo info, int flag) {
        File[] folders = DictionaryFileHelper.getDictLocalDirs(context);
        if ((flag & FLAG_SERVER_BACKUP_DIR) != 0) {
            String name = DictionaryFileHelper.getLocalDictFileName(info);
            File result = new File(DictionaryFileHelper.getDictServerBackupDir(context), name);
            if (checkDictFile(context, result, info)) {
                return result;
            }
            // The same generated name is tried in every local folder, in the order
            // getDictLocalDirs returns them.
            for (File folder : folders) {
                result = new File(folder, name);
                if (checkDictFile(context, result, info)) {
                    return result;
                }
            }
        }
        if ((flag & FLAG_LOCAL_DIR) != 0 && info != null && !TextUtils.isEmpty(info.dictFileName)) {
            for (File folder : folders) {
                File result = new File(folder, info.dictFileName);
                if (checkDictFile(context, result, info)) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * A file passes only when it exists, SessionHolder.isValid accepts it and, if info is given,
     * its length equals info.dictSize exactly; with null info the size is not checked.
     */
    static boolean checkDictFile(Context context, File file, DictLocalInfo info) {
        if (file == null) {
            return false;
        }
        if (TextUtils.isEmpty(file.getName())) {
            return false;
        }
        if (file.exists()) {
            boolean valid = SessionHolder.isValid(file);
            if (valid && (info == null || file.length() == info.dictSize)) {
                return true;
            }
            // An existing file that fails is deleted so it can be extracted or downloaded again;
            // the report, carrying the entry's fields, is sent only when info is known.
            if (file.exists()) {
                file.delete(); //文件无效需要删掉重新解压
                if (info != null) {
                    String msg = "dictType: " + info.dictType +
                            ",dictFileName: " + info.dictFileName +
                            ",dictSize: " + info.dictSize +
                            ",engineType: " + info.engineType +
                            ",version: " + info.version;
                    Logger.reportWithDepth(new Exception(msg), 1);
                }
            }
        }
        // A missing file returns false without deletion or report.
        return false;
    }


    /**
     * On any parse error the empty list created above is returned, so callers get an empty list
     * instead of an exception.
     */
    private static List<DictLocalInfo> parseDictInfoList(String json) {
        List<DictLocalInfo> infoList = new ArrayList<>();
        try {
            infoList = LoganSquare.parseList(json, DictLocalInfo.class);
        } catch (Exception e) {
            Logger.error(TAG, "json parse error", e);
        }
        return infoList;
    }

    /**
     * Reads the old preference format: an array of objects, each mapping a locale name to a
     * version. Each object becomes an entry with dictType 0 and isABTestDict 0.
     */
    private static List<DictLocalInfo> parseLegacyDictInfo(String json) {
        JSONArray array = null;
        try {
            array = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        List<DictLocalInfo> infoList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            if (jsonObject != null) {
                DictLocalInfo info = new DictLocalInfo();
                info.engineType = 0;
                // Only the first key of each object is read; an object with no keys still yields
                // an entry with default fields.
                Iterator<String> itr = jsonObject.keys();
                if (itr.hasNext()) {
                    String key = itr.next();
                    int version = jsonObject.optInt(key);
                    // The emoji key gets engine type 2, locale en and a fixed version 1, whatever
                    // value it carried.
                    if (TextUtils.equals(key, "emoji_v2_en")) {
                        info.engineType = 2;
                        info.toDownLocale = "en";
                        info.usingLocale = "en";
                        info.version = 1;
                        info.dictType = 0;
                        info.isABTestDict = 0;
                    } else if (key.contains("_")) {
                        String[] localeParts = key.split("_");
                        String country = localeParts[1].toUpperCase();
                        info.usingLocale = info.toDownLocale = localeParts[0] + "_" + country;
                        info.version = version;
                        info.dictType = 0;
                        info.isABTestDict = 0;
                    } else {
                        // A bare language key such as {"en": 2} is kept as is, with version 2.
                        info.usingLocale = info.toDownLocale = key;
                        info.version = version;
                        info.dictType = 0;
                        info.isABTestDict = 0;
                    }
                }
                infoList.add(info);
            }
        }
        return infoList;
    }

    /**
     * Called only for its side effect: findDictFile deletes invalid copies of bundled dictionaries
     * in the local folders. It does nothing if the bundled index has not been loaded yet.
     */
    public static void checkDefaultDictFiles(Context context) {
        if (sDefaultDictInfoList != null) {
            for (DictLocalInfo info : sDefaultDictInfoList) {
                findDictFile(context, info, FLAG_LOCAL_DIR);
            }
        }
    }

    /**
     * Returns an empty string when serialization fails, and callers then store that empty string
     * as the preference value.
     */
    private static String toJsonString(List<DictLocalInfo> dictLocalInfoList) {
        String jsonStr;
        try {
            jsonStr = LoganSquare.serialize(dictLocalInfoList);
            if (Logger.isEnabled(TAG)) {
                Log.v(TAG, String.format("LoganSquare.serialize->dictLocalInfoList\n%1$s", jsonStr));
            }
        } catch (Exception e) {
            Logger.error(TAG, "dictInfoToJsonStr error", e);
            jsonStr = "";
        }
        return jsonStr;
    }

    /**
     * May return a bundled entry whose file is not on disk yet.
     */
    public static DictLocalInfo getDictionaryInfo(Context context,
                                                 int engineType,
                                                 int dictType,
                                                 Locale locale) {
        return searchDictionaryInfo(context, engineType, dictType, locale, false);
    }

    /**
     * Returns a bundled entry only if its raw file name is already present and valid in a local
     * folder.
     */
    public static DictLocalInfo findDictionaryInfoLocally(Context context,
                                                          int engineType,
                                                          int dictType,
                                                          Locale locale) {
        return searchDictionaryInfo(context, engineType, dictType, locale, true);
    }

    /**
     * Makes four passes and returns the first hit. It tries the device list by full locale and
     * then by language, both needing a valid file on disk. It then tries the bundled list by full
     * locale and then by language, where force decides whether a file must exist. Engine and
     * dictionary types must match exactly in every pass. The locale must not be null, and the
     * result is null when nothing matches.
     */
    private static DictLocalInfo searchDictionaryInfo(Context context,
                                                      int engineType,
                                                      int dictType,
                                                      Locale locale,
                                                      boolean force) {

        if (Logger.isEnabled(TAG)) {
            Log.v(TAG, String.format("getDictionaryInfo : engine type : %d , dict type is %d, locale is %s ", engineType, dictType, locale.toString()));
        }
        List<DictLocalInfo> infoList = getLocalDictList(context);
        // The full-locale key is lower-cased language_country compared ignoring case:
        // Locale("en","US") gives en_us, which matches an entry with usingLocale en_US.
        if (!locale.getCountry().isEmpty()) {
            // 先比较完整语言
            for (DictLocalInfo info : infoList) {
                if (info.engineType == engineType &&
                        info.dictType == dictType &&
                        localeKey(locale).equalsIgnoreCase(info.usingLocale)) {
                    if (isDictFileAvailable(context, info)) {
                        return info;
                    }
                }
            }
        }
        // A language-only entry such as en also serves en_US when no full-locale entry had a
        // usable file.
        if (!locale.getLanguage().isEmpty()) {
            // 再比较简单语言
            for (DictLocalInfo info : infoList) {
                if (info.engineType == engineType &&
                        info.dictType == dictType &&
                        locale.getLanguage().equalsIgnoreCase(info.usingLocale)) {
                    if (isDictFileAvailable(context, info)) {
                        return info;
                    }
                }
            }
        }

        List<DictLocalInfo> assetList = loadAssetDictList(context);
        if (!locale.getCountry().isEmpty()) {
            // 先比较完整语言
            for (DictLocalInfo info : assetList) {
                if (info.engineType == engineType &&
                        info.dictType == dictType &&
                        localeKey(locale).equalsIgnoreCase(info.usingLocale)) {
                    if (Logger.isEnabled(TAG)) {
                        Log.v(TAG, "searchLocalFolders with full locale " + info.toString());
                    }
                    // Without force the bundled entry is returned untested, so the caller may
                    // still need to extract it.
                    if (!force) {
                        return info;
                    }
                    if (hasDictFileInFolders(context, engineType, locale, info)) {
                        if (Logger.isEnabled(TAG)) {
                            Log.v(TAG, "searchLocalFolders found.");
                        }
                        return info;
                    }
                }
            }
        }
        if (!locale.getLanguage().isEmpty()) {
            // 再比较简单语言
            for (DictLocalInfo info : assetList) {
                if (info.engineType == engineType &&
                        info.dictType == dictType &&
                        locale.getLanguage().equalsIgnoreCase(info.usingLocale)) {
                    if (Logger.isEnabled(TAG)) {
                        Log.v(TAG, "searchLocalFolders with full lang " + info.toString());
                    }
                    if (!force) {
                        return info;
                    }
                    if (hasDictFileInFolders(context, engineType, locale, info)) {
                        if (Logger.isEnabled(TAG)) {
                            Log.v(TAG, "searchLocalFolders found.");
                        }
                        return info;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Performs the same search as getDictFileInDataDir but only reports whether a file passed;
     * failing files are deleted by checkDictFile.
     */
    private static boolean isDictFileAvailable(Context context, DictLocalInfo info) {
        String name = DictionaryFileHelper.getLocalDictFileName(info);
        File result = new File(DictionaryFileHelper.getDictServerBackupDir(context), name);
        if (checkDictFile(context, result, info)) {
            return true;
        }
        //这里找不到词库文件 就要去解压的地方重新解压
        File[] folders = DictionaryFileHelper.getDictLocalDirs(context);
        for (File folder : folders) {
            result = new File(folder, name);
            if (checkDictFile(context, result, info)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 从所有位置查找词库 ,一般为fallback
     */
    private static boolean hasDictFileInFolders(Context context,
                                                int engineType,
                                                Locale locale,
                                                DictLocalInfo info) {
        // Checks only the raw dictFileName in the local folders, not the backup folder or the
        // generated name.
        boolean found = false;
        if (info != null && !TextUtils.isEmpty(info.dictFileName)) {
            File[] folders = DictionaryFileHelper.getDictLocalDirs(context);
            for (File folder : folders) {
                File result = new File(folder, info.dictFileName);
                if (checkDictFile(context, result, info)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Builds the list lazily with double-checked locking; the field is volatile, so the unlocked
     * first check sees only a fully assigned list.
     */
    public static List<DictLocalInfo> getLocalDictList(Context context) {
        if (sDictLocalInfoList == null) {
            synchronized (DictionaryInfoHelper.class) {
                if (sDictLocalInfoList == null) {
                    String localDictInfo = KeyboardPrefs.getDictionaryLocalInfo();
                    // The legacy key wins over the current preference and is blanked before
                    // migrating, so migration happens once even if it yields nothing.
                    String legacyDictJson = StorageUtil.getString("dictionary_local_version", "");
                    if (!TextUtils.isEmpty(legacyDictJson)) {
                        // 首次安装升级，将json信息从旧版本迁移过来
                        StorageUtil.putString("dictionary_local_version", "");
                        sDictLocalInfoList = mergeDictLists(context, parseLegacyDictInfo(legacyDictJson));
                        KeyboardPrefs.setDictionaryLocalInfo(toJsonString(sDictLocalInfoList));
                    } else if (!TextUtils.isEmpty(localDictInfo)) {
                        // Drops anything before the first '[' so only the JSON array is parsed.
                        localDictInfo = localDictInfo.substring(localDictInfo.indexOf('[')
                                , localDictInfo.length());
                        sDictLocalInfoList = mergeDictLists(context, parseDictInfoList(localDictInfo));
                        KeyboardPrefs.setDictionaryLocalInfo(toJsonString(sDictLocalInfoList));
                    }
                    // If nothing was stored, the bundled index is used directly and written back,
                    // making it the persisted device list.
                    if (sDictLocalInfoList == null) {
                        sDictLocalInfoList = loadAssetDictList(context);
                        KeyboardPrefs.setDictionaryLocalInfo(toJsonString(sDictLocalInfoList));
                    }
                }

                // Entries are indexed by file name after the build; entries without a file name
                // are not indexed.
                for (DictLocalInfo info : sDictLocalInfoList) {
                    if (!TextUtils.isEmpty(info.dictFileName)) {
                        sInfoByFileName.put(info.dictFileName, info);
                    }
                }

                if (Logger.isEnabled(TAG)) {
                    Log.v(TAG, "default info list " + DictionaryInfoHelper.toJsonString(sDefaultDictInfoList));
                    Log.v(TAG, "info list " + DictionaryInfoHelper.toJsonString(sDictLocalInfoList));
                }
            }
        }
        return sDictLocalInfoList;
    }

    /**
     * Locale("pt","BR") gives "pt_br".
     */
    private static String localeKey(Locale locale) {
        return (locale.getLanguage() + "_" + locale.getCountry()).toLowerCase(Locale.ROOT);
    }

    /**
     * Keeps only the stored entries whose file getDictFile still finds, deleting invalid files
     * along the way, then folds in the bundled index. A bundled entry replaces the first stored
     * entry with the same engine type, dictionary type and exact usingLocale when its version is
     * higher or the stored file is gone, and its file name is marked outdated. A bundled entry
     * with no counterpart is appended. Example: stored en v3 and bundled en v5 leave the bundled
     * v5 entry, moved to the end of the list.
     */
    private static List<DictLocalInfo> mergeDictLists(Context context, List<DictLocalInfo> localDictLocal) {
        // 合并Assets中的默认词库，以符合版本较新为准
        List<DictLocalInfo> defaultDictLocal = loadAssetDictList(context);
        List<DictLocalInfo> result = new ArrayList<>();
        if (localDictLocal != null) {
            for (DictLocalInfo info : localDictLocal) {
                File file = getDictFile(context, info);
                if (file != null) {
                    result.add(info);
                }
            }
        }
        for (int i = 0; i < defaultDictLocal.size(); i++) {
            DictLocalInfo defaultInfo = defaultDictLocal.get(i);
            boolean contains = false;
            DictLocalInfo toReplace = null;
            for (int j = 0; j < result.size(); j++) {
                DictLocalInfo localInfo = result.get(j);
                if (defaultInfo.engineType == localInfo.engineType &&
                        defaultInfo.dictType == localInfo.dictType &&
                        TextUtils.equals(defaultInfo.usingLocale, localInfo.usingLocale)) {
                    contains = true;
                    File file = getDictFile(context, localInfo);
                    if (defaultInfo.version > localInfo.version || file == null) {
                        sOutdatedDictFiles.put(defaultInfo.dictFileName, true);
                        toReplace = localInfo;
                    }
                    break;
                }
            }
            if (toReplace != null) {
                result.remove(toReplace);
                result.add(defaultInfo);
            } else if (!contains) {
                result.add(defaultInfo);
            }
        }
        return result;
    }

    /**
     * Loaded lazily with double-checked locking like getLocalDictList. The list is assigned last,
     * so it is never seen before the offensive entry and the file-name map are in place.
     */
    public static List<DictLocalInfo> loadAssetDictList(Context context) {
        if (sDefaultDictInfoList == null) {
            synchronized (DictionaryInfoHelper.class) {
                if (sDefaultDictInfoList == null) {
                    List<DictLocalInfo> list = null;
                    InputStream is = null;
                    try {
                        is = context.getAssets().open(DEFAULT_DICT_INFO);
                        list = LoganSquare.parseList(is, DictLocalInfo.class);
                    } catch (Exception e) {
                        Logger.error(TAG, "json parse error", e);
                    } finally {
                        FileUtils.closeQuietly(is);
                    }
                    // A missing or unreadable asset yields an empty index plus a warning rather
                    // than null.
                    if (list == null) {
                        list = new ArrayList<>();
                        Logger.warning(TAG, new Exception("sDefaultDictInfoList == null"));
                    }
                    // The offensive entry is appended on every load, so the index is never empty.
                    list.add(createOffensiveInfo());
                    for (DictLocalInfo info : list) {
                        if (!TextUtils.isEmpty(info.dictFileName)) {
                            sDefaultInfoByFileName.put(info.dictFileName, info);
                        }
                    }
                    sDefaultDictInfoList = list;
                }
            }
        }
        return sDefaultDictInfoList;
    }

    /**
     * Its file name offensive_en keys it in sDefaultInfoByFileName, so verifyAssetDictFile
     * size-checks the extracted offensive file against the last argument.
     */
    private static DictLocalInfo createOffensiveInfo() {
        return new DictLocalInfo(0, "en", "en", 0, 15, 0, "offensive_en", 12000L);
    }

    /**
     * Builds the bundled index first, then the device list, which reads the bundled index anyway.
     * Each call returns at once once its list is cached, so a second call reloads nothing.
     */
    public static void refreshDictInfos(Context context) {
        loadAssetDictList(context);
        getLocalDictList(context);
    }

    /**
     * Maps a short name to the main-dictionary file name before the lookup.
     */
    static DictLocalInfo getAssetInfo(String fileName) {
        fileName = DictionaryFileHelper.getMainDictFileName(fileName);
        return sDefaultInfoByFileName.get(fileName);
    }

    /**
     * Applies the same name mapping as getAssetInfo; true only for names that mergeDictLists
     * marked.
     */
    static boolean isOutdated(String fileName) {
        fileName = DictionaryFileHelper.getMainDictFileName(fileName);
        return sOutdatedDictFiles.containsKey(fileName);
    }

    /**
     * Looks up the raw file name as given, with no mapping.
     */
    static DictLocalInfo getLocalInfoByFileName(String fileName) {
        return sInfoByFileName.get(fileName);
    }

    /**
     * Swaps in a newer entry for the same engine type, dictionary type and exact usingLocale.
     * Returns the replaced older entry, or null in two cases: newLi is a new locale and is
     * appended, or an equal or newer entry already exists and nothing changes. Example: stored en
     * v3 and new en v4 return the v3 entry, and the list ends with v4.
     */
    static DictLocalInfo replaceLocalDictInfo(Context context, DictLocalInfo newLi) {
        DictLocalInfo toReplace = null;
        if (newLi == null) {
            return toReplace;
        }
        boolean contains = false;
        List<DictLocalInfo> newList = new ArrayList<>();
        List<DictLocalInfo> oldList = getLocalDictList(context);
        for (DictLocalInfo li : oldList) {
            if (li.engineType == newLi.engineType &&
                    li.dictType == newLi.dictType &&
                    TextUtils.equals(li.usingLocale, newLi.usingLocale)) {
                contains = true;
                if (li.version < newLi.version) {
                    toReplace = li;
                } else {
                    newList.add(li);
                }
            } else {
                newList.add(li);
            }
        }
        // The list and the preference are rewritten only on a replace or an add; the field gets a
        // new list, so the old list is never modified.
        if (toReplace != null || !contains) {
            newList.add(newLi);
            String jsonList = toJsonString(newList);
            KeyboardPrefs.setDictionaryLocalInfo(jsonList);
            sDictLocalInfoList = newList;
        }
        return toReplace;
    }

    /**
     * Fails only for a non-empty name found in the bundled index whose length differs from the
     * indexed size, and that file is deleted. Names not in the index pass unchecked. A missing
     * indexed file reads as length 0, so it fails unless the indexed size is 0.
     */
    public static boolean verifyAssetDictFile(Context context, File file) {
        List<DictLocalInfo> list = loadAssetDictList(context);
        if (list != null) {
            String fileName = file.getName();
            if (TextUtils.isEmpty(fileName)) {
                return false;
            }
            DictLocalInfo localInfo = sDefaultInfoByFileName.get(fileName);
            if (localInfo != null && file.length() != localInfo.dictSize) {
                if (file.exists()) {
                    file.delete();
                }
                Logger.warning(TAG, new Exception("verifyAssetDictFile failed."));
                return false;
            }
        }
        return true;
    }
}
