/*
 * Carries a failed backend call to the caller. The endpoint classes throw it for a missing
 * required argument, and the four-argument constructor records a status and a body.
 */
package io.swagger.client;

/**
 * A failed backend call: the HTTP status and body when the server answered, or the cause when
 * it could not be reached. A code of 0 means no answer came.
 */
public class ApiException extends Exception {
    private int code = 0;
    private String responseBody = null;

    public ApiException() {
    }

    public ApiException(Throwable throwable) {
        super(throwable);
    }

    public ApiException(String message) {
        super(message);
    }

    /**
     * This is the only constructor that sets code and responseBody. The others leave them at 0 and
     * null, so getCode() is also 0 for argument errors.
     */
    public ApiException(String message, int code, String responseBody) {
        super(message);
        this.code = code;
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
