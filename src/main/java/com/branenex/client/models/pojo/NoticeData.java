/*
 * Holds one page of notices plus a text cursor for the following page, read from JSON, where each
 * notice keeps its creation time as the server's text and an integer status that reads 0 when the
 * key is absent.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The user's notices.
 */
public class NoticeData implements Serializable {
    @SerializedName("items")
    private List<ItemsBean> items;
    /**
     * Cursor for the next request, kept as text; null when the response carries no such key.
     */
    @SerializedName("next")
    private String next;

    public List<ItemsBean> getItems() {
        return items;
    }

    public String getNext() {
        return next;
    }

    /** One notice. */
    public static class ItemsBean implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("content")
        private String content;
        @SerializedName("icon")
        private String icon;
        @SerializedName("created_at")
        private String created_at;
        @SerializedName("status")
        private int status;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getStatus() {
            return status;
        }
    }
}
