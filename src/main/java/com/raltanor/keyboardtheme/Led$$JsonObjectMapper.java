/*
 * Converts Led to and from JSON with a Jackson streaming parser and generator, following the
 * LoganSquare mapper pattern. parse walks one object's field tokens and hands each value to
 * parseField, which matches the key and calls the matching Led setter. Keys it does not know are
 * dropped. serialize writes the same seven keys and leaves out the two strings when they are null.
 */
package com.raltanor.keyboardtheme;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Led$$JsonObjectMapper extends JsonMapper<Led> {
    @Override
    public Led parse(JsonParser parser) throws IOException {
        Led led = new Led();
        if (parser.getCurrentToken() == null) {
            parser.nextToken();
        }
        // Input that is not an object, such as an array or a bare value, yields null. skipChildren
        // first moves past any nested content so the stream stays in step.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.getCurrentName();
            parser.nextToken();
            parseField(led, fieldName, parser);
            // If the value is an object or array that parseField did not read, this skips to its
            // end so the next nextToken lands on the following key. For a scalar it does nothing.
            parser.skipChildren();
        }
        return led;
    }

    @Override
    public void serialize(Led led, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        if (led.getBackgroundImageUrl() != null) {
            generator.writeStringField("backgroundImageUrl", led.getBackgroundImageUrl());
        }
        // getColors swaps a null or empty value for DEFAULT_COLORS and stores it in the Led, so
        // colors is always written and serializing also fills that field.
        if (led.getColors() != null) {
            generator.writeStringField("colors", led.getColors());
        }
        generator.writeNumberField("lightingFloatType", led.getLightingFloatType());
        generator.writeNumberField("lightingType", led.getLightingType());
        generator.writeNumberField("radian", led.getRadian());
        generator.writeNumberField("range", led.getRange());
        generator.writeNumberField("speed", led.getSpeed());
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }

    @Override
    public void parseField(Led led, String fieldName, JsonParser parser) throws IOException {
        if ("backgroundImageUrl".equals(fieldName)) {
            led.setBackgroundImageUrl(parser.getValueAsString(null));
        } else if ("colors".equals(fieldName)) {
            led.setColors(parser.getValueAsString(null));
        } else if ("lightingFloatType".equals(fieldName)) {
            // getValueAsInt gives 0 for a value it cannot convert and parses numeric strings, so
            // "lightingType": "2" sets 2.
            led.setLightingFloatType(parser.getValueAsInt());
        } else if ("lightingType".equals(fieldName)) {
            led.setLightingType(parser.getValueAsInt());
        } else if ("radian".equals(fieldName)) {
            // The double is narrowed to float, so "radian": 1.5 sets 1.5f.
            led.setRadian((float) parser.getValueAsDouble());
        } else if ("range".equals(fieldName)) {
            led.setRange((float) parser.getValueAsDouble());
        } else if ("speed".equals(fieldName)) {
            led.setSpeed((float) parser.getValueAsDouble());
        }
    }
}
