/*
 * state and statusCode are fixed at construction and have no setters. sourceClazz stays null until
 * setSourceClazz is called, so a receiver must allow for a null source.
 */
package com.branenex.client.views.pay;

/**
 * EventBus message carrying the state of a WeChat payment ("succ", "fail", "order_succ",
 * "order_fail"), the SDK status code when there is one and the class name of the screen that
 * started the purchase.
 */
public class WXpayEventBus {
    private String state;
    private String statusCode;
    private String sourceClazz;

    /**
     * This is the only constructor, so pass null as statusCode when the SDK gave none.
     */
    public WXpayEventBus(String state, String statusCode) {
        this.state = state;
        this.statusCode = statusCode;
    }

    public String getState() {
        return state;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getSourceClazz() {
        return sourceClazz;
    }

    public void setSourceClazz(String sourceClazz) {
        this.sourceClazz = sourceClazz;
    }
}
