/*
 * Holds the status code and header map of one reply; both are fixed at construction.
 */
package network;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The HTTP status and headers of a reply, handed to ResponseCallback.onResponseHeader before the
 * body is delivered.
 */
public class ResponseHeader {
    private final int statusCode;
    private final Map<String, List<String>> headers;

    public ResponseHeader(int statusCode, Map<String, List<String>> headers) {
        this.statusCode = statusCode;
        // A null map becomes an immutable empty map, so getHeaders never returns null; a non-null
        // map is kept as given, not copied.
        this.headers = headers == null ? Collections.<String, List<String>>emptyMap() : headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }
}
