package com.bralerix.model.app;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/** A dictionary on the device: its engine, locales, version, type and file. */
@JsonObject
public class DictLocalInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonField
    public int engineType;
    @JsonField
    public String toDownLocale;
    @JsonField
    public String usingLocale;
    @JsonField
    public int version;
    @JsonField
    public int dictType;
    @JsonField
    public int isABTestDict;
    @JsonField
    public String dictFileName;
    @JsonField
    public long dictSize;

    public DictLocalInfo() {
    }

    public DictLocalInfo(int engineType, String toDownLocale, String usingLocale, int version, int dictType,
            int isABTestDict, String dictFileName, long dictSize) {
        this.engineType = engineType;
        this.toDownLocale = toDownLocale;
        this.usingLocale = usingLocale;
        this.version = version;
        this.dictType = dictType;
        this.isABTestDict = isABTestDict;
        this.dictFileName = dictFileName;
        this.dictSize = dictSize;
    }

    @Override
    public String toString() {
        return "DictLocalInfo{engineType=" + engineType + ", toDownLocale=" + toDownLocale + ", usingLocale="
                + usingLocale + ", version=" + version + ", dictType=" + dictType + ", isABTestDict=" + isABTestDict
                + ", dictFileName=" + dictFileName + ", dictSize=" + dictSize + "}";
    }
}
