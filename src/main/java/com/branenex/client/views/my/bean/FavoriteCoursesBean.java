/*
 * Holds one page of a favourite-courses listing as Gson fills it from JSON. Paging values (limit,
 * page, total, next) sit beside a list of FavoriteCourseItem entries. Each entry is one course
 * with its title, level, coach, start time, attendance value and type badge. Field initializers
 * give empty strings and an empty list, so a key missing from the JSON leaves those defaults in
 * place instead of null, and ints stay 0. The class only stores data; callers read it through the
 * getters after deserialization.
 */
package com.branenex.client.views.my.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FavoriteCoursesBean {

    private int limit;
    /**
     * Starts as an empty string rather than null, so reading it right after construction, or after
     * a response without this key, needs no null check; setNext can still store null.
     */
    private String next = "";
    private int page;
    private int total;
    /**
     * Starts empty; setItems swaps in the given list by reference, and getItems returns the live
     * list, so a caller that adds to it changes this bean.
     */
    private ArrayList<FavoriteCourseItem> items = new ArrayList<>();

    public ArrayList<FavoriteCourseItem> getItems() {
        return items;
    }

    public int getLimit() {
        return limit;
    }

    public String getNext() {
        return next;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(ArrayList<FavoriteCourseItem> items) {
        this.items = items;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class FavoriteCourseItem {

        private String title = "";
        private String level = "";
        @SerializedName("icon_url")
        private String iconUrl = "";
        @SerializedName("start_time")
        private String startTime = "";

        @SerializedName("coach_name")
        private String coachName = "";

        /**
         * Kept as the raw int from the JSON and not interpreted here; a missing key leaves 0.
         */
        @SerializedName("is_attend")
        private int isAttend;

        @SerializedName("course_type_desc")
        private String courseTypeDesc = "";

        @SerializedName("course_type_icon")
        private String courseTypeIcon = "";

        private int id;
        private int minute;
        /**
         * Unlike the other strings, this field has no initializer, so getClasses returns null when
         * the JSON omits the key.
         */
        private String classes;

        public String getClasses() {
            return classes;
        }

        public String getCoachName() {
            return coachName;
        }

        public String getCourseTypeDesc() {
            return courseTypeDesc;
        }

        public String getCourseTypeIcon() {
            return courseTypeIcon;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getId() {
            return id;
        }

        public int getIsAttend() {
            return isAttend;
        }

        public String getLevel() {
            return level;
        }

        public int getMinute() {
            return minute;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public void setClasses(String classes) {
            this.classes = classes;
        }

        public void setCoachName(String coachName) {
            this.coachName = coachName;
        }

        public void setCourseTypeDesc(String courseTypeDesc) {
            this.courseTypeDesc = courseTypeDesc;
        }

        public void setCourseTypeIcon(String courseTypeIcon) {
            this.courseTypeIcon = courseTypeIcon;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsAttend(int isAttend) {
            this.isAttend = isAttend;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
