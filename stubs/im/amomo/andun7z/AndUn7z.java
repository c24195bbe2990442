// Replacement for AndUn7z (a native 7z extractor, no public package): it extracts 7z archives
// through commons-compress with xz, under the names the code calls.
package im.amomo.andun7z;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class AndUn7z {
    /** Read by callers only to load this class early; 1 once it is loaded. */
    public static int b = 1;

    private AndUn7z() {
    }

    /** Extracts the 7z archive into the folder: 0 on success, 1 when the archive is missing, 2 on a read or write error. */
    public static int b(String archivePath, String outDir) {
        File archive = new File(archivePath);
        if (!archive.isFile()) {
            return 1;
        }
        File root = new File(outDir);
        try (SevenZFile sevenZ = new SevenZFile(archive)) {
            String rootPath = root.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            for (SevenZArchiveEntry entry = sevenZ.getNextEntry(); entry != null; entry = sevenZ.getNextEntry()) {
                File target = new File(root, entry.getName());
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    return 2;
                }
                if (entry.isDirectory()) {
                    if (!target.isDirectory() && !target.mkdirs()) {
                        return 2;
                    }
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    return 2;
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    for (int n = sevenZ.read(buffer); n > 0; n = sevenZ.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return 0;
        } catch (IOException e) {
            return 2;
        }
    }
}
