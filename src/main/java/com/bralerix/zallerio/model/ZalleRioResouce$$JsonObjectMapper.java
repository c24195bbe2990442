package com.bralerix.zallerio.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes one cool font of the server's list (ZalleRioEntity$$JsonObjectMapper hands each
 * list item here): "id" (its name written in the font), "preview", "supportLowCase",
 * "supportUpperCase", "lowCaseArray", "upperCaseArray" (the letters for q w e … m) and "vip".
 */
public final class ZalleRioResouce$$JsonObjectMapper extends JsonMapper<ZalleRioResouce> {

    @Override
    public ZalleRioResouce parse(JsonParser jsonParser) throws IOException {
        ZalleRioResouce instance = new ZalleRioResouce();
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
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ZalleRioResouce instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("id".equals(fieldName)) {
            instance.mID = jsonParser.getValueAsString(null);
        } else if ("preview".equals(fieldName)) {
            instance.mPreview = jsonParser.getValueAsString(null);
        } else if ("supportLowCase".equals(fieldName)) {
            instance.mSupportLowCase = jsonParser.getValueAsBoolean();
        } else if ("supportUpperCase".equals(fieldName)) {
            instance.mSupportUpperCase = jsonParser.getValueAsBoolean();
        } else if ("lowCaseArray".equals(fieldName)) {
            instance.mLowCaseArray = parseLetters(jsonParser);
        } else if ("upperCaseArray".equals(fieldName)) {
            instance.mUpperCaseArray = parseLetters(jsonParser);
        } else if ("vip".equals(fieldName)) {
            instance.mIsVip = jsonParser.getValueAsBoolean();
        }
    }

    private static String[] parseLetters(JsonParser jsonParser) throws IOException {
        if (jsonParser.getCurrentToken() != JsonToken.START_ARRAY) {
            return null;
        }
        List<String> letters = new ArrayList<>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            letters.add(jsonParser.getValueAsString(null));
        }
        return letters.toArray(new String[0]);
    }

    @Override
    public void serialize(ZalleRioResouce object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.mID != null) {
            jsonGenerator.writeStringField("id", object.mID);
        }
        if (object.mPreview != null) {
            jsonGenerator.writeStringField("preview", object.mPreview);
        }
        jsonGenerator.writeBooleanField("supportLowCase", object.mSupportLowCase);
        jsonGenerator.writeBooleanField("supportUpperCase", object.mSupportUpperCase);
        writeLetters(jsonGenerator, "lowCaseArray", object.mLowCaseArray);
        writeLetters(jsonGenerator, "upperCaseArray", object.mUpperCaseArray);
        jsonGenerator.writeBooleanField("vip", object.mIsVip);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }

    private static void writeLetters(JsonGenerator jsonGenerator, String name, String[] letters) throws IOException {
        if (letters == null) {
            return;
        }
        jsonGenerator.writeFieldName(name);
        jsonGenerator.writeStartArray();
        for (String letter : letters) {
            jsonGenerator.writeString(letter);
        }
        jsonGenerator.writeEndArray();
    }
}
