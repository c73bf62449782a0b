/*
 * Mutable cache record of response bytes, headers and timing values. responseHeaders starts as an
 * immutable empty map rather than null.
 */
package net;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CacheEntry {
    public List allResponseHeaders;
    public byte[] data;
    public String etag;
    public long lastModified;
    public long serverDate;
    public long softTtl;
    public long ttl;
    public Map responseHeaders = Collections.emptyMap();
}
