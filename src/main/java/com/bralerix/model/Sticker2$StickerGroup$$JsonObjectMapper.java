package com.bralerix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Maps Sticker2.StickerGroup to and from JSON using the keys "key", "name", "icon",
 * "description", "locked" and "stickers"; StickerManager keeps the user's groups in this form.
 */
public final class Sticker2$StickerGroup$$JsonObjectMapper extends JsonMapper<Sticker2.StickerGroup> {
    private static final JsonMapper<Sticker2> STICKER_MAPPER = LoganSquare.mapperFor(Sticker2.class);

    @Override
    public Sticker2.StickerGroup parse(JsonParser jsonParser) throws IOException {
        Sticker2.StickerGroup group = new Sticker2.StickerGroup();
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
            parseField(group, currentName, jsonParser);
            jsonParser.skipChildren();
        }
        return group;
    }

    @Override
    public void parseField(Sticker2.StickerGroup group, String fieldName, JsonParser jsonParser) throws IOException {
        if ("key".equals(fieldName)) {
            group.key = jsonParser.getValueAsString(null);
        } else if ("name".equals(fieldName)) {
            group.name = jsonParser.getValueAsString(null);
        } else if ("icon".equals(fieldName)) {
            group.icon = jsonParser.getValueAsString(null);
        } else if ("description".equals(fieldName)) {
            group.description = jsonParser.getValueAsString(null);
        } else if ("locked".equals(fieldName)) {
            group.locked = jsonParser.getValueAsBoolean();
        } else if ("stickers".equals(fieldName)) {
            ArrayList<Sticker2> stickers = new ArrayList<>();
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    stickers.add(STICKER_MAPPER.parse(jsonParser));
                }
            }
            group.stickers = stickers;
        }
    }

    @Override
    public void serialize(Sticker2.StickerGroup group, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (group.key != null) {
            jsonGenerator.writeStringField("key", group.key);
        }
        if (group.name != null) {
            jsonGenerator.writeStringField("name", group.name);
        }
        if (group.icon != null) {
            jsonGenerator.writeStringField("icon", group.icon);
        }
        if (group.description != null) {
            jsonGenerator.writeStringField("description", group.description);
        }
        jsonGenerator.writeBooleanField("locked", group.locked);
        if (group.stickers != null) {
            jsonGenerator.writeFieldName("stickers");
            jsonGenerator.writeStartArray();
            for (Sticker2 sticker : group.stickers) {
                if (sticker != null) {
                    STICKER_MAPPER.serialize(sticker, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
