/*
 * Request failure type that can be built with or without an underlying cause.
 */
package net;

public class RequestError extends RequestException {
    public RequestError() {
    }

    public RequestError(Throwable cause) {
        super(cause);
    }
}
