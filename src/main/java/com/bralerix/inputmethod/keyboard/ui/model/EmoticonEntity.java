package com.bralerix.inputmethod.keyboard.ui.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An emoticon pack: its title and its emoticon texts (arr). type 1 means the pack is added to the
 * keyboard, 0 not. Preset packs come from resources (isResData, with an icon); others from the
 * server and the stored copies. The server's emoticon list answers one entity whose list holds
 * the packs.
 */
@JsonObject
public class EmoticonEntity implements Serializable {
    @JsonField(name = "title")
    public String title;
    @JsonField(name = "arr")
    public List<String> arr = new ArrayList<>();
    @JsonField(name = "type")
    public int type;
    @JsonField(name = "list")
    public ArrayList<EmoticonEntity> list;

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
