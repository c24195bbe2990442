package app.core;

import java.io.File;

/** Unpacks a zip file into a folder (through the archive helper, which keeps entries inside it). */
public final class ZipUtil {
    private ZipUtil() {
    }

    public static void unzip(String zipPath, String destDir) {
        new File(destDir).mkdirs();
        app.archive.FileUtils.unzip(new File(zipPath), destDir);
    }
}
