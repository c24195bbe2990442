package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.content.ContextCompat;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * General utility methods for operations on {@link File}, the app's folders, and values kept one
 * file a key under the files folder ("values"): strings as UTF-8 text, other values serialized.
 */
public final class FileUtils {

    public static final String TAG = Logger.truncateTag("FileUtils");


    /**
     * An IOException ends the loop, so later entries are not closed.
     */
    public static void closeAll(Closeable... closeables){
        if(closeables == null){
            return;
        }
        try {
            for(Closeable closeable:closeables){
                if(closeable != null) {
                    closeable.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes a Closeable if it is not null; an {@link IOException} is logged.
     *
     * @param closeable The resource to close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.logErrorOptional(TAG, e, false);
            }
        }
    }


    /**
     * Returns true if {@code f} is an existing directory; otherwise tries to
     * create it with {@link File#mkdirs()}.
     *
     * @param f The directory which will be created.
     * @return true if there is already an existing directory or a new directory
     * is successfully built; false if {@code f} is null.
     */
    public static boolean ensureDirectory(File f) {
        if (f == null) {
            return false;
        }
        // If a regular file sits at f, mkdirs returns false, and so does this method.
        if (!f.exists() || !f.isDirectory()) {
            return f.mkdirs();
        }
        return true;
    }

    /**
     * Prefers the first external files directory. If it is null, throws or cannot be created, it
     * falls back to getFilesDir(), which is returned even when ensureDirectory fails.
     */
    public static File getStorageDirectory(Context c) {
        File folder = null;
        try {
            File[] dirs =  ContextCompat.getExternalFilesDirs(c, null);
            if (dirs != null && dirs.length > 0) {
                folder = dirs[0];
            }
        } catch (Throwable t) {
            Logger.logThrowable(t);
        }
        if (folder != null) {
            ensureDirectory(folder);
            if (isExistingDirectory(folder)) {
                return folder;
            }
        }

        folder = c.getFilesDir();
        ensureDirectory(folder);
        return folder;
    }

    public static File getStorageFile(Context c, String fileName) {
        File folder = getStorageDirectory(c);
        File fe = new File(folder, fileName);
        ensureDirectory(fe.getParentFile());
        return fe;
    }

    /**
     * @param file The file to be checked.
     * @return true if the input file is an existing regular file.
     */
    public static boolean isRegularFile(File file) {
        return (file != null && file.exists() && file.isFile());
    }

    /**
     * @param file The file to be checked.
     * @return true if the input file is an existing directory.
     */
    public static boolean isExistingDirectory(File file) {
        return (file != null && file.exists() && file.isDirectory());
    }


    /**
     * Reads a serialized object from a file.
     * <p>
     * Returns the object read from the file, or null if the file is not an existing
     * regular file or the object cannot be read.
     *
     * @param path the file to read.
     * @return the object that was read.
     */
    public static Object readObjectFromFile(File path) {
        Object result = null;

        // Anything but an existing regular file returns null without opening a stream.
        if (!isRegularFile(path)) {
            return null;
        }

        // The file exists, try to read and deserialize the Object.
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(path);
            in = new ObjectInputStream(fileIn);
            // Any exception, such as an unknown class or corrupt data, leaves result null. A
            // stored null therefore looks the same as a failed read.
            result = in.readObject();
        } catch (Exception ignore) {
        } finally {
            // in closes before fileIn. If the ObjectInputStream constructor threw, in is null and
            // fileIn is still closed.
            closeAll(in, fileIn);
        }
        return result;
    }



    private static final String VALUES_DIR = "values";

    // ---- values kept one file a key ----

    private static File valueFile(Context context, String key) {
        File dir = new File(context.getFilesDir(), VALUES_DIR);
        ensureDirectory(dir);
        return new File(dir, key);
    }

    /** Reads a value: text when {@code type} is String, else the serialized object; null when none. */
    public static Object readValue(Context context, String key, Class<?> type) {
        File file = valueFile(context, key);
        if (type == String.class) {
            return isRegularFile(file) ? readText(file) : null;
        }
        Object value = readObjectFromFile(file);
        return type.isInstance(value) ? value : null;
    }

    public static Object getValue(Context context, String key, Class<?> type) {
        return readValue(context, key, type);
    }

    public static Object readObject(Context context, String key, Class<?> type) {
        return readValue(context, key, type);
    }

    /** Writes a value under the key; with {@code sync} the data reach the disk before it returns. */
    public static boolean putValue(Context context, String key, Object value, boolean sync) {
        File file = valueFile(context, key);
        if (value == null) {
            return !file.exists() || file.delete();
        }
        FileOutputStream out = null;
        ObjectOutputStream objectOut = null;
        try {
            out = new FileOutputStream(file);
            if (value instanceof String) {
                out.write(((String) value).getBytes(StandardCharsets.UTF_8));
            } else {
                objectOut = new ObjectOutputStream(out);
                objectOut.writeObject((Serializable) value);
                objectOut.flush();
            }
            if (sync) {
                out.getFD().sync();
            }
            return true;
        } catch (IOException | ClassCastException e) {
            Logger.logErrorOptional(TAG, e, false);
            return false;
        } finally {
            closeAll(objectOut, out);
        }
    }

    public static boolean writeObject(Context context, String key, Object value, boolean sync) {
        return putValue(context, key, value, sync);
    }

    public static boolean removeValue(Context context, String key) {
        File file = valueFile(context, key);
        return !file.exists() || file.delete();
    }

    public static boolean fileExists(Context context, String key) {
        return isRegularFile(valueFile(context, key));
    }

    public static String readString(Context context, String key) {
        return (String) readValue(context, key, String.class);
    }

    public static String getString(Context context, String key) {
        return readString(context, key);
    }

    public static String loadString(Context context, String key) {
        return readString(context, key);
    }

    public static String readText(Context context, String key) {
        return readString(context, key);
    }

    public static boolean writeString(Context context, String key, String value) {
        return putValue(context, key, value, false);
    }

    public static boolean saveString(Context context, String key, String value) {
        return writeString(context, key, value);
    }

    public static boolean putString(Context context, String key, String value) {
        return writeString(context, key, value);
    }

    public static boolean writeText(Context context, String key, String value) {
        return writeString(context, key, value);
    }

    public static boolean deleteString(Context context, String key) {
        return removeValue(context, key);
    }

    public static boolean clearString(Context context, String key) {
        return removeValue(context, key);
    }

    public static boolean removeString(Context context, String key) {
        return removeValue(context, key);
    }

    public static boolean remove(Context context, String key) {
        return removeValue(context, key);
    }

    public static boolean deleteFile(Context context, String key) {
        return removeValue(context, key);
    }

    // ---- the app's folders ----

    /** A folder under the files folder, created when missing. */
    public static File getDir(Context context, String name) {
        return getInternalFileDir(context, name);
    }

    /** A scratch folder under the cache folder (downloads being unpacked), created when missing. */
    public static File getInternalDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        ensureDirectory(dir);
        return dir;
    }

    public static File getInternalFileDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        ensureDirectory(dir);
        return dir;
    }

    /** A scratch folder under the external cache folder, or under the cache folder when there is none. */
    public static File getExternalDir(Context context, String name) {
        File cache = context.getExternalCacheDir();
        File dir = new File(cache != null ? cache : context.getCacheDir(), name);
        ensureDirectory(dir);
        return dir;
    }

    /** A folder under the external files folder, or under the files folder when there is none. */
    public static File getExternalFileDir(Context context, String name) {
        File dir = new File(getStorageDirectory(context), name);
        ensureDirectory(dir);
        return dir;
    }

    public static File getImageDir(Context context) {
        return getExternalFileDir(context, "images");
    }

    public static File getWallpaperDir(Context context) {
        return getExternalFileDir(context, "wallpaper");
    }

    public static String getStickerDir(Context context) {
        return getExternalFileDir(context, "sticker").getAbsolutePath();
    }

    public static File cacheDir(Context context) {
        File dir = context.getCacheDir();
        ensureDirectory(dir);
        return dir;
    }

    public static File getCacheDirectory(Context context) {
        return cacheDir(context);
    }

    public static String getCacheDirPath(Context context) {
        return cacheDir(context).getAbsolutePath();
    }

    public static File getFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    /** An image kept under its name in the image folder. */
    public static File getFile(String imageName) {
        return new File(getImageDir(com.bralerix.application.AppContext.getInstance().getContext()), imageName);
    }

    public static File getFileByName(String imageName) {
        return getFile(imageName);
    }

    public static File getImageFile(String imageName) {
        return getFile(imageName);
    }

    // ---- checks ----

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean fileExists(File file) {
        return isRegularFile(file);
    }

    public static boolean isExistingFile(File file) {
        return isRegularFile(file);
    }

    public static boolean isExistingDir(File file) {
        return isExistingDirectory(file);
    }

    /** An existing regular file that is not empty. */
    public static boolean isValidFile(File file) {
        return isRegularFile(file) && file.length() > 0;
    }

    public static boolean isFileValid(File file) {
        return isValidFile(file);
    }

    /** A file that decodes as an image. */
    public static boolean isValidImage(File file) {
        if (!isValidFile(file)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    // ---- making, copying and deleting ----

    public static boolean ensureDir(File dir) {
        return ensureDirectory(dir);
    }

    public static boolean createDir(File dir) {
        return ensureDirectory(dir);
    }

    /** Empties the folder, or makes it when missing. */
    public static boolean prepareDirectory(File dir) {
        if (dir.exists()) {
            deleteRecursive(dir);
        }
        return dir.mkdirs();
    }

    /** Makes the parent folders of the file and an empty file when missing. */
    public static void createFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            ensureDirectory(parent);
        }
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
    }

    public static boolean ensureFile(File file) {
        try {
            createFile(file);
            return true;
        } catch (IOException e) {
            Logger.logErrorOptional(TAG, e, false);
            return false;
        }
    }

    /** Makes the parent folders and drops an old file, ready for writing. */
    public static void prepareFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !ensureDirectory(parent)) {
            throw new IOException("cannot create " + parent);
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }

    public static boolean delete(File file) {
        return file != null && (!file.exists() || deleteRecursive(file));
    }

    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    public static boolean deleteDirectory(File dir) {
        return delete(dir);
    }

    public static boolean deleteRecursive(File file) {
        return app.archive.FileUtils.deleteRecursively(file);
    }

    public static boolean deleteRecursively(File file) {
        return deleteRecursive(file);
    }

    public static void unzip(File zip, String destDir) {
        app.archive.FileUtils.unzip(zip, destDir);
    }

    public static boolean copyFile(File src, String destPath) {
        return copyFile(src, new File(destPath), true);
    }

    /** Copies through a stream; an existing target is kept unless {@code overwrite}. */
    public static boolean copyFile(File src, File dest, boolean overwrite) {
        if (!isRegularFile(src) || (dest.exists() && !overwrite)) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            prepareFile(dest);
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            copy(in, out);
            return true;
        } catch (IOException e) {
            Logger.logErrorOptional(TAG, e, false);
            return false;
        } finally {
            closeAll(in, out);
        }
    }

    /** Renames, or copies and deletes when a rename is not possible. */
    public static boolean moveFile(File src, File dest, boolean overwrite) {
        if (!isRegularFile(src) || (dest.exists() && !overwrite)) {
            return false;
        }
        if (dest.exists() && !dest.delete()) {
            return false;
        }
        if (src.renameTo(dest)) {
            return true;
        }
        return copyFile(src, dest, overwrite) && src.delete();
    }

    public static boolean writeBytes(File file, byte[] data, boolean append) {
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                ensureDirectory(parent);
            }
            out = new FileOutputStream(file, append);
            out.write(data);
            return true;
        } catch (IOException e) {
            Logger.logErrorOptional(TAG, e, false);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** Saves the bitmap as a PNG in the cache folder and returns the file, or null on failure. */
    public static File saveBitmap(Context context, Bitmap bitmap) {
        File file = new File(cacheDir(context), "img_" + System.currentTimeMillis() + ".png");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file : null;
        } catch (IOException e) {
            Logger.logErrorOptional(TAG, e, false);
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    // ---- reading ----

    public static String readText(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readStream(in);
        } catch (IOException e) {
            Logger.logErrorOptional(TAG, e, false);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /** Reads the stream to its end as UTF-8 text; the caller closes it. */
    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    // ---- 7z archives in the assets ----

    /** The outcome of {@link #prepareArchive}: whether it worked, what it wrote, and why not. */
    public static final class ArchiveResult {
        private final boolean success;
        private final int entries;
        private final String error;

        ArchiveResult(boolean success, int entries, String error) {
            this.success = success;
            this.entries = entries;
            this.error = error;
        }

        public boolean isSuccess() {
            return success;
        }

        @Override
        public String toString() {
            return "ArchiveResult{success=" + success + ", entries=" + entries + ", error=" + error + "}";
        }
    }

    /** Extracts the 7z archive of the assets named {@code assetName} into {@code destFolder}. */
    @SuppressWarnings("deprecation")
    public static ArchiveResult prepareArchive(Context context, String assetName, String destFolder) {
        File dest = new File(destFolder);
        File archive = new File(cacheDir(context), new File(assetName).getName());
        InputStream in = null;
        OutputStream out = null;
        SevenZFile sevenZ = null;
        int count = 0;
        try {
            ensureDirectory(dest);
            in = context.getAssets().open(assetName);
            out = new FileOutputStream(archive);
            copy(in, out);
            closeAll(in, out);
            in = null;
            out = null;
            sevenZ = new SevenZFile(archive);
            String base = dest.getCanonicalPath() + File.separator;
            SevenZArchiveEntry entry;
            while ((entry = sevenZ.getNextEntry()) != null) {
                File target = new File(dest, entry.getName());
                if (!target.getCanonicalPath().startsWith(base)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    ensureDirectory(target);
                    continue;
                }
                prepareFile(target);
                OutputStream entryOut = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = sevenZ.read(buffer)) > 0) {
                        entryOut.write(buffer, 0, n);
                    }
                } finally {
                    closeQuietly(entryOut);
                }
                count++;
            }
            return new ArchiveResult(true, count, null);
        } catch (IOException e) {
            return new ArchiveResult(false, count, e.toString());
        } finally {
            closeAll(in, out);
            closeQuietly(sevenZ);
            archive.delete();
        }
    }
}
