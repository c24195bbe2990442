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
        if (jsonParser.m() == null) {
            jsonParser.X();
        }
        // Anything other than an object yields null rather than an empty TalleTor. The list mapper
        // in TalleTorResources stores that null as a list element.
        if (jsonParser.m() != JsonToken.START_OBJECT) {
            jsonParser.d0();
            return null;
        }
        // Keys other than content and emojiID match nothing in parseField, so unknown keys are
        // ignored.
        while (jsonParser.X() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.l();
            jsonParser.X();
            parseField(instance, fieldName, jsonParser);
            jsonParser.d0();
        }
        return instance;
    }

    @Override
    public void parseField(TalleTor instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("content".equals(fieldName)) {
            instance.setContent(jsonParser.F(null));
        } else if ("emojiID".equals(fieldName)) {
            instance.setEmojiID(jsonParser.F(null));
        }
    }

    @Override
    public void serialize(TalleTor object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // Passing false lets a caller write these fields inside an object it opened itself.
        if (writeStartAndEnd) {
            jsonGenerator.X();
        }
        // Null fields are left out entirely rather than written as JSON null.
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
