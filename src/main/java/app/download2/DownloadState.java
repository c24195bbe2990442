package app.download2;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum DownloadState {
    ADDED,
    ADD,
    DOWNLOAD,
    DOWNLOADING,
    DELETE;
    
    /**
     * Built once from values(), so it keeps the declaration order ADDED through DELETE.
     */
    private static final EnumEntries stateList = EnumEntriesFactory.fromValues(values());
}
