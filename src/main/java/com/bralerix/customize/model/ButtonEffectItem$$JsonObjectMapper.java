package com.bralerix.customize.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ButtonEffectItem$$JsonObjectMapper extends JsonMapper<ButtonEffectItem> {
    @Override
    public ButtonEffectItem parse(JsonParser jsonParser) throws IOException {
        ButtonEffectItem instance = new ButtonEffectItem();
        // Advances once when the parser has no current token yet.
        if (jsonParser.m() == null) {
            jsonParser.X();
        }
        // Non-object input returns null instead of an item.
        if (jsonParser.m() != JsonToken.START_OBJECT) {
            jsonParser.d0();
            return null;
        }
        // Reads each field name, steps onto its value and hands it to parseField. Unknown names
        // are ignored.
        while (jsonParser.X() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.l();
            jsonParser.X();
            parseField(instance, fieldName, jsonParser);
            jsonParser.d0();
        }
        return instance;
    }

    @Override
    public void parseField(ButtonEffectItem instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("id".equals(fieldName)) {
            // Missing "id" or "type" keys leave 0. A type of 0 makes getCurrentImagePath return
            // null.
            instance.setId(jsonParser.D());
        } else if ("download_url".equals(fieldName)) {
            instance.setDownloadUrl(jsonParser.F(null));
        } else if ("effect_path_list".equals(fieldName)) {
            // An "effect_path_list" value that is not an array, such as JSON null, sets the list
            // to null.
            if (jsonParser.m() == JsonToken.START_ARRAY) {
                ArrayList<String> collection = new ArrayList<String>();
                while (jsonParser.X() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.F(null));
                }
                instance.setEffectPathList(collection);
            } else {
                instance.setEffectPathList(null);
            }
        } else if ("preview_icon".equals(fieldName)) {
            instance.setPreviewIcon(jsonParser.F(null));
        } else if ("type".equals(fieldName)) {
            instance.setType(jsonParser.D());
        }
    }

    @Override
    public void serialize(ButtonEffectItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.X();
        }

        // id and type are always written; string fields only when non-null.
        jsonGenerator.v("id", object.getId());
        if (object.getDownloadUrl() != null) {
            jsonGenerator.x0("download_url", object.getDownloadUrl());
        }

        List<String> leffectPathList = object.getEffectPathList();
        // A null list omits the key.
        if (leffectPathList != null) {
            jsonGenerator.m("effect_path_list");
            jsonGenerator.S();
            for (String lelementItem : leffectPathList) {
                // Null paths are skipped, so a round trip can shorten the list.
                if (lelementItem != null) {
                    jsonGenerator.d0(lelementItem);
                }
            }
            jsonGenerator.k();
        }

        if (object.getPreviewIcon() != null) {
            jsonGenerator.x0("preview_icon", object.getPreviewIcon());
        }
        jsonGenerator.v("type", object.getType());
        if (writeStartAndEnd) {
            jsonGenerator.l();
        }
    }
}
