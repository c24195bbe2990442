package com.bralerix.customize.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Background$$JsonObjectMapper extends JsonMapper<Background> {
    @Override
    public Background parse(JsonParser jsonParser) throws IOException {
        Background instance = new Background();
        // Advances once when the parser has no current token yet.
        if (jsonParser.m() == null) {
            jsonParser.X();
        }
        // Non-object input returns null instead of a Background.
        if (jsonParser.m() != JsonToken.START_OBJECT) {
            jsonParser.d0();
            return null;
        }
        while (jsonParser.X() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.l();
            jsonParser.X();
            parseField(instance, fieldName, jsonParser);
            jsonParser.d0();
        }
        return instance;
    }

    @Override
    public void parseField(Background instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("background".equals(fieldName)) {
            instance.setBackground(jsonParser.F(null));
        } else if ("id".equals(fieldName)) {
            // A missing "id" key leaves id at 0.
            instance.setId(jsonParser.D());
        } else if ("thumbnail".equals(fieldName)) {
            instance.setThumbnail(jsonParser.F(null));
        }
    }

    @Override
    public void serialize(Background object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.X();
        }

        // Null strings are left out, but id is always written, so a missing id comes back as 0.
        if (object.getBackground() != null) {
            jsonGenerator.x0("background", object.getBackground());
        }
        jsonGenerator.v("id", object.getId());
        if (object.getThumbnail() != null) {
            jsonGenerator.x0("thumbnail", object.getThumbnail());
        }
        if (writeStartAndEnd) {
            jsonGenerator.l();
        }
    }
}
