/*
 * NETWORK_NO maps to onNetDisconnected; every other value maps to onNetConnected.
 */
package com.zennovan.frame.baseui.net;

/**
 * Kind of the active network connection, as reported to NetStateChangeObserver.
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_OTHER,
    NETWORK_NO
}
