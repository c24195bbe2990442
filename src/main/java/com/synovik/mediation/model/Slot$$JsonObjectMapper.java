/*
 * Reads and writes Slot objects as JSON on Jackson's streaming parser for LoganSquare. parse walks
 * one object field by field and passes each value to parseField. parseField fills slotId, builds
 * the slotUnits list by handing each element to the SlotUnit mapper, and builds the times list
 * from integers. serialize writes the same three keys back, leaving out null fields and null list
 * entries.
 */
package com.synovik.mediation.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Slot$$JsonObjectMapper extends JsonMapper<Slot> {
  /**
   * Looked up once when the class initializes and shared by every parse and serialize call.
   */
  private static final JsonMapper<SlotUnit> COM_SYNOVIK_MEDIATION_MODEL_SLOTUNIT__JSONOBJECTMAPPER = LoganSquare.mapperFor(SlotUnit.class);

  @Override
  public Slot parse(JsonParser jsonParser) throws IOException {
    Slot instance = new Slot();
    // A fresh parser has no current token yet, so it advances once. A nested call arrives already
    // positioned on START_OBJECT.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value that is not an object, such as a JSON null or an array, gives a null Slot after
    // its contents are skipped.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a field name; the following nextToken moves onto that field's value.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips object or array values under unknown keys. After parseField has consumed an array,
      // the current token is END_ARRAY, so this does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Slot instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("slotId".equals(fieldName)) {
      // A JSON null gives null here, which replaces the empty-string default.
      instance.setSlotId(jsonParser.getValueAsString(null));
    } else if ("slotUnits".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SlotUnit> collection1 = new ArrayList<SlotUnit>();
        // Each element is handed over on its own first token. A non-object element comes back from
        // the SlotUnit mapper as null and is still added.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          SlotUnit item1;
          item1 = COM_SYNOVIK_MEDIATION_MODEL_SLOTUNIT__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.setSlotUnits(collection1);
      } else {
        // Any non-array value, including JSON null, clears the list rather than leaving it unset.
        instance.setSlotUnits(null);
      }
    } else if ("times".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Integer> collection1 = new ArrayList<Integer>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Integer item1;
          // Null entries are kept in place. getValueAsInt also converts numeric strings, so [1,
          // null, "3"] becomes [1, null, 3].
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            item1 = null;
          } else {
            item1 = jsonParser.getValueAsInt();
          }
          collection1.add(item1);
        }
        instance.setTimes(collection1);
      } else {
        instance.setTimes(null);
      }
    }
  }

  @Override
  public void serialize(Slot object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getSlotId() != null) {
      jsonGenerator.writeStringField("slotId", object.getSlotId());
    }

    List<SlotUnit> lslotUnits = object.getSlotUnits();
    if (lslotUnits != null) {
      jsonGenerator.writeFieldName("slotUnits");
      jsonGenerator.writeStartArray();

      for (SlotUnit element : lslotUnits) {
        // Null units are dropped, so [a, null, b] is written as two elements and positions shift
        // on the next read.
        if (element != null) {
          COM_SYNOVIK_MEDIATION_MODEL_SLOTUNIT__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    List<Integer> ltimes = object.getTimes();
    if (ltimes != null) {
      jsonGenerator.writeFieldName("times");
      jsonGenerator.writeStartArray();

      for (Integer element : ltimes) {
        // Null times are dropped in the same way, so [1, null, 3] is written as [1,3].
        if (element != null) {
          jsonGenerator.writeNumber(element);
        }
      }

      jsonGenerator.writeEndArray();
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
