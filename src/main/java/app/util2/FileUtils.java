package app.util2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * General utility methods for operations on {@link File}.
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
        ensureDirectory(fe);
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


}
