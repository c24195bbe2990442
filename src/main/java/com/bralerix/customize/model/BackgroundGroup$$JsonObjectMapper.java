/*
 * LoganSquare mapper for a BackgroundGroup JSON object made of a name string and a resources
 * array, whose elements are handed to the Background mapper. parse reaches the object and loops
 * over its fields through parseField, which builds the list. serialize writes name when it is set
 * and the array when the list is set, one Background object per non-null element.
 */
package com.bralerix.customize.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class BackgroundGroup$$JsonObjectMapper extends JsonMapper<BackgroundGroup> {
    /**
     * Looked up once from LoganSquare and reused for every array element in both directions.
     */
    private static final JsonMapper<Background> COM_QISI_CUSTOMIZE_MODEL_BACKGROUND__JSONOBJECTMAPPER = LoganSquare.mapperFor(Background.class);

    @Override
    public BackgroundGroup parse(JsonParser jsonParser) throws IOException {
        BackgroundGroup instance = new BackgroundGroup();
        // A fresh parser has no current token, so advance to the first one before checking for an
        // object.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A non-object value is skipped and produces null rather than an empty group.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips nested values that parseField left unread, keeping the loop on field names.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(BackgroundGroup instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("name".equals(fieldName)) {
            instance.setName(jsonParser.getValueAsString(null));
        } else if ("resources".equals(fieldName)) {
            // A resources value that isn't an array, such as JSON null, stores a null list rather
            // than an empty one.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Background> collection = new ArrayList<Background>();
                // Each nextToken leaves the parser on an element's first token, which Background's
                // parse then consumes. A non-object element makes that parse return null, so the
                // list can hold null entries.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(COM_QISI_CUSTOMIZE_MODEL_BACKGROUND__JSONOBJECTMAPPER.parse(jsonParser));
                }
                instance.setResources(collection);
            } else {
                instance.setResources(null);
            }
        }
    }

    @Override
    public void serialize(BackgroundGroup object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        if (object.getName() != null) {
            jsonGenerator.writeStringField("name", object.getName());
        }

        // The resources key is omitted entirely when the list is null; an empty list writes an
        // empty array.
        List<Background> lresources = object.getResources();
        if (lresources != null) {
            jsonGenerator.writeFieldName("resources");
            jsonGenerator.writeStartArray();
            // Null elements are dropped on write, so a parsed list that held nulls comes back
            // shorter.
            for (Background lresourcesItem : lresources) {
                if (lresourcesItem != null) {
                    // Passing true makes the Background mapper open and close its own object
                    // inside the array.
                    COM_QISI_CUSTOMIZE_MODEL_BACKGROUND__JSONOBJECTMAPPER.serialize(lresourcesItem, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
