/*
 * Wraps one chat message string, set only by the constructor.
 */
package com.branenex.client.playground.bean;

public class PlayGroundRequestChatBean {

    String message;

    public PlayGroundRequestChatBean(String message) {
        this.message = message;
    }
}
