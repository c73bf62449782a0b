/*
 * Immutable response body plus headers kept in two forms: a name-to-value map and a full list that
 * can hold repeated names. The first two constructors each derive whichever form they were not
 * given, keeping null as null and empty as empty. The list is only ever exposed through an
 * unmodifiable view.
 */
package net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class NetworkResponse {
    public final List allHeaders;
    public final byte[] data;
    public final Map headers;
    public final boolean notModified;

    public NetworkResponse(int code, byte[] data, boolean notModified, long timeMs, List allHeaders) {
        Map headerMap;
        if (allHeaders == null) {
            headerMap = null;
        } else if (allHeaders.isEmpty()) {
            headerMap = Collections.emptyMap();
        } else {
            // The map orders names case-insensitively. Given headers ETag: a then etag: b, it
            // keeps one entry under the first spelling, ETag, with value b, while allHeaders still
            // holds both headers.
            TreeMap sortedHeaders = new TreeMap(String.CASE_INSENSITIVE_ORDER);
            headerMap = sortedHeaders;
            for (Header header : (List<Header>) allHeaders) {
                sortedHeaders.put(header.name, header.value);
            }
        }
        this.data = data;
        this.headers = headerMap;
        this.allHeaders = allHeaders == null ? null : Collections.unmodifiableList(allHeaders);
        this.notModified = notModified;
    }

    public NetworkResponse(byte[] data, Map headers) {
        List headerList;
        if (headers == null) {
            headerList = null;
        } else if (headers.isEmpty()) {
            headerList = Collections.emptyList();
        } else {
            ArrayList entries = new ArrayList(headers.size());
            headerList = entries;
            // Each map entry becomes one Header, in the map's own iteration order. notModified is
            // fixed to false for this form.
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                entries.add(new Header((String) entry.getKey(), (String) entry.getValue()));
            }
        }
        this.data = data;
        this.headers = headers;
        this.allHeaders = headerList == null ? null : Collections.unmodifiableList(headerList);
        this.notModified = false;
    }

    /**
     * Both header forms are stored as given, with no check that they agree.
     */
    public NetworkResponse(byte[] data, Map headers, List allHeaders, boolean notModified) {
        this.data = data;
        this.headers = headers;
        this.allHeaders = allHeaders == null ? null : Collections.unmodifiableList(allHeaders);
        this.notModified = notModified;
    }
}
