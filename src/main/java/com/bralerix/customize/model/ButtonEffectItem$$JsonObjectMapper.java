/*
 * LoganSquare mapper for a ButtonEffectItem JSON object with id, download_url, effect_path_list,
 * preview_icon and type keys. parse advances to the object, feeds each field to parseField and
 * skips leftover nested values. serialize writes the same keys, always including the int fields
 * and leaving out null strings and a null list.
 */
package com.bralerix.customize.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ButtonEffectItem$$JsonObjectMapper extends JsonMapper<ButtonEffectItem> {
    @Override
    public ButtonEffectItem parse(JsonParser jsonParser) throws IOException {
        ButtonEffectItem instance = new ButtonEffectItem();
        // A fresh parser has no current token, so step to the first one.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A non-object value is skipped and gives null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips any object or array parseField didn't consume so the next token is a field
            // name.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ButtonEffectItem instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("id".equals(fieldName)) {
            // Non-numeric values read as 0.
            instance.setId(jsonParser.getValueAsInt());
        } else if ("download_url".equals(fieldName)) {
            instance.setDownloadUrl(jsonParser.getValueAsString(null));
        } else if ("effect_path_list".equals(fieldName)) {
            // A value that isn't an array, such as JSON null, sets the list to null instead of an
            // empty list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<String> collection = new ArrayList<String>();
                // Each element is read as a string; JSON null elements become null entries.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.getValueAsString(null));
                }
                instance.setEffectPathList(collection);
            } else {
                instance.setEffectPathList(null);
            }
        } else if ("preview_icon".equals(fieldName)) {
            instance.setPreviewIcon(jsonParser.getValueAsString(null));
        } else if ("type".equals(fieldName)) {
            // Like id, type falls back to 0, and getCurrentImagePath treats type 0 as having no
            // image.
            instance.setType(jsonParser.getValueAsInt());
        }
    }

    @Override
    public void serialize(ButtonEffectItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        // id and type are written even when they are 0.
        jsonGenerator.writeNumberField("id", object.getId());
        if (object.getDownloadUrl() != null) {
            jsonGenerator.writeStringField("download_url", object.getDownloadUrl());
        }

        List<String> leffectPathList = object.getEffectPathList();
        if (leffectPathList != null) {
            jsonGenerator.writeFieldName("effect_path_list");
            jsonGenerator.writeStartArray();
            // Null entries are skipped, so they are lost in a round trip.
            for (String lelementItem : leffectPathList) {
                if (lelementItem != null) {
                    jsonGenerator.writeString(lelementItem);
                }
            }
            jsonGenerator.writeEndArray();
        }

        if (object.getPreviewIcon() != null) {
            jsonGenerator.writeStringField("preview_icon", object.getPreviewIcon());
        }
        jsonGenerator.writeNumberField("type", object.getType());
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
