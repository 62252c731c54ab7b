/*
 * Gson-mapped page of course entries: a list of items plus the paging fields total, page, next and
 * limit read from the response. Each entry reads the snake_case keys "icon_url" and "class_name"
 * through @SerializedName, and carries a selection flag that callers can change with setSelect.
 */
package com.branenex.client.views.cydetor.custom.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CydeTorChangeCourseBean {

    public static class CydeTorChangeCourse {
        private int id;
        private int minute;
        private String level = "";
        private String title = "";
        @SerializedName("icon_url")
        private String iconUrl = "";
        @SerializedName("class_name")
        private String className = "";
        /**
         * Gson binds fields, so this flag is read from a JSON key "isSelect", while the accessor
         * pair isSelect and setSelect names a bean property "select"; it stays false when the key
         * is absent.
         */
        private boolean isSelect;

        public String getClassName() {
            return className;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getId() {
            return id;
        }

        public String getLevel() {
            return level;
        }

        public int getMinute() {
            return minute;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * total, page and next are strings that default to empty, while limit is an int that defaults
     * to 0.
     */
    private String total = "";
    private String page = "";
    private String next = "";
    /**
     * Unlike the other fields, items has no initializer, so getItems returns null when the
     * response omits the list; check it before iterating.
     */
    private ArrayList<CydeTorChangeCourse> items;
    private int limit;

    public ArrayList<CydeTorChangeCourse> getItems() {
        return items;
    }

    public int getLimit() {
        return limit;
    }

    public String getNext() {
        return next;
    }

    public String getPage() {
        return page;
    }

    public String getTotal() {
        return total;
    }

    public void setItems(ArrayList<CydeTorChangeCourse> items) {
        this.items = items;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
