/*
 * Converts ConfigSticker2.EmojiAppStyleConfig to and from JSON through LoganSquare's JsonMapper,
 * with the same key-by-key walk as the other mappers. parse hands each value token to parseField
 * and then skips any nested value that was left unread. parseField fills three fields, and
 * serialize writes them back.
 */
package com.bralerix.model.app;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ConfigSticker2$EmojiAppStyleConfig$$JsonObjectMapper extends JsonMapper<ConfigSticker2.EmojiAppStyleConfig> {

  @Override
  public ConfigSticker2.EmojiAppStyleConfig parse(JsonParser jsonParser) throws IOException {
    ConfigSticker2.EmojiAppStyleConfig instance = new ConfigSticker2.EmojiAppStyleConfig();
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
  public void parseField(ConfigSticker2.EmojiAppStyleConfig instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("app_name".equals(fieldName)) {
      instance.appName = jsonParser.getValueAsString(null);
    } else if ("download_url".equals(fieldName)) {
      // The JSON key download_url is stored in the field named url, so the JSON key and the field
      // name differ here.
      instance.url = jsonParser.getValueAsString(null);
    } else if ("version".equals(fieldName)) {
      // If the version key is absent, version keeps Java's default of 0.
      instance.version = jsonParser.getIntValue();
    }
  }

  @Override
  public void serialize(ConfigSticker2.EmojiAppStyleConfig object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null strings are left out of the output, while version is always written.
    if (object.appName != null) {
      jsonGenerator.writeStringField("app_name", object.appName);
    }
    if (object.url != null) {
      jsonGenerator.writeStringField("download_url", object.url);
    }
    jsonGenerator.writeNumberField("version", object.version);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
