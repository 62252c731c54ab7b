// Stand-in for Getui push (not served by Maven): only the members this app calls.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final String content;

    public GTCmdMessage(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{" + content + "}";
    }
}
