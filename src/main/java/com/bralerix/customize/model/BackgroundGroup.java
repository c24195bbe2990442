/*
 * Model for a named group of Background resources. The generated mapper fills name and resources
 * through these setters, and resources stays null when the JSON had no array.
 */
package com.bralerix.customize.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public final class BackgroundGroup {
    @JsonField(name = "name")
    private String name;
    @JsonField(name = "resources")
    private List<Background> resources;

    public final String getName() {
        return name;
    }

    public final List<Background> getResources() {
        return resources;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setResources(List<Background> resources) {
        this.resources = resources;
    }
}
