/*
 * Final RequestException subtype whose getMessage returns the inherited message unchanged.
 */
package net;

public final class TimeoutError extends RequestException {
    @Override
    public final String getMessage() {
        return super.getMessage();
    }
}
