/*
 * Groups a list of Terms with a display label and a subcategory name, which the generated mapper
 * fills from JSON. It also holds an int type and an isResData flag that only code sets. The no-arg
 * constructor leaves every field at its default, while the four-argument constructor requires
 * non-null values and marks the object as resource data.
 */
package com.bralerix.terms.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
@JsonObject
public final class TermsResources implements Serializable {
    @JsonField(name = "content")
    private ArrayList<Terms> content;
    @JsonField(name = "displayContent")
    private String displayContent;
    @JsonField(name = "subCategory")
    private String subCategory;
    private int type;
    private boolean isResData;

    public TermsResources() {}

    public final ArrayList<Terms> getContent() {
        return this.content;
    }

    public final String getDisplayContent() {
        return this.displayContent;
    }

    public final String getSubCategory() {
        return this.subCategory;
    }

    public final int getType() {
        return this.type;
    }

    public final boolean isResData() {
        return this.isResData;
    }

    /**
     * Throws at once on null, unlike the string setters.
     */
    public final void setContent(ArrayList<Terms> content) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
    }

    public final void setDisplayContent(String displayContent) {
        this.displayContent = displayContent;
    }

    public final void setResData(boolean isResData) {
        this.isResData = isResData;
    }

    public final void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public final void setType(int type) {
        this.type = type;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.subCategory);
        sb.append("  \n");
        sb.append(this.type);
        sb.append(" \n");
        sb.append(this.isResData);
        sb.append("\n");
        return sb.toString();
    }

    public TermsResources(ArrayList<Terms> content, String displayContent, String subCategory, int type) {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(displayContent, "displayContent");
        Intrinsics.checkNotNullParameter(subCategory, "subCategory");
        this.content = content;
        this.displayContent = displayContent;
        this.subCategory = subCategory;
        this.type = type;
        // Only this constructor sets the flag; an instance built empty or parsed from JSON reports
        // false until setResData is called.
        this.isResData = true;
    }
}
