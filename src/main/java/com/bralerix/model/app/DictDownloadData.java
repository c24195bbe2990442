package com.bralerix.model.app;

import java.io.Serializable;

/** The server's answer to a dictionary request: the locale asked for and the dictionary found. */
public class DictDownloadData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String toDownLocale;
    /** 1 when the server has a dictionary for the device to download. */
    public int needDown;
    public DictDownloadInfo dictInfo;

    @Override
    public String toString() {
        return "DictDownloadData{toDownLocale=" + toDownLocale + ", dictInfo=" + dictInfo + "}";
    }
}
