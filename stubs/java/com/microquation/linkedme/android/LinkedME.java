// Stand-in for LinkedME deep links (not served by Maven): only the members this app calls.
package com.microquation.linkedme.android;

/** Keeps the "handle links immediately" switch; no deep-link service is contacted. */
public class LinkedME {
    private static final LinkedME INSTANCE = new LinkedME();
    private boolean immediate;

    public static LinkedME getInstance() {
        return INSTANCE;
    }

    public LinkedME setImmediate(boolean immediate) {
        this.immediate = immediate;
        return this;
    }

    public boolean isImmediate() {
        return immediate;
    }
}
