/*
 * Final RequestError subtype, built either without a cause or wrapping one.
 */
package net;

public final class ServerError extends RequestError {
    public ServerError() {
    }

    public ServerError(Throwable cause) {
        super(cause);
    }
}
