package com.bralerix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps Sticker2.Image to and from JSON using the keys "url", "width" and "height".
 */
public final class Sticker2$Image$$JsonObjectMapper extends JsonMapper<Sticker2.Image> {

    @Override
    public Sticker2.Image parse(JsonParser jsonParser) throws IOException {
        Sticker2.Image image = new Sticker2.Image();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String currentName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(image, currentName, jsonParser);
            jsonParser.skipChildren();
        }
        return image;
    }

    @Override
    public void parseField(Sticker2.Image image, String fieldName, JsonParser jsonParser) throws IOException {
        if ("url".equals(fieldName)) {
            image.url = jsonParser.getValueAsString(null);
        } else if ("width".equals(fieldName)) {
            image.width = jsonParser.getValueAsInt();
        } else if ("height".equals(fieldName)) {
            image.height = jsonParser.getValueAsInt();
        }
    }

    @Override
    public void serialize(Sticker2.Image image, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (image.url != null) {
            jsonGenerator.writeStringField("url", image.url);
        }
        jsonGenerator.writeNumberField("width", image.width);
        jsonGenerator.writeNumberField("height", image.height);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
