/*
 * Holds one media entry: its id, a tid string and the nested set of image renditions.
 */
package com.bralerix.model.giphy;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class GiphyGifMedia {
    @JsonField(name = "id")
    public String mediaId;

    @JsonField(name = "tid")
    public String tid;

    @JsonField(name = "images")
    public GiphyGifImages images;
}
