/*
 * Holds one image rendition: its URLs in three formats and its pixel size, each bound to the JSON
 * key named in its annotation.
 */
package com.bralerix.model.giphy;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class GiphyGifImage {
    @JsonField(name = "url")
    public String gifUrl;

    @JsonField(name = "webp")
    public String webPUrl;

    @JsonField(name = "mp4")
    public String mp4Url;

    /**
     * Height and width stay 0 whenever their keys are missing from the JSON.
     */
    @JsonField(name = "height")
    public int height;

    @JsonField(name = "width")
    public int width;
}
