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
        if (jsonParser.m() == null) {
            jsonParser.X();
        }
        // Any value other than an object yields null, not an empty Terms, so callers must handle a
        // null result.
        if (jsonParser.m() != JsonToken.START_OBJECT) {
            jsonParser.d0();
            return null;
        }
        // Each pass handles one key and its value until the closing brace; keys not matched in
        // parseField are ignored.
        while (jsonParser.X() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.l();
            jsonParser.X();
            parseField(object, fieldName, jsonParser);
            jsonParser.d0();
        }
        return object;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(Terms terms, String s, JsonParser jsonParser) throws IOException {
        if ("content".equals(s)) {
            terms.setContent(jsonParser.F(null));
        } else if ("emojiID".equals(s)) {
            terms.setEmojiID(jsonParser.F(null));
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(Terms object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.X();
        }
        // Null fields are omitted rather than written as null, so a key that was absent on input
        // stays absent on output.
        if (object.getContent() != null) {
            jsonGenerator.x0("content", object.getContent());
        }
        if (object.getEmojiID() != null) {
            jsonGenerator.x0("emojiID", object.getEmojiID());
        }
        if (writeStartAndEnd) {
            jsonGenerator.l();
        }
    }
}
