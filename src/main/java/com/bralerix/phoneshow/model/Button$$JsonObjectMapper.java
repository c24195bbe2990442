/*
 * Maps Button to and from JSON with LoganSquare's Jackson streaming API, but reads and writes no
 * fields. parse walks an object's keys and drops each value, so a parsed Button keeps its
 * no-argument defaults, and serialize writes only the braces.
 */
package com.bralerix.phoneshow.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Button$$JsonObjectMapper extends JsonMapper<Button> {

    @Override
    public Button parse(JsonParser jsonparser) throws IOException {
        Button instance = new Button();
        // If the parser has not started yet, move to the first token so the START_OBJECT check
        // below sees real input.
        if (jsonparser.getCurrentToken() == null) {
            jsonparser.nextToken();
        }
        // A JSON value that is not an object is skipped whole and gives null, not a Button.
        if (jsonparser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonparser.skipChildren();
            return null;
        }
        while (jsonparser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonparser.getCurrentName();
            jsonparser.nextToken();
            parseField(instance, fieldName, jsonparser);
            // parseField reads nothing, so skipChildren drops any nested object or array under the
            // key and the loop resumes at the next field name.
            jsonparser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Button instance, String fieldName, JsonParser jsonparser) throws IOException {
    }

    @Override
    public void serialize(Button object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // With writeStartAndEnd false, nothing at all is written.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
