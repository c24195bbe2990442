package model;

import java.io.File;

/**
 * A dictionary file on the device.
 */
public class DictFile {
    public final String name;
    public final String path;

    private DictFile(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public static DictFile fromPath(String path) {
        return new DictFile(new File(path).getName(), path);
    }
}
