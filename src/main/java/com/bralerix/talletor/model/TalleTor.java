/*
 * Serializable model holding two strings, content and emojiID, which TalleTor$$JsonObjectMapper
 * fills through the setters. The setters and the two-argument constructor reject null through
 * Kotlin's Intrinsics checks. The no-argument constructor leaves both fields null, so the getters
 * can return null.
 */
package com.bralerix.talletor.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
@JsonObject
public final class TalleTor implements Serializable {

    @JsonField(name = "content")
    private String content;

    @JsonField(name = "emojiID")
    private String emojiID;

    public final String getContent() {
        return this.content;
    }

    public final String getEmojiID() {
        return this.emojiID;
    }

    public final void setContent(String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
    }

    public final void setEmojiID(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.emojiID = id;
    }

    /**
     * The mapper's parse creates instances here, so any field whose JSON key is missing or not a
     * string stays null.
     */
    public TalleTor() {
    }

    public TalleTor(String content, String emojiID) {

        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(emojiID, "emojiID");

        this.content = content;
        this.emojiID = emojiID;

    }


}
