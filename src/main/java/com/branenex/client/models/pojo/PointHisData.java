/*
 * Holds one page of credit history: a page number, the number used for the next page and a list of
 * items. Each item has its own id, title, date, credits got and capping value, plus a list of
 * records. Each record is a title, a description and a direction code. The record type is declared
 * before the fields, but Gson matches by key, so that order has no effect.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's credit history, one page.
 */
public class PointHisData implements Serializable {
    /** One credit entry: title, description, direction 1 = got, else spent. */
    public static class RecordBean implements Serializable {
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        @SerializedName("direction")
        private int direction;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public int getDirection() {
            return direction;
        }
    }

    @SerializedName("page")
    private int page;
    /**
     * Unlike the text cursors of the other list beans, this cursor is an int, so a missing key
     * reads as 0.
     */
    @SerializedName("next")
    private int next;
    @SerializedName("items")
    private ArrayList<ItemsBean> items;

    public int getPage() {
        return page;
    }

    public int getNext() {
        return next;
    }

    public ArrayList<ItemsBean> getItems() {
        return items;
    }

    /** One credit change. */
    public static class ItemsBean implements Serializable {
        @SerializedName("capping")
        private int capping;
        /**
         * Null when absent; records keep the order the JSON lists them in.
         */
        @SerializedName("record")
        private List<RecordBean> record;

        public int getCapping() {
            return capping;
        }

        public List<RecordBean> getRecord() {
            return record;
        }

        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("date")
        private String date;
        @SerializedName("got_credits")
        private int got_credits;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public int getGot_credits() {
            return got_credits;
        }
    }
}
