/*
 * Plain two-string value used as the element of TermsResources content lists; the mapper fills it
 * through the empty constructor and the setters, which accept null.
 */
package com.bralerix.terms.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
@JsonObject
public final class Terms implements Serializable {
    @JsonField(name = "content")
    private String content;
    @JsonField(name = "emojiID")
    private String emojiID;

    public Terms() {}

    public final String getContent() {
        return this.content;
    }

    public final String getEmojiID() {
        return this.emojiID;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setEmojiID(String id) {
        this.emojiID = id;
    }

    /**
     * Unlike the setters, this constructor throws at once if either argument is null.
     */
    public Terms(String content, String emojiID) {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(emojiID, "emojiID");
        this.content = content;
        this.emojiID = emojiID;
    }
}
