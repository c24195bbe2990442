package com.bralerix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Maps Sticker2 to and from JSON using the keys "key", "name", "icon", "tags", "image" and
 * "im_webp".
 */
public final class Sticker2$$JsonObjectMapper extends JsonMapper<Sticker2> {
    private static final JsonMapper<Sticker2.Image> IMAGE_MAPPER = LoganSquare.mapperFor(Sticker2.Image.class);

    @Override
    public Sticker2 parse(JsonParser jsonParser) throws IOException {
        Sticker2 sticker = new Sticker2();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String currentName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(sticker, currentName, jsonParser);
            jsonParser.skipChildren();
        }
        return sticker;
    }

    @Override
    public void parseField(Sticker2 sticker, String fieldName, JsonParser jsonParser) throws IOException {
        if ("key".equals(fieldName)) {
            sticker.key = jsonParser.getValueAsString(null);
        } else if ("name".equals(fieldName)) {
            sticker.name = jsonParser.getValueAsString(null);
        } else if ("icon".equals(fieldName)) {
            sticker.icon = jsonParser.getValueAsString(null);
        } else if ("tags".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<String> tags = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    tags.add(jsonParser.getValueAsString(null));
                }
                sticker.tags = tags;
            } else {
                sticker.tags = null;
            }
        } else if ("image".equals(fieldName)) {
            sticker.image = IMAGE_MAPPER.parse(jsonParser);
        } else if ("im_webp".equals(fieldName)) {
            sticker.im_webp = IMAGE_MAPPER.parse(jsonParser);
        }
    }

    @Override
    public void serialize(Sticker2 sticker, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (sticker.key != null) {
            jsonGenerator.writeStringField("key", sticker.key);
        }
        if (sticker.name != null) {
            jsonGenerator.writeStringField("name", sticker.name);
        }
        if (sticker.icon != null) {
            jsonGenerator.writeStringField("icon", sticker.icon);
        }
        if (sticker.tags != null) {
            jsonGenerator.writeFieldName("tags");
            jsonGenerator.writeStartArray();
            for (String tag : sticker.tags) {
                if (tag != null) {
                    jsonGenerator.writeString(tag);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (sticker.image != null) {
            jsonGenerator.writeFieldName("image");
            IMAGE_MAPPER.serialize(sticker.image, jsonGenerator, true);
        }
        if (sticker.im_webp != null) {
            jsonGenerator.writeFieldName("im_webp");
            IMAGE_MAPPER.serialize(sticker.im_webp, jsonGenerator, true);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
