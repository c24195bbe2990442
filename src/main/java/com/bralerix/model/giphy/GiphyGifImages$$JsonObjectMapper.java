/*
 * Converts GiphyGifImages, a pair of image renditions, to and from JSON. Each rendition is handed
 * to the shared GiphyGifImage mapper. parse walks the outer object and, for the two known keys,
 * lets the nested mapper consume the inner object. serialize writes a field name and then has the
 * nested mapper write a complete object after it. The GiphyGifMedia mapper in turn uses this
 * mapper for its images field.
 */
package com.bralerix.model.giphy;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class GiphyGifImages$$JsonObjectMapper extends JsonMapper<GiphyGifImages> {
  /**
   * Looked up once when the class loads and shared by parse and serialize for both renditions.
   */
  private static final JsonMapper<GiphyGifImage> COM_QISI_MODEL_GIPHY_GIPHYGIFIMAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(GiphyGifImage.class);

  @Override
  public GiphyGifImages parse(JsonParser jsonParser) throws IOException {
    GiphyGifImages instance = new GiphyGifImages();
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
  public void parseField(GiphyGifImages instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("fixed_height_downsampled".equals(fieldName)) {
      // The nested parse starts on the START_OBJECT token that the loop positioned and reads
      // through its END_OBJECT. The following skipChildren then has nothing to skip.
      instance.fixedHeightDownsampled = COM_QISI_MODEL_GIPHY_GIPHYGIFIMAGE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("fixed_width".equals(fieldName)) {
      instance.fixedWidth = COM_QISI_MODEL_GIPHY_GIPHYGIFIMAGE__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(GiphyGifImages object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.fixedHeightDownsampled != null) {
      jsonGenerator.writeFieldName("fixed_height_downsampled");
      // Passing true makes the nested mapper write its own braces, so the output is a complete
      // object after the field name.
      COM_QISI_MODEL_GIPHY_GIPHYGIFIMAGE__JSONOBJECTMAPPER.serialize(object.fixedHeightDownsampled, jsonGenerator, true);
    }
    if (object.fixedWidth != null) {
      jsonGenerator.writeFieldName("fixed_width");
      COM_QISI_MODEL_GIPHY_GIPHYGIFIMAGE__JSONOBJECTMAPPER.serialize(object.fixedWidth, jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
