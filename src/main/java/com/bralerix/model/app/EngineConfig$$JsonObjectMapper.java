package com.bralerix.model.app;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** LoganSquare's reader and writer of {@link EngineConfig} (engine.json), keyed by the field names. */
public final class EngineConfig$$JsonObjectMapper extends JsonMapper<EngineConfig> {

  @Override
  public EngineConfig parse(JsonParser jsonParser) throws IOException {
    EngineConfig instance = new EngineConfig();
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
  public void parseField(EngineConfig instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("defaultEngineType".equals(fieldName)) {
      instance.defaultEngineType = jsonParser.getValueAsInt();
    } else if ("engineInfos".equals(fieldName)) {
      if (jsonParser.getCurrentToken() != JsonToken.START_ARRAY) {
        instance.engineInfos = null;
        return;
      }
      List<EngineConfig.EngineInfo> infos = new ArrayList<>();
      while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
          jsonParser.skipChildren();
          continue;
        }
        EngineConfig.EngineInfo info = new EngineConfig.EngineInfo();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          String name = jsonParser.getCurrentName();
          jsonParser.nextToken();
          if ("engineType".equals(name)) {
            info.engineType = jsonParser.getValueAsInt();
          } else if ("engineVersion".equals(name)) {
            info.engineVersion = jsonParser.getValueAsInt();
          }
          jsonParser.skipChildren();
        }
        infos.add(info);
      }
      instance.engineInfos = infos;
    }
  }

  @Override
  public void serialize(EngineConfig object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("defaultEngineType", object.defaultEngineType);
    if (object.engineInfos != null) {
      jsonGenerator.writeArrayFieldStart("engineInfos");
      for (EngineConfig.EngineInfo info : object.engineInfos) {
        jsonGenerator.writeStartObject();
        jsonGenerator.writeNumberField("engineType", info.engineType);
        jsonGenerator.writeNumberField("engineVersion", info.engineVersion);
        jsonGenerator.writeEndObject();
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
