/*
 * Converts MultiRecommendPopupSticker to and from JSON for LoganSquare, covering gifUrl, height,
 * resId, tag and width. parse steps through the object's fields and passes each value to
 * parseField. serialize writes the string fields only when non-null and always writes both size
 * fields.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.cache;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MultiRecommendPopupSticker$$JsonObjectMapper extends JsonMapper<MultiRecommendPopupSticker> {
    @Override
    public MultiRecommendPopupSticker parse(JsonParser jsonParser) throws IOException {
        MultiRecommendPopupSticker multiRecommendPopupSticker = new MultiRecommendPopupSticker();
        // A parser that has not started is advanced onto its first token.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A value that is not an object, such as JSON null, is skipped and yields null; the group
        // mapper then stores that null as a list entry.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String currentName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(multiRecommendPopupSticker, currentName, jsonParser);
            // Skips any nested value left unread, e.g. an unknown field holding an array, so the
            // loop lands on the next field name.
            jsonParser.skipChildren();
        }
        return multiRecommendPopupSticker;
    }

    @Override
    public void parseField(MultiRecommendPopupSticker multiRecommendPopupSticker, String fieldName, JsonParser jsonParser) throws IOException {
        // Unrecognised field names are ignored, leaving those fields at their defaults.
        if ("gifUrl".equals(fieldName)) {
            multiRecommendPopupSticker.setGifUrl(jsonParser.getValueAsString(null));
        } else if ("height".equals(fieldName)) {
            // getValueAsInt gives 0 when the value cannot be converted, e.g. null or text, while a
            // numeric string such as "120" gives 120.
            multiRecommendPopupSticker.setHeight(jsonParser.getValueAsInt());
        } else if ("resId".equals(fieldName)) {
            multiRecommendPopupSticker.setResId(jsonParser.getValueAsString(null));
        } else if ("tag".equals(fieldName)) {
            multiRecommendPopupSticker.setTag(jsonParser.getValueAsString(null));
        } else if ("width".equals(fieldName)) {
            multiRecommendPopupSticker.setWidth(jsonParser.getValueAsInt());
        }
    }

    @Override
    public void serialize(MultiRecommendPopupSticker multiRecommendPopupSticker, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (multiRecommendPopupSticker.getGifUrl() != null) {
            jsonGenerator.writeStringField("gifUrl", multiRecommendPopupSticker.getGifUrl());
        }
        // Height is written even when it is 0, so a missing height read as 0 comes back out as 0.
        jsonGenerator.writeNumberField("height", multiRecommendPopupSticker.getHeight());
        if (multiRecommendPopupSticker.getResId() != null) {
            jsonGenerator.writeStringField("resId", multiRecommendPopupSticker.getResId());
        }
        if (multiRecommendPopupSticker.getTag() != null) {
            jsonGenerator.writeStringField("tag", multiRecommendPopupSticker.getTag());
        }
        // Width is also always written, including 0.
        jsonGenerator.writeNumberField("width", multiRecommendPopupSticker.getWidth());
        // Passing false lets a caller write these fields into an object it has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
