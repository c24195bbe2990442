/*
 * Converts GiphyGifImage to and from JSON through LoganSquare's JsonMapper. parse checks for an
 * opening brace and reads key by key, passing each value to parseField. After each value it skips
 * any nested value left unread. It is also called by the images mapper for each nested image
 * object. serialize omits null URLs but always writes height and width.
 */
package com.bralerix.model.giphy;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class GiphyGifImage$$JsonObjectMapper extends JsonMapper<GiphyGifImage> {

  @Override
  public GiphyGifImage parse(JsonParser jsonParser) throws IOException {
    GiphyGifImage instance = new GiphyGifImage();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // A JSON null in place of an image object returns null here, which the caller stores as a
      // null field.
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
  public void parseField(GiphyGifImage instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("url".equals(fieldName)) {
      // Jackson's getValueAsString returns the given default, null, when the value is a JSON null,
      // an object or an array; other scalars come back as text.
      instance.gifUrl = jsonParser.getValueAsString(null);
    } else if ("height".equals(fieldName)) {
      // getIntValue throws if the token is not numeric, which aborts the whole parse.
      instance.height = jsonParser.getIntValue();
    } else if ("mp4".equals(fieldName)) {
      instance.mp4Url = jsonParser.getValueAsString(null);
    } else if ("webp".equals(fieldName)) {
      instance.webPUrl = jsonParser.getValueAsString(null);
    } else if ("width".equals(fieldName)) {
      instance.width = jsonParser.getIntValue();
    }
  }

  @Override
  public void serialize(GiphyGifImage object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.gifUrl != null) {
      jsonGenerator.writeStringField("url", object.gifUrl);
    }
    jsonGenerator.writeNumberField("height", object.height);
    if (object.mp4Url != null) {
      jsonGenerator.writeStringField("mp4", object.mp4Url);
    }
    if (object.webPUrl != null) {
      jsonGenerator.writeStringField("webp", object.webPUrl);
    }
    jsonGenerator.writeNumberField("width", object.width);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
