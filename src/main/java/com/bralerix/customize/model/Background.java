/*
 * Model of one background resource, with id, thumbnail and background path mapped to JSON by
 * LoganSquare, plus an in-memory downloading flag. getBackgroundImageName derives the bare file
 * name from the background path.
 */
package com.bralerix.customize.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import kotlin.text.StringsKt;
import java.io.File;

@JsonObject
public final class Background {
    @JsonField(name = "id")
    private int id;
    @JsonField(name = "thumbnail")
    private String thumbnail;
    @JsonField(name = "background")
    private String background;

    /**
     * Has no JsonField annotation, so it is never parsed or serialized and starts false on every
     * new instance.
     */
    private boolean isDownloading;

    public final String getBackground() {
        return background;
    }

    public final String getBackgroundImageName() {
        String background = this.background;
        if (background != null) {
            // Blank paths, whether empty or whitespace only, give null.
            if (StringsKt.isBlank(background)) {
                return null;
            }
            String separator = File.separator;
            // Index just past the last separator
            int nameStart = background.lastIndexOf(separator) + 1;
            // With no separator, lastIndexOf gives -1, so nameStart is 0 and the whole string is
            // returned. With "/" as the separator, "a/b/c.png" gives nameStart 4 and returns
            // "c.png". A trailing separator puts nameStart at the length, so the method returns
            // null.
            if (nameStart >= 0 && nameStart < background.length()) {
                return background.substring(nameStart);
            }
        }
        return null;
    }

    public final int getId() {
        return id;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    public final boolean isDownloading() {
        return isDownloading;
    }

    public final void setBackground(String background) {
        this.background = background;
    }

    public final void setDownloading() {
        isDownloading = true;
    }

    public final void setDownloadingEnd() {
        isDownloading = false;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
