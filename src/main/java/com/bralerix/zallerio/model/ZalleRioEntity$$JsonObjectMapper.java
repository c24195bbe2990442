/*
 * LoganSquare mapper for a ZalleRioEntity JSON object whose only mapped key is list, an array of
 * ZalleRioResouce objects read and written through that type's mapper. parse reaches the object,
 * loops over its fields through parseField and skips any nested values left unread. serialize
 * writes list only when it is non-null, dropping null elements.
 */
package com.bralerix.zallerio.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ZalleRioEntity$$JsonObjectMapper extends JsonMapper<ZalleRioEntity> {
    /**
     * Looked up once from LoganSquare and shared by every parse and serialize call for list
     * elements.
     */
    private static final JsonMapper<ZalleRioResouce> COM_QISI_ZALLERIO_MODEL_COOLFONTRESOUCE__JSONOBJECTMAPPER = LoganSquare.mapperFor(ZalleRioResouce.class);

    @Override
    public ZalleRioEntity parse(JsonParser jsonParser) throws IOException {
        ZalleRioEntity instance = new ZalleRioEntity();
        // A fresh parser has no current token, so advance before checking for an object.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A non-object value is skipped whole and yields null rather than an empty entity.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips nested values that parseField left, so unknown object or array fields don't
            // derail the loop.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ZalleRioEntity instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("list".equals(fieldName)) {
            // A list value that isn't an array, such as JSON null, stores a null list rather than
            // an empty one.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<ZalleRioResouce> collection = new ArrayList<ZalleRioResouce>();
                // Each element goes to the resource mapper; a non-object element comes back null
                // and is still added.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(COM_QISI_ZALLERIO_MODEL_COOLFONTRESOUCE__JSONOBJECTMAPPER.parse(jsonParser));
                }
                instance.setList(collection);
            } else {
                instance.setList(null);
            }
        }
    }

    @Override
    public void serialize(ZalleRioEntity object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        List<ZalleRioResouce> llist = object.getList();
        if (llist != null) {
            jsonGenerator.writeFieldName("list");
            jsonGenerator.writeStartArray();
            // Null elements are not written, so a list that held nulls serializes shorter than it
            // was.
            for (ZalleRioResouce lListItem : llist) {
                if (lListItem != null) {
                    COM_QISI_ZALLERIO_MODEL_COOLFONTRESOUCE__JSONOBJECTMAPPER.serialize(lListItem, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
