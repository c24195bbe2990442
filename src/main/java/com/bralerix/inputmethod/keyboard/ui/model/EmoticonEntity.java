package com.bralerix.inputmethod.keyboard.ui.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An emoticon pack: its title and its emoticon texts (arr). type 1 means the pack is added to the
 * keyboard, 0 not. Preset packs come from resources (isResData, with an icon); others from the
 * server and the stored copies.
 */
@JsonObject
public class EmoticonEntity {
    @JsonField(name = "title")
    public String title;
    @JsonField(name = "arr")
    public List<String> arr = new ArrayList<>();
    @JsonField(name = "type")
    public int type;

    public boolean isResData;
    public int icon;

    public EmoticonEntity() {
    }

    public EmoticonEntity(String title, int type, int icon) {
        this.title = title;
        this.type = type;
        this.icon = icon;
        this.isResData = true;
    }
}
