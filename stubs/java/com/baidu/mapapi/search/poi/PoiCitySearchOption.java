// Stand-in for Baidu Location + Map search (not served by Maven): only the members this app calls.
package com.baidu.mapapi.search.poi;

/** A keyword search inside one city. */
public class PoiCitySearchOption {
    public String keyword;
    public String city;
    public int pageCapacity = 10;
    public int pageNum;

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
