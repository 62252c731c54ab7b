/*
 * Pairs a text x label with a float y value in final fields, so each point is fixed once built;
 * Serializable lets it be passed through Java serialization.
 */
package com.branenex.client.views.index_page.bean;

import java.io.Serializable;

/**
 * One point of a body chart (weight, waist, BMI): the x label (a date such as "05/01") and the
 * measured value.
 */
public class BodyXYBean implements Serializable {
    private final String x;
    private final float y;

    public BodyXYBean(String x, float y) {
        this.x = x;
        this.y = y;
    }

    public String getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
