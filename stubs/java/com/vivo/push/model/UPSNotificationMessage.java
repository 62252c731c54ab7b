// Stand-in for vivo push (not served by Maven): only the members this app calls.
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

/** A clicked notification with its custom parameters. */
public class UPSNotificationMessage {
    private final Map<String, String> params = new HashMap<>();

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "UPSNotificationMessage" + params;
    }
}
