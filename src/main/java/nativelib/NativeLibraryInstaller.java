package nativelib;

import android.content.Context;

import java.io.File;

/**
 * Loads a native library from the app's own library folder, for when the system loader does not
 * find it.
 */
public final class NativeLibraryInstaller {
    private NativeLibraryInstaller() {
    }

    /** Throws UnsatisfiedLinkError when the library is not installed. */
    public static void loadLibrary(Context context, String name) {
        File file = new File(context.getApplicationInfo().nativeLibraryDir, "lib" + name + ".so");
        if (!file.isFile()) {
            throw new UnsatisfiedLinkError("no " + name + " in " + file.getParent());
        }
        System.load(file.getAbsolutePath());
    }
}
