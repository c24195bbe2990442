/*
 * Converts ConfigSticker2.ApplicationInfo to and from JSON through LoganSquare's JsonMapper
 * contract, using a Jackson streaming parser and generator. parse checks that the parser is at an
 * opening brace, then walks the object key by key. For each key it hands the value token to
 * parseField and skips whatever that left unread. serialize writes the four keys back, leaving out
 * only a null package name. Keys that parseField does not match are read past and dropped.
 */
package com.bralerix.model.app;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ConfigSticker2$ApplicationInfo$$JsonObjectMapper extends JsonMapper<ConfigSticker2.ApplicationInfo> {

  @Override
  public ConfigSticker2.ApplicationInfo parse(JsonParser jsonParser) throws IOException {
    ConfigSticker2.ApplicationInfo instance = new ConfigSticker2.ApplicationInfo();
    // A fresh parser has no current token yet, so it is advanced once before the START_OBJECT
    // check can look at the first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any top-level value that is not an object, such as a JSON null or a number, is skipped whole
    // and yields null instead of an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For an unmatched key whose value is an object or array, this consumes the nested value so
      // the next nextToken lands on a field name; for scalar values it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ConfigSticker2.ApplicationInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("bottom_margin".equals(fieldName)) {
      instance.bottomMargin = jsonParser.getIntValue();
    } else if ("min_version".equals(fieldName)) {
      instance.minVersion = jsonParser.getIntValue();
    } else if ("package_name".equals(fieldName)) {
      instance.packageName = jsonParser.getValueAsString(null);
    } else if ("right_margin".equals(fieldName)) {
      instance.rightMargin = jsonParser.getIntValue();
    }
  }

  @Override
  public void serialize(ConfigSticker2.ApplicationInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("bottom_margin", object.bottomMargin);
    jsonGenerator.writeNumberField("min_version", object.minVersion);
    // Only the string is guarded; the ints are always written, and on read an absent key keeps the
    // class defaults (0, 64, 16).
    if (object.packageName != null) {
      jsonGenerator.writeStringField("package_name", object.packageName);
    }
    jsonGenerator.writeNumberField("right_margin", object.rightMargin);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
