/*
 * Groups two renditions of the same image, each parsed from its own nested JSON object. Either is
 * null when its key is absent.
 */
package com.bralerix.model.giphy;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class GiphyGifImages {
    @JsonField(name = "fixed_height_downsampled")
    public GiphyGifImage fixedHeightDownsampled;

    @JsonField(name = "fixed_width")
    public GiphyGifImage fixedWidth;
}
