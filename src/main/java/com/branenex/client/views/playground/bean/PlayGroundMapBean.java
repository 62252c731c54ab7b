/*
 * Describes one playground map: text and image URLs, width, height and length, a list of colour
 * arrays and the track as MapPoint segments. The string fields start empty, so a map built through
 * the implicit no-arg constructor, as Gson does, reads "" instead of null for missing keys.
 */
package com.branenex.client.views.playground.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlayGroundMapBean {
    private String id = "";
    private String title = "";
    private String subtitle = "";
    private String description = "";
    @SerializedName("background_url")
    private String backgroundUrl = "";
    @SerializedName("icon_url")
    private String iconUrl = "";
    @SerializedName("starting_point_url")
    private String startingPointUrl = "";
    /**
     * Plain floats with no annotation; absent keys leave them at 0.
     */
    private float width;
    private float height;
    private float length;
    /**
     * Each entry is a string array whose length is not fixed; no element count is enforced here.
     */
    private ArrayList<String[]> colors = new ArrayList<>();
    /**
     * Read from the JSON key "data"; each element is one track segment.
     */
    private ArrayList<MapPoint> data = new ArrayList<>();

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    /**
     * Returns the stored list itself, so changes made by callers alter the bean.
     */
    public ArrayList<String[]> getColors() {
        return colors;
    }

    public ArrayList<MapPoint> getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public float getHeight() {
        return height;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public float getLength() {
        return length;
    }

    public String getStartingPointUrl() {
        return startingPointUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public float getWidth() {
        return width;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setColors(ArrayList<String[]> colors) {
        this.colors = colors;
    }

    public void setData(ArrayList<MapPoint> data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public void setStartingPointUrl(String startingPointUrl) {
        this.startingPointUrl = startingPointUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * Each segment stores its start, end and two control points as float arrays preset to two
     * elements, and a setter accepts an array of any length. Unlike PathPointBean, every segment
     * keeps its own start point. As an inner class, it needs an enclosing PlayGroundMapBean
     * instance to be created directly.
     */
    public class MapPoint {
        private float[] start = new float[2];
        private float[] end = new float[2];
        private float[] ctrl1 = new float[2];
        private float[] ctrl2 = new float[2];

        public float[] getCtrl1() {
            return ctrl1;
        }

        public float[] getCtrl2() {
            return ctrl2;
        }

        public float[] getEnd() {
            return end;
        }

        public float[] getStart() {
            return start;
        }

        public void setCtrl1(float[] ctrl1) {
            this.ctrl1 = ctrl1;
        }

        public void setCtrl2(float[] ctrl2) {
            this.ctrl2 = ctrl2;
        }

        public void setEnd(float[] end) {
            this.end = end;
        }

        public void setStart(float[] start) {
            this.start = start;
        }
    }
}
