package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The user's credit history, one page.
 */
public class PointHisData implements Serializable {
    @SerializedName("page")
    private int page;
    @SerializedName("next")
    private int next;
    @SerializedName("items")
    private List<ItemsBean> items;

    public int getPage() {
        return page;
    }

    public int getNext() {
        return next;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /** One credit change. */
    public static class ItemsBean implements Serializable {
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
