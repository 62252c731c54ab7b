// Stand-in for Baidu Location + Map search (not served by Maven): only the members this app calls.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
