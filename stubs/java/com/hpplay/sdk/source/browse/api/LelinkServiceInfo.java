// Stand-in for Lelink cast SDK (not served by Maven): only the members this app calls.
package com.hpplay.sdk.source.browse.api;

/** A cast receiver found on the network. */
public class LelinkServiceInfo {
    private final String uid;
    private final String name;

    public LelinkServiceInfo(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
