/*
 * Carries one chat message string as a playground chat request body.
 */
package com.branenex.client.views.playground.bean;

public class PlayGroundRequestChatBean {
    String message;

    public PlayGroundRequestChatBean(String message) {
        this.message = message;
    }
}
