/*
 * Models one simulated runner with a name, a random starting distance within the lap length, a
 * random speed, a fixed random jitter offset and clap state. addDistance advances the position by
 * one step and wraps it back once it passes the lap length.
 */
package com.branenex.client.views.playground.bean;

import random.RandomUtils;

import app.util.AppHelper;

public class RandomPeopleBean {
    private float allDistance;
    private int clapNum;
    private float distance;
    private boolean isClap;
    private String name;
    private float speed;
    private float moveX;
    private float moveY;

    public RandomPeopleBean(int allDistance, String name) {
        this.allDistance = (float) allDistance;
        this.distance = RandomUtils.randomFloat(allDistance);
        this.speed = RandomUtils.randomFloat(10);
        this.name = name;
        // Each axis gets one offset drawn between minus and plus 4 dp in pixels; only the setters
        // change it afterwards.
        this.moveX = RandomUtils.randomBetween(-AppHelper.dpToPx(4.0f), AppHelper.dpToPx(4.0f));
        this.moveY = RandomUtils.randomBetween(-AppHelper.dpToPx(4.0f), AppHelper.dpToPx(4.0f));
    }

    /**
     * A call either advances or wraps, never both, so distance can briefly exceed allDistance by
     * one step. A step is speed/100 of a four-hundredth of the lap; with allDistance 400 and speed
     * 5, that is 0.05 per call.
     */
    public void addDistance() {
        float distance = this.distance;
        float allDistance = this.allDistance;
        if (distance > allDistance) {
            this.distance -= allDistance;
        } else {
            this.distance += (this.speed / 100.0f) * (allDistance / 400.0f);
        }
    }

    public int getClapNum() {
        return this.clapNum;
    }

    public float getDistance() {
        return this.distance;
    }

    public float getMoveX() {
        return this.moveX;
    }

    public float getMoveY() {
        return this.moveY;
    }

    public String getName() {
        return this.name;
    }

    public float getSpeed() {
        return this.speed;
    }

    public boolean isClap() {
        return this.isClap;
    }

    public void setClap(boolean isClap) {
        this.isClap = isClap;
    }

    public void setClapNum(int clapNum) {
        this.clapNum = clapNum;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setMoveX(float moveX) {
        this.moveX = moveX;
    }

    public void setMoveY(float moveY) {
        this.moveY = moveY;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
