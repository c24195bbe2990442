/*
 * Converts MultiRecommendGroup to and from JSON for LoganSquare, covering its popupList array and
 * tag string. parse walks the object's fields and passes each value to parseField, which gives
 * each popupList element to the MultiRecommendPopupSticker mapper. serialize writes the same two
 * fields and leaves out null values.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.cache;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MultiRecommendGroup$$JsonObjectMapper extends JsonMapper<MultiRecommendGroup> {
    /**
     * The element mapper is looked up once and reused for every popup entry, in both parsing and
     * writing.
     */
    private static final JsonMapper<MultiRecommendPopupSticker> COM_QISI_INPUTMETHOD_KEYBOARD_POP_FLASH_MODEL_CACHE_MULTIRECOMMENDPOPUPSTICKER__JSONOBJECTMAPPER = LoganSquare.mapperFor(MultiRecommendPopupSticker.class);

    @Override
    public MultiRecommendGroup parse(JsonParser jsonParser) throws IOException {
        MultiRecommendGroup multiRecommendGroup = new MultiRecommendGroup();
        // A null current token means the parser has not started, so it is first advanced onto the
        // opening token.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A value that is not an object, such as JSON null or an array, is skipped whole and
        // yields null rather than an empty group.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Each pass reads a field name, moves onto its value and parses it, until the object's
        // closing brace.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String currentName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(multiRecommendGroup, currentName, jsonParser);
            // Skips any nested object or array that parseField left unread, such as an unknown
            // field holding an object, so the next token is the next field name; for scalars and
            // consumed arrays it does nothing.
            jsonParser.skipChildren();
        }
        return multiRecommendGroup;
    }

    @Override
    public void parseField(MultiRecommendGroup multiRecommendGroup, String fieldName, JsonParser jsonParser) throws IOException {
        // Field names other than popupList and tag are ignored.
        if ("popupList".equals(fieldName)) {
            // Any value that is not an array, including JSON null, sets the list to null instead
            // of an empty list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<MultiRecommendPopupSticker> arrayList = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // An element that is not an object is added as a null entry.
                    arrayList.add(COM_QISI_INPUTMETHOD_KEYBOARD_POP_FLASH_MODEL_CACHE_MULTIRECOMMENDPOPUPSTICKER__JSONOBJECTMAPPER.parse(jsonParser));
                }
                multiRecommendGroup.setPopupList(arrayList);
            } else {
                multiRecommendGroup.setPopupList(null);
            }
        } else if ("tag".equals(fieldName)) {
            // JSON null or a non-scalar value gives a null tag.
            multiRecommendGroup.setTag(jsonParser.getValueAsString(null));
        }
    }

    @Override
    public void serialize(MultiRecommendGroup multiRecommendGroup, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // Passing false lets a caller write these fields into an object it has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        List<MultiRecommendPopupSticker> list = multiRecommendGroup.getPopupList();
        // A null list is left out entirely, while an empty list is written as [].
        if (list != null) {
            jsonGenerator.writeFieldName("popupList");
            jsonGenerator.writeStartArray();
            for (MultiRecommendPopupSticker multiRecommendPopupSticker : list) {
                // Null entries are dropped, so [a, null, b] is written as a two-element array.
                if (multiRecommendPopupSticker != null) {
                    COM_QISI_INPUTMETHOD_KEYBOARD_POP_FLASH_MODEL_CACHE_MULTIRECOMMENDPOPUPSTICKER__JSONOBJECTMAPPER.serialize(multiRecommendPopupSticker, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (multiRecommendGroup.getTag() != null) {
            jsonGenerator.writeStringField("tag", multiRecommendGroup.getTag());
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
