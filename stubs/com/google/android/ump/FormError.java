// Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform), which no
// registry serves here: the consent update succeeds and no consent form is required.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
