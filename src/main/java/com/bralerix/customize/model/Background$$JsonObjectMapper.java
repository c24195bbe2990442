/*
 * LoganSquare mapper that reads and writes a Background as a JSON object with background, id and
 * thumbnail keys. parse walks the object's fields and hands each value to parseField, then skips
 * any nested value so unknown or complex fields are passed over. serialize writes the same keys
 * back.
 */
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
        // A fresh parser has no current token yet, so advance once to reach the first one.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Anything other than an object is skipped whole and yields null instead of an empty
        // Background.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips any object or array value left unread so the loop lands on the next field
            // name; for scalar values this does nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Background instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("background".equals(fieldName)) {
            // getValueAsString(null) yields null for JSON null or for values it can't turn into a
            // string.
            instance.setBackground(jsonParser.getValueAsString(null));
        } else if ("id".equals(fieldName)) {
            // A value that can't be read as an int gives 0.
            instance.setId(jsonParser.getValueAsInt());
        } else if ("thumbnail".equals(fieldName)) {
            instance.setThumbnail(jsonParser.getValueAsString(null));
        }
    }

    @Override
    public void serialize(Background object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        // Null strings are left out rather than written as JSON null, while id is always written,
        // so a missing id comes back as 0.
        if (object.getBackground() != null) {
            jsonGenerator.writeStringField("background", object.getBackground());
        }
        jsonGenerator.writeNumberField("id", object.getId());
        if (object.getThumbnail() != null) {
            jsonGenerator.writeStringField("thumbnail", object.getThumbnail());
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
