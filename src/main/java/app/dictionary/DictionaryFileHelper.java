/*
 * Builds file names and paths for downloaded and locally installed dictionaries. Directories lean
 * on internal storage while the data partition has more than 10 MB usable and use external storage
 * otherwise; the server backup directory is always external. File names join engine type,
 * dictionary type, locale and version with underscores. The main dictionary path comes from the
 * recorded dictionary info first, then from main_ files in the local directories, then from an
 * older file in the backup directory, each step running only when the one before found nothing.
 */
package app.dictionary;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bralerix.model.app.DictDownloadData;
import com.bralerix.model.app.DictDownloadInfo;
import com.bralerix.model.app.DictLocalInfo;

import java.io.File;
import java.util.Locale;

import app.core.FileUtils;
import app.core.Logger;

public class DictionaryFileHelper {
    public static String getDictServerFilePath(Context context, DictDownloadData dictDownloadData) {
        // E.g. engine 1, type 0, locale en_US, version 3 gives .../dictServer/1_0_en_US_3 in
        // whichever storage getDictServerDir picks.
        return getDictServerDir(context).getAbsolutePath() + "/" + getDictFileName(dictDownloadData.dictInfo);
    }

    public static String getDictArchivePath(Context context, DictDownloadData dictDownloadData) {
        // The archive sits beside the unpacked path with .7z appended.
        return getDictServerFilePath(context, dictDownloadData) + ".7z";
    }

    // Prefer internal storage while it has more than 10 MB free.
    private static File getDictServerDir(Context context) {
        if (Environment.getDataDirectory().getUsableSpace() > 10485760L) {
            return FileUtils.getInternalDir(context, "dictServer");
        }
        return FileUtils.getExternalDir(context, "dictServer");
    }

    public static String getDictDownloadPath(Context context, DictDownloadData dictDownloadData) {
        // Downloads go to the external dictServer directory regardless of free space.
        return getDictServerBackupDir(context).getAbsolutePath() + "/" + getDictFileName(dictDownloadData.dictInfo);
    }

    public static File getMainDictFile(Context context, String locale) {
        return new File(getDictLocalDir(context), getMainDictFileName(locale));
    }

    static String getLocalDictPath(Context context, Locale locale, int engineType, int dictType) {
        DictLocalInfo dictInfo = DictionaryInfoHelper.findDictionaryInfoLocally(context, engineType, dictType, locale);
        if (dictInfo != null) {
            File file = DictionaryInfoHelper.getDictFile(context, dictInfo);
            if (file != null) {
                return file.getAbsolutePath();
            }
        }
        // Empty string, not null, when no info or no file is found.
        return "";
    }

    static File[] getDictLocalDirs(Context context) {
        // Both directories are returned with the one preferred by free space first, so scans try
        // it before the other.
        if (Environment.getDataDirectory().getUsableSpace() > 10485760L) {
            return new File[]{FileUtils.getInternalFileDir(context, "dictLocal"), FileUtils.getExternalFileDir(context, "dictLocal")};
        }
        return new File[]{FileUtils.getExternalFileDir(context, "dictLocal"), FileUtils.getInternalFileDir(context, "dictLocal")};
    }

    static File getDictLocalDir(Context context) {
        if (Environment.getDataDirectory().getUsableSpace() > 10485760L) {
            return FileUtils.getInternalFileDir(context, "dictLocal");
        }
        return FileUtils.getExternalFileDir(context, "dictLocal");
    }

    static File getDictServerBackupDir(Context context) {
        return FileUtils.getExternalFileDir(context, "dictServer");
    }

    public static String getDictFileName(DictDownloadInfo dictDownloadInfo) {
        return dictDownloadInfo.engineType + "_" + dictDownloadInfo.dictType + "_" + dictDownloadInfo.locale + "_" + dictDownloadInfo.version;
    }

    public static String getLocalDictFileName(DictLocalInfo dictLocalInfo) {
        // Same pattern as getDictFileName but uses the locale the local info records as in use.
        return dictLocalInfo.engineType + "_" + dictLocalInfo.dictType + "_" + dictLocalInfo.usingLocale + "_" + dictLocalInfo.version;
    }

    static File getDictTempDir(Context context) {
        if (Environment.getDataDirectory().getUsableSpace() > 10485760L) {
            return FileUtils.getInternalFileDir(context, "dictLocal_temp");
        }
        return FileUtils.getExternalFileDir(context, "dictLocal_temp");
    }

    // Looks for a language_country file first, then falls back to the language alone.
    private static File findDictFile(File file, Locale locale, String str) {
        // A missing directory yields null without any file checks.
        if (!FileUtils.isExistingDir(file)) {
            return null;
        }
        File countryFile;
        // The country form is tried only when the locale has a country and is lowercased, e.g.
        // en_US gives main_en_us plus the suffix. The fallback uses the language alone, e.g.
        // main_en plus the suffix.
        if (!locale.getCountry().isEmpty()) {
            countryFile = new File(file, getMainDictFileName((locale.getLanguage() + "_" + locale.getCountry()).toLowerCase(Locale.ROOT) + str));
            if (FileUtils.isExistingFile(countryFile)) {
                return countryFile;
            }
        }
        File languageFile = new File(file, getMainDictFileName(locale.getLanguage()) + str);
        if (FileUtils.isExistingFile(languageFile)) {
            return languageFile;
        }
        return null;
    }

    static String getMainDictPath(Context context, Locale locale, int engineType) {
        // Dictionary type 0 is the one looked up for the main dictionary.
        DictLocalInfo dictInfo = DictionaryInfoHelper.findDictionaryInfoLocally(context, engineType, 0, locale);
        if (dictInfo != null) {
            File dictFile = DictionaryInfoHelper.getDictFile(context, dictInfo);
            if (dictFile != null) {
                return dictFile.getAbsolutePath();
            }
        }
        String localMainDictPath = findMainDictInDirs(context, locale, engineType);
        if (!TextUtils.isEmpty(localMainDictPath)) {
            return localMainDictPath;
        }
        return getLegacyMainDictPath(context, locale);
    }

    static String getMainDictFileName(String str) {
        return "main_" + str;
    }

    private static String findMainDictInDirs(Context context, Locale locale, int engineType) {
        File[] dictLocalDirs;
        File dictionaryFile;
        String res = "";
        // Only engine type 0 scans the local directories; any other engine gets an empty string.
        if (engineType == 0) {
            dictLocalDirs = getDictLocalDirs(context);
            for (File dir : dictLocalDirs) {
                dictionaryFile = findDictFile(dir, locale, "");
                if (dictionaryFile != null && dictionaryFile.exists()) return dictionaryFile.getAbsolutePath();
            }
        }
        return res;
    }

    static String getLegacyMainDictPath(Context context, Locale locale) {
        // Older files carry a .mp3 suffix in the external dictServer directory; when one is found
        // an exception is logged as a record, not thrown.
        File findDictFile = findDictFile(getDictServerBackupDir(context), locale, ".mp3");
        if (FileUtils.isExistingFile(findDictFile)) {
            Logger.logException("DictionaryFileHelper", new Exception("getMainDictionaryPathServerOld exist"));
            return findDictFile.getAbsolutePath();
        }
        return "";
    }

    public static File getOffensiveDictFile(Context context, String locale) {
        // Named offensive_ plus the locale, in the local directory preferred by free space.
        return new File(getDictLocalDir(context), getOffensiveDictFileName(locale));
    }

    static String getOffensiveDictFileName(String str) {
        return "offensive_" + str;
    }
}
