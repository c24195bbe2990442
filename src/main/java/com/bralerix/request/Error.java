/*
 * Holds an error's integer code, 0 by default, and its message text, which the mapper reads from
 * and writes to the keys errorCode and errorMsg.
 */
package com.bralerix.request;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public final class Error {
    private int code;
    private String message;

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
