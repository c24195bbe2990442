package com.bralerix.model.app;

import java.io.Serializable;

/** A dictionary the server offers: which engine and locale it is for, and where to fetch it. */
public class DictDownloadInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int engineType;
    public String locale;
    public int version;
    public int dictType;
    public int isABTestDict;
    public long size;
    public String downloadUrl;
    /** The MD5 of the unpacked dictionary file. */
    public String checkValue;

    @Override
    public String toString() {
        return "DictDownloadInfo{engineType=" + engineType + ", locale=" + locale + ", version=" + version
                + ", dictType=" + dictType + ", size=" + size + ", downloadUrl=" + downloadUrl + "}";
    }
}
