/*
 * Serializable holder of a timestamp and an ordered tab list. Both have setters, so a reordered
 * list can be stored back together with a newer time and then compared with another copy by
 * updateTime.
 */
package com.branenex.client.views.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The home screen's tab list (pages/navigator), cached under "home_tab". updateTime tells a newer
 * list (from the server or from the user's reordering) from an older one.
 */
public class HomeTabBean implements Serializable {

    /**
     * Gson writes this field under update_time and also accepts updateTime when reading, so a copy
     * cached under either key loads into the same field; the field is 0 when the key is absent.
     */
    @SerializedName(value = "update_time", alternate = {"updateTime"})
    private long updateTime;
    private List<HomeTabListBean> tabs;

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public List<HomeTabListBean> getTabs() {
        return tabs;
    }

    public void setTabs(List<HomeTabListBean> tabs) {
        this.tabs = tabs;
    }

    /** One tab: its id (remembered as the last opened tab), title and type (e.g. "philips_nav"). */
    public static class HomeTabListBean implements Serializable {
        /**
         * The tab items have getters only, so id, title and type come from deserialization.
         */
        private long id;
        private String title;
        private String type;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }
}
