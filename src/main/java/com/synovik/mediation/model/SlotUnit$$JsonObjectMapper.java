/*
 * Reads and writes SlotUnit objects as JSON on Jackson's streaming parser for LoganSquare, with
 * the same object walk as the Slot mapper. parseField matches five keys and ignores any others.
 * serialize always writes the two integer levels but writes each string field only when it is
 * non-null.
 */
package com.synovik.mediation.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SlotUnit$$JsonObjectMapper extends JsonMapper<SlotUnit> {
  @Override
  public SlotUnit parse(JsonParser jsonParser) throws IOException {
    SlotUnit instance = new SlotUnit();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value, including JSON null, gives null. The Slot mapper still adds that null to
    // its unit list.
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
  public void parseField(SlotUnit instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("adSource".equals(fieldName)) {
      // A JSON null sets adSource to null, and no check is made against AdSource's names.
      instance.setAdSource(jsonParser.getValueAsString(null));
    } else if ("adtype".equals(fieldName)) {
      // The key is "adtype" with a lower-case t, so "adType" in the input is ignored.
      instance.setAdtype(jsonParser.getValueAsString(null));
    } else if ("impressLevel".equals(fieldName)) {
      // getValueAsInt returns 0 for null or non-numeric values and parses numeric strings, so "5"
      // reads as 5. An absent key keeps the default of 0.
      instance.setImpressLevel(jsonParser.getValueAsInt());
    } else if ("reqLevel".equals(fieldName)) {
      instance.setReqLevel(jsonParser.getValueAsInt());
    } else if ("unitId".equals(fieldName)) {
      instance.setUnitId(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SlotUnit object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAdSource() != null) {
      jsonGenerator.writeStringField("adSource", object.getAdSource());
    }
    if (object.getAdtype() != null) {
      jsonGenerator.writeStringField("adtype", object.getAdtype());
    }
    // The levels are written even when they are 0, so a round trip keeps them explicit.
    jsonGenerator.writeNumberField("impressLevel", object.getImpressLevel());
    jsonGenerator.writeNumberField("reqLevel", object.getReqLevel());
    if (object.getUnitId() != null) {
      jsonGenerator.writeStringField("unitId", object.getUnitId());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
