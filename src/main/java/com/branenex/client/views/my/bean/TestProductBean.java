/*
 * Holds one int count, 0 until setTime is called; the class never changes it by itself.
 */
package com.branenex.client.views.my.bean;

/**
 * One cell of the board in RichTestActivity's dice simulation: how often a roll stopped on it.
 */
public class TestProductBean {
    private int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
