// Stand-in for Getui push (not served by Maven): only the members this app calls.
package com.igexin.sdk.message;

/** A pass-through message and its raw payload. */
public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
