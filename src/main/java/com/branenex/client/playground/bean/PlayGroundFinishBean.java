/*
 * Holds a distance and a number of seconds, set once by the constructor, with no getters.
 */
package com.branenex.client.playground.bean;

public class PlayGroundFinishBean {

    private int distance;
    private int seconds;

    public PlayGroundFinishBean(int distance, int seconds) {
        this.distance = distance;
        this.seconds = seconds;
    }
}
