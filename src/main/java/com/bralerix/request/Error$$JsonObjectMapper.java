package com.bralerix.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Error$$JsonObjectMapper extends JsonMapper<Error> {

    @Override
    public Error parse(JsonParser jsonparser) throws IOException {
        Error instance = new Error();
        if (jsonparser.m() == null) {
            jsonparser.X();
        }
        // Non-object input returns null rather than an empty Error.
        if (jsonparser.m() != JsonToken.START_OBJECT) {
            jsonparser.d0();
            return null;
        }
        while (jsonparser.X() != JsonToken.END_OBJECT) {
            String fieldName = jsonparser.l();
            jsonparser.X();
            parseField(instance, fieldName, jsonparser);
            jsonparser.d0();
        }
        return instance;
    }

    @Override
    public void parseField(Error instance, String fieldName, JsonParser jsonparser) throws IOException {
        // Keys match case-sensitively and unknown keys are ignored. A missing errorCode leaves
        // code at 0.
        if ("errorCode".equals(fieldName)) {
            instance.setCode(jsonparser.D());
        } else if ("errorMsg".equals(fieldName)) {
            instance.setMessage(jsonparser.F(null));
        }
    }

    @Override
    public void serialize(Error object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.X();
        }
        // errorCode is always written, even when 0, while errorMsg is left out entirely when the
        // message is null.
        jsonGenerator.v("errorCode", object.getCode());
        if (object.getMessage() != null) {
            jsonGenerator.x0("errorMsg", object.getMessage());
        }
        if (writeStartAndEnd) {
            jsonGenerator.l();
        }
    }
}
