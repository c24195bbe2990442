/*
 * Converts GiphyGifMedia to and from JSON. parse walks the object and passes each value to
 * parseField. parseField hands the images object to the GiphyGifImages mapper, which in turn uses
 * the GiphyGifImage mapper, and reads the two ids as strings. serialize mirrors this and writes
 * only non-null fields. The GiphyGifResultData mapper calls this mapper once per element of its
 * data array.
 */
package com.bralerix.model.giphy;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class GiphyGifMedia$$JsonObjectMapper extends JsonMapper<GiphyGifMedia> {
  /**
   * Fetched once at class load and reused for both reading and writing the nested images object.
   */
  private static final JsonMapper<GiphyGifImages> COM_QISI_MODEL_GIPHY_GIPHYGIFIMAGES__JSONOBJECTMAPPER = LoganSquare.mapperFor(GiphyGifImages.class);

  @Override
  public GiphyGifMedia parse(JsonParser jsonParser) throws IOException {
    GiphyGifMedia instance = new GiphyGifMedia();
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
  public void parseField(GiphyGifMedia instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("images".equals(fieldName)) {
      // A non-object value under images, such as null, makes the nested parse return null, so the
      // field stays null.
      instance.images = COM_QISI_MODEL_GIPHY_GIPHYGIFIMAGES__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("id".equals(fieldName)) {
      // The JSON key id is stored in mediaId.
      instance.mediaId = jsonParser.getValueAsString(null);
    } else if ("tid".equals(fieldName)) {
      instance.tid = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(GiphyGifMedia object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null images field is omitted entirely rather than written as a JSON null.
    if (object.images != null) {
      jsonGenerator.writeFieldName("images");
      COM_QISI_MODEL_GIPHY_GIPHYGIFIMAGES__JSONOBJECTMAPPER.serialize(object.images, jsonGenerator, true);
    }
    if (object.mediaId != null) {
      jsonGenerator.writeStringField("id", object.mediaId);
    }
    if (object.tid != null) {
      jsonGenerator.writeStringField("tid", object.tid);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
