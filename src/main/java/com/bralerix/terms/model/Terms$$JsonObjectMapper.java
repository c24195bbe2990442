/*
 * Converts between JSON objects and Terms through Jackson's streaming API: parse walks an object's
 * fields and hands each value to parseField, which fills content and emojiID, while serialize
 * writes back only the fields that are not null.
 */
package com.bralerix.terms.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Terms$$JsonObjectMapper extends JsonMapper<Terms> {
    @Override // com.bluelinelabs.logansquare.JsonMapper
    public Terms parse(JsonParser jsonParser) throws IOException {
        Terms object = new Terms();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A root that is not an object, such as an array or a bare string, is skipped whole and
        // yields null rather than an empty Terms.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(object, fieldName, jsonParser);
            // Skips the object or array value of an unrecognised key so the loop lands on the next
            // field name; on a scalar value this does nothing.
            jsonParser.skipChildren();
        }
        return object;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(Terms terms, String s, JsonParser jsonParser) throws IOException {
        if ("content".equals(s)) {
            // A JSON null, object or array value gives null here, as the default passed in.
            terms.setContent(jsonParser.getValueAsString(null));
        } else if ("emojiID".equals(s)) {
            terms.setEmojiID(jsonParser.getValueAsString(null));
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(Terms object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // With false, the fields are written into an object the caller has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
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
