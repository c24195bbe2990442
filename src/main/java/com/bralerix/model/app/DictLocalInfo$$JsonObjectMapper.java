package com.bralerix.model.app;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/** LoganSquare's reader and writer of {@link DictLocalInfo}, keyed by the field names. */
public final class DictLocalInfo$$JsonObjectMapper extends JsonMapper<DictLocalInfo> {

  @Override
  public DictLocalInfo parse(JsonParser jsonParser) throws IOException {
    DictLocalInfo instance = new DictLocalInfo();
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
  public void parseField(DictLocalInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("engineType".equals(fieldName)) {
      instance.engineType = jsonParser.getValueAsInt();
    } else if ("toDownLocale".equals(fieldName)) {
      instance.toDownLocale = jsonParser.getValueAsString(null);
    } else if ("usingLocale".equals(fieldName)) {
      instance.usingLocale = jsonParser.getValueAsString(null);
    } else if ("version".equals(fieldName)) {
      instance.version = jsonParser.getValueAsInt();
    } else if ("dictType".equals(fieldName)) {
      instance.dictType = jsonParser.getValueAsInt();
    } else if ("isABTestDict".equals(fieldName)) {
      instance.isABTestDict = jsonParser.getValueAsInt();
    } else if ("dictFileName".equals(fieldName)) {
      instance.dictFileName = jsonParser.getValueAsString(null);
    } else if ("dictSize".equals(fieldName)) {
      instance.dictSize = jsonParser.getValueAsLong();
    }
  }

  @Override
  public void serialize(DictLocalInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("engineType", object.engineType);
    if (object.toDownLocale != null) {
      jsonGenerator.writeStringField("toDownLocale", object.toDownLocale);
    }
    if (object.usingLocale != null) {
      jsonGenerator.writeStringField("usingLocale", object.usingLocale);
    }
    jsonGenerator.writeNumberField("version", object.version);
    jsonGenerator.writeNumberField("dictType", object.dictType);
    jsonGenerator.writeNumberField("isABTestDict", object.isABTestDict);
    if (object.dictFileName != null) {
      jsonGenerator.writeStringField("dictFileName", object.dictFileName);
    }
    jsonGenerator.writeNumberField("dictSize", object.dictSize);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
