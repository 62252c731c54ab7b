/*
 * Carries the target user id for a playground follow request body.
 */
package com.branenex.client.views.playground.bean;

public class PlayGroundRequestFollowBean {
    String user_id;

    public PlayGroundRequestFollowBean(String user_id) {
        this.user_id = user_id;
    }
}
