/*
 * Maps an object holding a "theme_list" array of LightingStyle to and from JSON. Each element goes
 * through the LightingStyle mapper, which is fetched once from LoganSquare. parse walks the
 * object's fields and parseField handles only theme_list. serialize writes the list back only when
 * it is set.
 */
package com.raltanor.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class LightStyleEntity$$JsonObjectMapper extends JsonMapper<LightStyleEntity> {
    /**
     * Looked up once when the class loads and shared by parse and serialize.
     */
    private static final JsonMapper<LightingStyle> LIGHTING_STYLE_MAPPER = LoganSquare.mapperFor(LightingStyle.class);

    @Override
    public LightStyleEntity parse(JsonParser parser) throws IOException {
        LightStyleEntity lightStyleEntity = new LightStyleEntity();
        if (parser.getCurrentToken() == null) {
            parser.nextToken();
        }
        // Non-object input returns null after skipping any nested content.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.getCurrentName();
            parser.nextToken();
            parseField(lightStyleEntity, fieldName, parser);
            parser.skipChildren();
        }
        return lightStyleEntity;
    }

    @Override
    public void serialize(LightStyleEntity lightStyleEntity, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        List<LightingStyle> themeList = lightStyleEntity.getTheme_list();
        if (themeList != null) {
            generator.writeFieldName("theme_list");
            generator.writeStartArray();
            for (LightingStyle lightingStyle : themeList) {
                // Null elements are left out, so a list [a, null, b] is written as two objects.
                if (lightingStyle != null) {
                    LIGHTING_STYLE_MAPPER.serialize(lightingStyle, generator, true);
                }
            }
            generator.writeEndArray();
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }

    @Override
    public void parseField(LightStyleEntity lightStyleEntity, String fieldName, JsonParser parser) throws IOException {
        if ("theme_list".equals(fieldName)) {
            // Any value other than an array, such as JSON null or a string, sets the list to null.
            if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<LightingStyle> arrayList = new ArrayList<>();
                // This loop consumes every token through END_ARRAY, so the skipChildren call in
                // parse has nothing left to skip.
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    // Each element is parsed with the parser on its first token, and the list
                    // keeps the elements in JSON order.
                    arrayList.add(LIGHTING_STYLE_MAPPER.parse(parser));
                }
                lightStyleEntity.setTheme_list(arrayList);
                return;
            }
            lightStyleEntity.setTheme_list(null);
        }
    }
}
