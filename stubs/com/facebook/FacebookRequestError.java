// Stand-in for the Facebook SDK's request error (com.facebook.FacebookRequestError).
package com.facebook;

public class FacebookRequestError {
    private final String errorMessage;
    private final FacebookException exception;

    public FacebookRequestError(String errorMessage, FacebookException exception) {
        this.errorMessage = errorMessage;
        this.exception = exception;
    }

    /**
     * Facebook's version falls back to the exception's message when this is null; this stub does
     * not.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    public FacebookException getException() {
        return exception;
    }
}
