package common;

import java.util.ArrayList;

import model.DictFile;

public final class DictFileLists {
    private DictFileLists() {
    }

    public static ArrayList<DictFile> create() {
        return new ArrayList<>();
    }
}
