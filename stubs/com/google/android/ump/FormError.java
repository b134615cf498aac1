// Stand-in for Google UMP consent (User Messaging Platform), which can't be had here: an error of a consent update or form.
package com.google.android.ump;

public final class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
