// Stand-in for CityPickerView (not served by Maven): only the members this app calls.
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

public class DistrictBean {
    private String name;
    private final List<Object> children = new ArrayList<>();

    public DistrictBean() {
    }

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The next level down: the cities of a province, the districts of a city. */
    public List<Object> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        return name;
    }
}
