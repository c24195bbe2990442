/*
 * Caches objects with Java serialization in files named by key under a kk_analysis folder in the
 * app cache dir. loadObject reads a file back and returns it only if it is an instance of the
 * requested class. saveObject loads the current value first and writes the file only when it is
 * missing or not equal to the new object. Both skip work when external storage is not mounted and
 * is removable, and both swallow errors, load by returning null and save by logging.
 */
package app.crypto;

import io.mmap.IoUtils;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectStore {
    public static Object loadObject(Context context, String key, Class klass) {
        ObjectInputStream ois = null;
        Object obj;
        try {
            // This is the inverse of the check in saveObject, so loading and saving are skipped
            // under the same storage state.
            if (!"mounted".equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
                IoUtils.closeQuietly(null);
                return null;
            }
            File cacheDir = new File(context.getCacheDir() + "/kk_analysis", key);
            // A missing key file, or a directory at that path, yields null.
            if (cacheDir.isFile()) {
                ois = new ObjectInputStream(new FileInputStream(cacheDir));
                obj = ois.readObject();
                ois.close();
                // An object of another class stored under the same key is treated as absent.
                if (obj != null && klass.isInstance(obj)) {
                    IoUtils.closeQuietly(ois);
                    return obj;
                }
            }
            IoUtils.closeQuietly(ois);
            return null;
        } catch (Exception e) {
            IoUtils.closeQuietly(ois);
            return null;
        } catch (Throwable th) {
            IoUtils.closeQuietly(ois);
            throw th;
        }


    }

    public static void saveObject(Context context, String key, Object obj) {
        if (obj != null && key != null) {
            // Comparing with the stored value avoids rewriting an unchanged object; a class that
            // does not override equals compares by identity, so a freshly read copy never matches
            // and is rewritten.
            Object o = loadObject(context, key, obj.getClass());
            if (o == null || !o.equals(obj)) {
                ObjectOutputStream oos = null;
                try {
                    if ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                        String cachePath = context.getCacheDir().getPath();
                        File file = new File(cachePath + "/kk_analysis");
                        // Returns without writing only when the folder is missing and mkdirs fails
                        // to create it.
                        if (!(file.exists() || !file.exists() && file.mkdirs())) {
                            IoUtils.closeQuietly(null);
                            return;
                        }
                        File file2 = new File(cachePath + "/kk_analysis", key);
                        // An existing file for the key is deleted before the new one is written.
                        if (file2.exists()) {
                            file2.delete();
                            file2 = new File(cachePath + "/kk_analysis", key);
                        }
                        oos = new ObjectOutputStream(new FileOutputStream(file2));
                        oos.writeObject(obj);
                    }
                } catch (Exception e) {
                    // Failures, such as an object that cannot be serialized, are only logged; the
                    // stream is closed below.
                    Log.e("kk saveObject", e.getMessage());
                } catch (Throwable th) {
                    IoUtils.closeQuietly(oos);
                    throw th;
                }
                IoUtils.closeQuietly(oos);
            }
        }
    }
}
