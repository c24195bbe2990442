/*
 * Serializable model for a group of TalleTor items with displayContent and subCategory strings,
 * which TalleTorResources$$JsonObjectMapper binds to JSON. The type and isResData fields have no
 * JSON annotation and exist only in memory. The string setters and the four-argument constructor
 * reject null. setContent accepts null, and the mapper relies on that when content is not an
 * array.
 */
package com.bralerix.talletor.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
@JsonObject
public final class TalleTorResources implements Serializable {


    @JsonField(name = "content")
    private ArrayList<TalleTor> content;

    @JsonField(name = "displayContent")
    private String displayContent;

    @JsonField(name = "subCategory")
    private String subCategory;

    /**
     * Not part of the JSON, so it stays 0 after parsing unless setType is called.
     */
    private int type;

    /**
     * False for instances from the no-argument constructor, which is how the mapper creates them.
     * The four-argument constructor sets it to true.
     */
    private boolean isResData;


    /**
     * Returns the stored list itself, so changes a caller makes to it change this object.
     */
    public final ArrayList<TalleTor> getContent() {
        return this.content;
    }

    public final String getDisplayContent() {
        return this.displayContent;
    }

    public final String getSubCategory() {
        return this.subCategory;
    }

    public final int getType() {
        return type;
    }

    public final boolean isResData(){
        return isResData;
    }


    public final void setContent(ArrayList<TalleTor> content) {
        this.content = content;
    }

    public final void setDisplayContent(String displayContent) {
        Intrinsics.checkNotNullParameter(displayContent, "displayContent");
        this.displayContent = displayContent;
    }

    public final void setResData(boolean resData) {
        isResData = resData;
    }

    public final void setSubCategory(String subCategory) {
        Intrinsics.checkNotNullParameter(subCategory, "subCategory");
        this.subCategory = subCategory;
    }

    public final void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {

      StringBuilder builder = new StringBuilder();
      builder.append(subCategory);
      builder.append("  \n");
      builder.append(type);
      builder.append(" \n");
      builder.append(isResData);
      builder.append("\n");

      return builder.toString();
    }

    public TalleTorResources() {
    }

    public TalleTorResources(ArrayList<TalleTor> content, String displayContent, String subCategory, int type) {

        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(displayContent, "displayContent");
        Intrinsics.checkNotNullParameter(subCategory, "subCategory");

        this.content = content;
        this.displayContent = displayContent;
        this.subCategory = subCategory;
        this.type = type;
        // This is the only code here that sets the flag to true; after this constructor it stays
        // true unless setResData changes it.
        isResData = true;
    }

}
