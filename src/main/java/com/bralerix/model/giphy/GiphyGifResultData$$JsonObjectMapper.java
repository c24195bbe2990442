/*
 * Converts GiphyGifResultData, whose single field is a list of media entries under the data key,
 * to and from JSON. parse walks the outer object, and parseField builds the list by calling the
 * GiphyGifMedia mapper once per array element. serialize writes the array back through the same
 * mapper. The media mapper then handles the nested images and image renditions.
 */
package com.bralerix.model.giphy;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GiphyGifResultData$$JsonObjectMapper extends JsonMapper<GiphyGifResultData> {
  private static final JsonMapper<GiphyGifMedia> COM_QISI_MODEL_GIPHY_GIPHYGIFMEDIA__JSONOBJECTMAPPER = LoganSquare.mapperFor(GiphyGifMedia.class);

  @Override
  public GiphyGifResultData parse(JsonParser jsonParser) throws IOException {
    GiphyGifResultData instance = new GiphyGifResultData();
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
  public void parseField(GiphyGifResultData instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      // Only a JSON array produces a list. Any other value under data, such as null or an object,
      // sets the field to null, and the outer skipChildren discards an object.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<GiphyGifMedia> collection = new ArrayList<GiphyGifMedia>();
        // Each nextToken moves onto the next element's first token. The media parse then consumes
        // through that element's END_OBJECT, so the loop ends on the array's closing bracket.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          GiphyGifMedia item = COM_QISI_MODEL_GIPHY_GIPHYGIFMEDIA__JSONOBJECTMAPPER.parse(jsonParser);
          // A non-object element adds null. For example, [{"id":"a"}, null] gives a two-element
          // list whose second entry is null.
          collection.add(item);
        }
        instance.data = collection;
      } else {
        instance.data = null;
      }
    }
  }

  @Override
  public void serialize(GiphyGifResultData object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<GiphyGifMedia> lstData = object.data;
    if (lstData != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (GiphyGifMedia element : lstData) {
        // Null elements are skipped on write. The list from the example above is therefore written
        // back as a one-element array.
        if (element != null) {
          COM_QISI_MODEL_GIPHY_GIPHYGIFMEDIA__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
