/*
 * Converts TalleTorResources to and from JSON and passes each element of the content array to the
 * TalleTor mapper. parse uses the same token loop as that mapper. parseField builds a list for
 * content and reads displayContent and subCategory as strings. The type and isResData fields are
 * never read or written here. serialize writes the list as an array of objects and then the two
 * strings.
 */
package com.bralerix.talletor.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class TalleTorResources$$JsonObjectMapper extends JsonMapper<TalleTorResources> {
    /**
     * The mapper for the nested TalleTor items is looked up once, when this class loads.
     */
    private static final JsonMapper<TalleTor> COM_QISI_TALLETOR_MODEL_TALLETOR__JSONOBJECTMAPPER = LoganSquare.mapperFor(TalleTor.class);

    @Override
    public TalleTorResources parse(JsonParser jsonParser) throws IOException {
        TalleTorResources instance = new TalleTorResources();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(TalleTorResources instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("content".equals(fieldName)) {
            // Any value for content other than an array, including JSON null, sets content to null
            // and replaces a list from an earlier duplicate "content" key.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<TalleTor> collection = new ArrayList<>();
                // Each nextToken puts the parser on the start of an element. Because that token is
                // already current, TalleTor's parse does not advance, and it returns positioned on
                // the element's last token, so the next call reaches the next element or
                // END_ARRAY. For example, [{"content":"a"},5] gives a two-entry list: one
                // TalleTor, then null.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // A non-object element comes back from the TalleTor mapper as null and is still
                    // added. serialize later skips such entries.
                    TalleTor item = COM_QISI_TALLETOR_MODEL_TALLETOR__JSONOBJECTMAPPER.parse(jsonParser);
                    collection.add(item);
                }
                // An empty JSON array gives an empty list here, not null.
                instance.setContent(collection);
                return;
            }
            instance.setContent(null);
            return;
        }
        if ("displayContent".equals(fieldName)) {
            String displayContent = jsonParser.getValueAsString(null);
            if (displayContent != null) {
                instance.setDisplayContent(displayContent);
            }
        } else if ("subCategory".equals(fieldName)) {
            String subCategory = jsonParser.getValueAsString(null);
            if (subCategory != null) {
                instance.setSubCategory(subCategory);
            }
        }
    }

    @Override
    public void serialize(TalleTorResources object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // A null list leaves the key out, while an empty list is written as "content":[].
        List<TalleTor> lslist = object.getContent();
        if (lslist != null) {
            jsonGenerator.writeFieldName("content");
            jsonGenerator.writeStartArray();
            for (TalleTor lSlistElement : lslist) {
                // Null entries are dropped, so a list [a, null] is written as a one-element array
                // and parses back with size 1.
                if (lSlistElement != null) {
                    // Passing true gives each element its own braces inside the array.
                    COM_QISI_TALLETOR_MODEL_TALLETOR__JSONOBJECTMAPPER.serialize(lSlistElement, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (object.getDisplayContent() != null) {
            jsonGenerator.writeStringField("displayContent", object.getDisplayContent());
        }
        if (object.getSubCategory() != null) {
            jsonGenerator.writeStringField("subCategory", object.getSubCategory());
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
