package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of training plans.
 */
public class RecordTrainBean implements Serializable {
    @SerializedName("page")
    private String page;
    @SerializedName("next")
    private String next;
    @SerializedName("items")
    private List<ItemsBean> items;

    public String getPage() {
        return page;
    }

    public String getNext() {
        return next;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /** One training plan. */
    public static class ItemsBean implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("subtitle")
        private String subtitle;
        @SerializedName("image")
        private String image;
        @SerializedName("thumbnails")
        private String thumbnails;
        @SerializedName("tags")
        private List<String> tags;
        @SerializedName("course_count")
        private int course_count;
        @SerializedName("is_subscribe")
        private boolean is_subscribe;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getImage() {
            return image;
        }

        public String getThumbnails() {
            return thumbnails;
        }

        public List<String> getTags() {
            return tags;
        }

        public int getCourse_count() {
            return course_count;
        }

        public boolean isIs_subscribe() {
            return is_subscribe;
        }
    }
}
