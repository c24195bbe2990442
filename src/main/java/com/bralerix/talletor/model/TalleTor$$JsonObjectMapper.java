/*
 * Converts TalleTor objects to and from JSON with Jackson's streaming tokens. parse moves to the
 * first token if the parser has not started, then walks each name/value pair of an object and
 * hands every value to parseField, which copies string values for content and emojiID and ignores
 * any other name. serialize writes only the fields that are non-null. Its writeStartAndEnd flag
 * lets a caller either have the braces written here or write them itself.
 */
package com.bralerix.talletor.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class TalleTor$$JsonObjectMapper extends JsonMapper<TalleTor> {
    @Override
    public TalleTor parse(JsonParser jsonParser) throws IOException {
        TalleTor instance = new TalleTor();
        if (jsonParser.getCurrentToken() == null) {
            // A fresh parser has no current token, so this puts it on the first token, which
            // should be START_OBJECT.
            jsonParser.nextToken();
        }
        // Anything other than an object yields null rather than an empty TalleTor. The list mapper
        // in TalleTorResources stores that null as a list element.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            // Moves from the FIELD_NAME token to its value, so parseField reads the value and not
            // the name.
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // If the value was an object or array that parseField did not consume, such as an
            // unknown field, this jumps to its closing token so the next nextToken lands on the
            // following field name; for scalar values it does nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(TalleTor instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("content".equals(fieldName)) {
            // With a null default, a JSON null or a container value gives null, so the setter is
            // skipped and its not-null check never fails.
            String content = jsonParser.getValueAsString(null);
            if (content != null) {
                instance.setContent(content);
            }
        } else if ("emojiID".equals(fieldName)) {
            String emojiID = jsonParser.getValueAsString(null);
            if (emojiID != null) {
                instance.setEmojiID(emojiID);
            }
        }
    }

    @Override
    public void serialize(TalleTor object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Null fields are left out rather than written as JSON null, and parsing the output leaves
        // them null again.
        if (object.getContent() != null) {
            jsonGenerator.writeStringField("content", object.getContent());
        }
        if (object.getEmojiID() != null) {
            jsonGenerator.writeStringField("emojiID", object.getEmojiID());
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
