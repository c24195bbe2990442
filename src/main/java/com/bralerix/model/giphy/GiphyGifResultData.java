/*
 * Holds the parsed list of media entries, which is null when the JSON has no data array.
 */
package com.bralerix.model.giphy;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class GiphyGifResultData {
    /**
     * With no name given, the JSON key is the field name, data, as the mapper's parseField
     * matches.
     */
    @JsonField
    public List<GiphyGifMedia> data;
}
