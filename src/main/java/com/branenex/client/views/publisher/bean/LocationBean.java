/*
 * A plain holder in which only the check flag can change after construction, so the selection
 * moves by flipping flags.
 */
package com.branenex.client.views.publisher.bean;

/**
 * A place that can be attached to a post: its name (country line), address (city line), whether it
 * is the chosen one, and its coordinates as strings (empty for "no location" and the city row).
 */
public class LocationBean {
    private String country;
    private String city;
    private boolean check;
    /**
     * Defaults to the empty string, so the three-argument constructor gives empty coordinates, not
     * null.
     */
    private String lat = "";
    private String lng = "";

    public LocationBean(String country, String city, boolean check) {
        this.country = country;
        this.city = city;
        this.check = check;
    }

    public LocationBean(String country, String city, boolean check, String lat, String lng) {
        this(country, city, check);
        // Overwrites the empty defaults with whatever is passed, null included.
        this.lat = lat;
        this.lng = lng;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
