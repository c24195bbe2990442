package com.bralerix.inputmethod.keyboard.ui.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Maps EmoticonEntity to and from JSON with the keys "title", "arr", "type" and "list".
 */
public final class EmoticonEntity$$JsonObjectMapper extends JsonMapper<EmoticonEntity> {

    @Override
    public EmoticonEntity parse(JsonParser jsonParser) throws IOException {
        EmoticonEntity entity = new EmoticonEntity();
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
            parseField(entity, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return entity;
    }

    @Override
    public void parseField(EmoticonEntity entity, String fieldName, JsonParser jsonParser) throws IOException {
        if ("title".equals(fieldName)) {
            entity.title = jsonParser.getValueAsString(null);
        } else if ("type".equals(fieldName)) {
            entity.type = jsonParser.getValueAsInt();
        } else if ("arr".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<String> list = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    list.add(jsonParser.getValueAsString(null));
                }
                entity.arr = list;
            } else {
                entity.arr = null;
            }
        } else if ("list".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<EmoticonEntity> packs = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    packs.add(parse(jsonParser));
                }
                entity.list = packs;
            } else {
                entity.list = null;
            }
        }
    }

    @Override
    public void serialize(EmoticonEntity entity, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (entity.title != null) {
            jsonGenerator.writeStringField("title", entity.title);
        }
        jsonGenerator.writeNumberField("type", entity.type);
        if (entity.arr != null) {
            jsonGenerator.writeFieldName("arr");
            jsonGenerator.writeStartArray();
            for (String text : entity.arr) {
                if (text != null) {
                    jsonGenerator.writeString(text);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (entity.list != null) {
            jsonGenerator.writeFieldName("list");
            jsonGenerator.writeStartArray();
            for (EmoticonEntity pack : entity.list) {
                if (pack != null) {
                    serialize(pack, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
