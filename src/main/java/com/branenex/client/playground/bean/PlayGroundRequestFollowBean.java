/*
 * Wraps one user_id string, set only by the constructor.
 */
package com.branenex.client.playground.bean;

public class PlayGroundRequestFollowBean {

    String user_id;

    public PlayGroundRequestFollowBean(String user_id) {
        this.user_id = user_id;
    }
}
