/*
 * Unpacks a downloaded dictionary archive off the main thread, checks the result and installs it.
 * The background step extracts into a temporary folder and takes the first file it finds. It then
 * checks that file's length, copies it to the download path, and checks the copy's length and its
 * MD5 against the server's checkValue. Any step that fails removes the archive and the temporary
 * folder and returns an error code. On the main thread, reportResult either calls the success hook
 * or logs a diagnostic message built from values saved during the background step.
 */
package dict.download;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.bralerix.application.AppContext;
import com.bralerix.model.app.DictDownloadData;
import com.bralerix.model.app.DictDownloadInfo;

import im.amomo.andun7z.AndUn7z;

import app.core.FileUtils;
import app.core.HashUtil;
import app.core.Logger;
import app.dictionary.DictionaryFileHelper;
import app.dictionary.DictionaryManager;
import app.model.DownloadInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.NoSuchElementException;

public class DictUnzipTask extends AsyncTask<Void, Void, Pair<Integer, Integer>> {
    // Result codes carried in Pair.first; 0 means success
    private static final int ERROR_COPY = 3;
    private static final int ERROR_COPY_SIZE = 5;
    private static final int ERROR_UNZIP = 1;
    private static final int ERROR_UNZIP_SIZE = 4;
    private static final int ERROR_VERIFY = 2;
    /**
     * The fields from zipPartMd5 to unzippedFile are written in doInBackground and read later in
     * reportResult to build diagnostics; each stays null when its step was never reached.
     */
    protected final DownloadInfo downloadTask;
    private final DictDownloadData downloadData;
    private final DictDownloadInfo dictInfo;
    private long expectedSize;
    private String zipPartMd5;
    private String partBase64;
    private String partMd5;
    private File unzippedFile;

    public DictUnzipTask(DownloadInfo task, DictDownloadData data) {
        downloadTask = task;
        downloadData = data;
        dictInfo = data.dictInfo;
        expectedSize = dictInfo.size;
    }

    /**
     * Returns a pair of the task's result code and the extractor's raw return value, so a failure
     * report can carry both.
     */
    protected Pair<Integer, Integer> doInBackground(Void... params) {
        String zippedFile = downloadTask.getSavePath();

        // Hashed before extraction so the report can describe the archive even after it has been
        // deleted.
        zipPartMd5 = HashUtil.quickMd5File(new File(zippedFile));

        final String outDir = DictionaryFileHelper.getDictServerFilePath(AppContext.getInstance().getContext(), downloadData);
        File out = new File(outDir);
        FileUtils.prepareDirectory(out);

        // Captured here, before any cleanup deletes the archive.
        partBase64 = readPartBase64(zippedFile);

        // A nonzero return is treated as extraction failure, and the returned code is passed
        // through as the pair's second value.
        int res = AndUn7z.b(zippedFile, out.getAbsolutePath());
        if (res != 0) {
            FileUtils.deleteFile(zippedFile);
            FileUtils.deleteDirectory(out);
            return new Pair<>(ERROR_UNZIP, res);
        }

        // listFiles returns null when the path is not a readable directory; either null or an
        // empty folder means extraction produced nothing.
        File[] files = out.listFiles();
        if (files == null || files.length == 0) {
            FileUtils.deleteFile(zippedFile);
            FileUtils.deleteDirectory(out);
            return new Pair<>(ERROR_UNZIP, res);
        }

        // Only the first directory entry is checked and installed; any other extracted files are
        // dropped with the folder.
        unzippedFile = files[0];
        // The expected size comes from the dictionary metadata, so a truncated or wrong file is
        // rejected before it is copied.
        if (unzippedFile.length() != expectedSize) {
            FileUtils.deleteFile(zippedFile);
            FileUtils.deleteDirectory(out);
            return new Pair<>(ERROR_UNZIP_SIZE, res);
        }

        // The manager's first start deletes the files of the download folder it does not know, so
        // it starts before the new dictionary is placed there.
        DictionaryManager.getInstance(AppContext.getInstance().getContext()).initialize();
        final String finalPath = DictionaryFileHelper.getDictDownloadPath(AppContext.getInstance().getContext(), downloadData);
        // The copy, size and hash checks are chained, so verifyError records only the first check
        // that failed.
        int verifyError = 0;
        if (!FileUtils.copyFile(unzippedFile, finalPath)) {
            verifyError = ERROR_COPY;
        } else {
            File finalFile = new File(finalPath);
            if (finalFile.length() != expectedSize) {
                verifyError = ERROR_COPY_SIZE;
            } else {
                partMd5 = HashUtil.quickMd5File(finalFile);
                // TextUtils.equals treats two nulls as equal and a single null as unequal.
                if (!TextUtils.equals(partMd5, dictInfo.checkValue))
                    verifyError = ERROR_VERIFY;
            }
        }

        if (verifyError != 0) {
            FileUtils.deleteFile(finalPath);
            FileUtils.deleteFile(zippedFile);
            FileUtils.deleteDirectory(out);
            return new Pair<>(verifyError, res);
        }

        // The manager is told of the new dictionary only after the file has passed every check at
        // its final path.
        DictionaryManager.getInstance(AppContext.getInstance().getContext()).onDictionaryDownloaded(downloadData);
        FileUtils.deleteFile(zippedFile);
        FileUtils.deleteDirectory(out);
        return new Pair<>(0, res);
    }

    // Base64 of the first 20 bytes of the archive, used for failure diagnostics
    private String readPartBase64(String zippedFile) {
        // Stays empty when the file is missing, has 20 bytes or fewer, or cannot be read.
        String partBase64 = "";
        File file = new File(zippedFile);
        if (!FileUtils.exists(file)) {
            return partBase64;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            if (file.length() > 20) {
                byte[] bytes = new byte[20];
                in.read(bytes);
                partBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            FileUtils.closeQuietly(in);
        }
        return partBase64;
    }

    @Override
    protected void onPostExecute(Pair<Integer, Integer> result) {
        reportResult(result);
    }

    /**
     * Runs on the main thread via onPostExecute; code 0 goes to the success hook, and every error
     * code produces one logged exception.
     */
    protected void reportResult(Pair<Integer, Integer> result) {
        super.onPostExecute(result);
        switch (result.first) {
            case 0:
                onUnzipSucceeded();
                break;
            case ERROR_UNZIP:
            case ERROR_VERIFY:
            case ERROR_COPY:
            case ERROR_UNZIP_SIZE:
            case ERROR_COPY_SIZE:
                // The failure hook runs for every error code before the diagnostic message is
                // built.
                LedEffectFactory.getInstance().onDictUnzipFailed();
                StringBuilder msg = new StringBuilder();
                // Each part begins with ", " and ends up as comma-separated key: value pairs, for
                // example ", unzip_result: 2, fail_reason: unzip".
                if (dictInfo != null) {
                    msg.append(", dict_url: ").append(dictInfo.downloadUrl);
                    msg.append(", check_value: ").append(dictInfo.checkValue);
                }
                if (downloadTask != null) {
                    msg.append(", file_path: ").append(downloadTask.getSavePath());
                    msg.append(", file_size: ").append(String.valueOf(downloadTask.getFileSize()));
                    msg.append(", zipfile_exist: " + FileUtils.exists(new File(downloadTask.getSavePath())));
                    msg.append(", zipfile_part_md5: " + zipPartMd5);
                }
                msg.append(", part_base64: ").append(partBase64);
                msg.append(", unzip_result: ").append(result.second);
                // Each reason is logged under a different exception type, so failures group apart
                // in the log; both size failures share IOException and differ only by fail_reason.
                if (result.first == ERROR_UNZIP) {
                    msg.append(", fail_reason: ").append("unzip");
                    Logger.logException(new IllegalStateException(msg.toString()));
                } else if (result.first == ERROR_VERIFY) {
                    msg.append(", part_md5: ").append(partMd5);
                    msg.append(", fail_reason: ").append("verify");
                    if (unzippedFile != null) {
                        msg.append(", unzip_dict_exists: ").append(FileUtils.exists(unzippedFile));
                        msg.append(", unzip_dict_size: ").append(unzippedFile.length());
                    }
                    Logger.logException(new NoSuchElementException(msg.toString()));
                } else if (result.first == ERROR_COPY) {
                    msg.append(", fail_reason: ").append("copy");
                    Logger.logException(new IllegalArgumentException(msg.toString()));
                } else if (result.first == ERROR_UNZIP_SIZE) {
                    msg.append(", fail_reason: ").append("unzip_size");
                    Logger.logException(new IOException(msg.toString()));
                } else if (result.first == ERROR_COPY_SIZE) {
                    msg.append(", fail_reason: ").append("copy_size");
                    Logger.logException(new IOException(msg.toString()));
                }
        }
    }

    /**
     * Empty success hook, called only when the result code is 0.
     */
    protected void onUnzipSucceeded() {
    }
}
