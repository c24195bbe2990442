// Stand-in for the xinmei365 font SDK's Font bean (no public package): one downloadable font entry.
package com.xinmei365.elsavex.bean;

import java.io.Serializable;

public class Font implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    String fontKey;
    String fontName;
    String downloadUrl;
    String thumbnailUrl;
    String pkgName;
    int jumpType;
    String fontDIYPreviewUrl;
    String enLocalPath;
    String thumbnailLocalPath;
    boolean elsaVexSupport;
    String unlocked;

    public Font() {
    }

    /** A font already on disk: its key, name and local file. */
    public Font(String fontKey, String fontName, String enLocalPath) {
        this.fontKey = fontKey;
        this.fontName = fontName;
        this.enLocalPath = enLocalPath;
    }

    public String getFontKey() {
        return fontKey;
    }

    public String getFontName() {
        return fontName;
    }

    public String getDownloadUr() {
        return downloadUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getFontDIYPreviewUrl() {
        return fontDIYPreviewUrl;
    }

    public String getEnLocalPath() {
        return enLocalPath;
    }

    public void setEnLocalPath(String enLocalPath) {
        this.enLocalPath = enLocalPath;
    }

    public String getThumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    public boolean getElsaVexSupport() {
        return elsaVexSupport;
    }

    /** The server's lock flag of an online font ("1" when it must be unlocked first). */
    public String getUnlocked() {
        return unlocked;
    }

    @Override
    public Font clone() {
        try {
            return (Font) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
