/*
 * Gson-mapped model of share templates: each template carries image URLs and a list of placed
 * slots, and Templates groups two such lists. The list getters replace a null list with a new
 * empty one, so callers can iterate without null checks. Anything added to such a returned empty
 * list is not kept. getThumbnail falls back to the background, so the picker has an image whenever
 * either URL is set.
 */
package com.branenex.client.views.best_results.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A share picture template: the background image and the slots on it, in the coordinates of a
 * 1080-pixel-wide canvas. points[0] is the user's photo (camera) slot, points[1] the coach image.
 */
public class RenviLioTemplate implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("background")
    private String background;
    /**
     * The initializer gives an empty list when the key is absent, but an explicit JSON null can
     * still overwrite it, which getPoints covers.
     */
    @SerializedName("points")
    private List<Point> points = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The preview shown in the template list; the background where there is none. */
    public String getThumbnail() {
        // A null or empty thumbnail both fall back: thumbnail "" with a background set returns the
        // background, and with both missing the result is null.
        return thumbnail == null || thumbnail.isEmpty() ? background : thumbnail;
    }

    public String getBackground() {
        return background;
    }

    public List<Point> getPoints() {
        return points == null ? new ArrayList<>() : points;
    }

    /**
     * One slot on the template: x and y place it, and width and height size it, all as floats in
     * canvas units. coachImg is a string carried with the slot.
     */
    public static class Point implements Serializable {
        @SerializedName("x")
        private float x;
        @SerializedName("y")
        private float y;
        @SerializedName("width")
        private float width;
        @SerializedName("height")
        private float height;
        @SerializedName("coach_img")
        private String coachImg;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public String getCoachImg() {
            return coachImg;
        }
    }

    /** The templates offered for one result: for free workouts and for courses. */
    public static class Templates implements Serializable {
        /**
         * Both lists start empty, and their getters guard against a JSON null the same way
         * getPoints does.
         */
        @SerializedName("freedom")
        private List<RenviLioTemplate> freedom = new ArrayList<>();
        @SerializedName("course")
        private List<RenviLioTemplate> course = new ArrayList<>();

        public List<RenviLioTemplate> getFreedom() {
            return freedom == null ? new ArrayList<>() : freedom;
        }

        public List<RenviLioTemplate> getCourse() {
            return course == null ? new ArrayList<>() : course;
        }
    }
}
