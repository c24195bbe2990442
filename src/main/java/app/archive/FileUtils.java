/*
 * Unpacks a zip archive into a directory and provides helpers to delete a file tree and to close
 * streams without throwing. unzip reads entries in order and uses isInsideDir to keep each
 * resolved path under the target. It creates directory entries and copies file entries through a
 * buffered stream. On both the success and the failure paths it closes every stream through
 * closeQuietly. deleteRecursively does not depend on the extraction.
 */
package app.archive;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
    /**
     * Log tag shared by every error message in this class.
     */
    private static final String TAG = "a";

    /**
     * Takes any object so callers can pass stream variables that may still be null. Null, and
     * objects that are neither InputStream nor OutputStream, are ignored. An IOException from
     * close is logged instead of thrown, so cleanup of the later streams still runs.
     */
    private static void closeQuietly(Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof InputStream) {
            InputStream inputStream = (InputStream) obj;
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.e(TAG, "close InputStream Exception:" + e.toString());
            }
        }
        if (obj instanceof OutputStream) {
            OutputStream outputStream = (OutputStream) obj;
            try {
                outputStream.close();
            } catch (IOException e) {
                Log.e(TAG, "close OutputStream Exception:" + e.toString());
            }
        }
    }

    /**
     * Both paths are canonicalized first, which resolves ".." segments and, where present,
     * symbolic links, so the comparison is on real locations. getCanonicalPath can throw
     * IOException, which unzip treats as a failure of the whole extraction.
     */
    private static boolean isInsideDir(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        // The separator is appended so that a sibling sharing the prefix is not accepted: with
        // base "/data/out", "/data/outside/a" fails while "/data/out/a" passes.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        // Equality admits an entry that resolves to destDir itself, such as "./".
        return path.equals(base) || path.startsWith(prefix);
    }

    /**
     * Children are deleted before their directory because File.delete fails on a non-empty
     * directory. A child's failure is ignored; only the result for the top file is returned, and
     * that is false if anything remained inside it.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * Extracts every entry into directory destDir. Entries whose path resolves outside destDir are logged
     * and skipped. Any exception stops the whole extraction, is logged, and leaves the files
     * already written in place. A file entry opens its output directly, so its parent directory
     * must already exist, for example from an earlier directory entry.
     */
    public static void unzip(File file, String destDir) {
        FileInputStream fileInputStream = null;
        ZipInputStream zipInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            zipInputStream = new ZipInputStream(fileInputStream);
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                String name = nextEntry.getName();
                // Entry names are joined with "/" as they stand. For destDir "/data/out" and entry
                // "../x" the canonical result is "/data/x", which lies outside and is skipped.
                String outPath = destDir + "/" + name;
                if (!isInsideDir(new File(destDir), new File(outPath))) {
                    Log.e(TAG, "unzip skipped entry:" + name);
                    continue;
                }
                if (nextEntry.isDirectory()) {
                    // mkdirs also creates missing parents; its return value is not checked.
                    new File(destDir + "/" + name).mkdirs();
                } else {
                    // Each file entry reuses the two output fields, so they always hold the latest
                    // entry's streams for the cleanup below.
                    fileOutputStream = new FileOutputStream(outPath);
                    bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                    byte[] buffer = new byte[256];
                    while (true) {
                        // ZipInputStream.read returns -1 at the end of the current entry, not at
                        // the end of the archive, so this loop copies exactly one entry.
                        int read = zipInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        bufferedOutputStream.write(buffer, 0, read);
                    }
                    zipInputStream.closeEntry();
                    bufferedOutputStream.close();
                    fileOutputStream.close();
                }
            }
            zipInputStream.close();
        } catch (Throwable th) {
            try {
                Log.e(TAG, "unzip Exception:" + th.toString());
            } finally {
                if (zipInputStream != null) {
                    try {
                        zipInputStream.closeEntry();
                    } catch (IOException e) {
                        Log.e(TAG, "unzip Exception:" + e.toString());
                    }
                }
                closeQuietly(bufferedOutputStream);
                closeQuietly(fileOutputStream);
                closeQuietly(zipInputStream);
                closeQuietly(fileInputStream);
            }
            // Returning here skips the success-path cleanup below, because the finally block above
            // has already closed everything.
            return;
        }
        try {
            zipInputStream.closeEntry();
        } catch (IOException e) {
            Log.e(TAG, "unzip Exception:" + e.toString());
        }
        closeQuietly(bufferedOutputStream);
        closeQuietly(fileOutputStream);
        closeQuietly(zipInputStream);
        closeQuietly(fileInputStream);
    }
}
