// Stand-in for Huawei HMS Push / HMSAgent (not served by Maven): only the members this app calls.
package com.huawei.hms.push;

/** A pushed message; its data is the payload string. */
public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data == null ? "" : data;
    }
}
