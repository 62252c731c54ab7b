// Stand-in for Baidu Location + Map search (not served by Maven): only the members this app calls.
package com.baidu.location;

/** A place near the located position. */
public class Poi {
    private final String id;
    private final String name;
    private final String addr;

    public Poi(String id, String name, String addr) {
        this.id = id;
        this.name = name;
        this.addr = addr;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }
}
