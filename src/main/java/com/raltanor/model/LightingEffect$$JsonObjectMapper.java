/*
 * Maps LightingEffect to and from a flat JSON object with four string fields. parse steps through
 * the field tokens and lets parseField store each known key through its setter, ignoring the rest.
 * serialize writes the four keys and omits any that are null.
 */
package com.raltanor.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class LightingEffect$$JsonObjectMapper extends JsonMapper<LightingEffect> {
    @Override
    public LightingEffect parse(JsonParser parser) throws IOException {
        LightingEffect lightingEffect = new LightingEffect();
        if (parser.getCurrentToken() == null) {
            parser.nextToken();
        }
        // Returns null when the input is not an object, after skipping any nested content.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.getCurrentName();
            parser.nextToken();
            parseField(lightingEffect, fieldName, parser);
            // Skips an object or array value so the next token is the following key.
            parser.skipChildren();
        }
        return lightingEffect;
    }

    @Override
    public void serialize(LightingEffect lightingEffect, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        if (lightingEffect.getBtnEffect() != null) {
            generator.writeStringField("btnEffect", lightingEffect.getBtnEffect());
        }
        if (lightingEffect.getEffectPreview() != null) {
            generator.writeStringField("effectPreview", lightingEffect.getEffectPreview());
        }
        if (lightingEffect.getName() != null) {
            generator.writeStringField("name", lightingEffect.getName());
        }
        if (lightingEffect.getUnlocked() != null) {
            generator.writeStringField("unlocked", lightingEffect.getUnlocked());
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }

    @Override
    public void parseField(LightingEffect lightingEffect, String fieldName, JsonParser parser) throws IOException {
        if ("btnEffect".equals(fieldName)) {
            // getValueAsString turns a scalar into text, so "unlocked": 1 is stored as "1". JSON
            // null, objects and arrays give null.
            lightingEffect.setBtnEffect(parser.getValueAsString(null));
        } else if ("effectPreview".equals(fieldName)) {
            lightingEffect.setEffectPreview(parser.getValueAsString(null));
        } else if ("name".equals(fieldName)) {
            lightingEffect.setName(parser.getValueAsString(null));
        } else if ("unlocked".equals(fieldName)) {
            lightingEffect.setUnlocked(parser.getValueAsString(null));
        }
    }
}
