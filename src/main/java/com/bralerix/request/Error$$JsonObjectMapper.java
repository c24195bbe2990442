/*
 * Maps Error to and from JSON, with "errorCode" holding code and "errorMsg" holding message. parse
 * walks an object's keys and passes each value to parseField, and serialize writes the same two
 * keys, leaving out errorMsg when message is null.
 */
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
        if (jsonparser.getCurrentToken() == null) {
            jsonparser.nextToken();
        }
        // A value that is not an object is skipped whole and gives null.
        if (jsonparser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonparser.skipChildren();
            return null;
        }
        while (jsonparser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonparser.getCurrentName();
            jsonparser.nextToken();
            parseField(instance, fieldName, jsonparser);
            // Drops any nested object or array left under the key, whether known or unknown, so
            // the loop resumes at the next field name.
            jsonparser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Error instance, String fieldName, JsonParser jsonparser) throws IOException {
        if ("errorCode".equals(fieldName)) {
            // getValueAsInt converts where it can, so the text "12" gives 12, and it gives 0 when
            // the value cannot be converted.
            instance.setCode(jsonparser.getValueAsInt());
        } else if ("errorMsg".equals(fieldName)) {
            // Gives null for a JSON null, an object or an array.
            instance.setMessage(jsonparser.getValueAsString(null));
        }
    }

    @Override
    public void serialize(Error object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // code is an int and so is always written, 0 when unset.
        jsonGenerator.writeNumberField("errorCode", object.getCode());
        if (object.getMessage() != null) {
            jsonGenerator.writeStringField("errorMsg", object.getMessage());
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
