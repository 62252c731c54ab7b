/*
 * Pairs a distance with a duration in seconds, both fixed at construction and exposed by no
 * accessor.
 */
package com.branenex.client.views.playground.bean;

public class PlayGroundFinishBean {
    private int distance;
    private int seconds;

    public PlayGroundFinishBean(int distance, int seconds) {
        this.distance = distance;
        this.seconds = seconds;
    }
}
