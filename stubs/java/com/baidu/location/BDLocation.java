// Stand-in for Baidu Location + Map search (not served by Maven): only the members this app calls.
package com.baidu.location;

import java.util.List;

/** A location result; TypeServerError and no coordinates, city or places when none was found. */
public class BDLocation {
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private String city;
    private List<Poi> poiList;

    public BDLocation() {
    }

    /** A network fix at the given place, with its city and the places around it. */
    public BDLocation(double latitude, double longitude, String city, List<Poi> poiList) {
        // This constructor is not part of the Baidu SDK.
        this.locType = TypeNetWorkLocation;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.poiList = poiList;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
