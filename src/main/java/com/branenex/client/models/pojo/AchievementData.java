/*
 * Holds a total day count and a list of records, each parsed by Gson from the annotated keys and
 * returned as is. A missing records key leaves the list null, not empty, and a missing total_days
 * reads as 0.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The user's best results.
 */
public class AchievementData implements Serializable {
    @SerializedName("total_days")
    private int total_days;
    @SerializedName("records")
    private List<RecordsBean> records;

    public int getTotal_days() {
        return total_days;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    /** One best result. */
    public static class RecordsBean implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("type")
        private String type;
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        /**
         * record is text, not a number, and unit comes separately, so joining a value with its
         * unit is left to the caller; nothing here parses or formats them.
         */
        @SerializedName("record")
        private String record;
        @SerializedName("unit")
        private String unit;
        /**
         * activity_id is a string while id is an int; each follows its own key, and Gson still
         * reads a numeric JSON value for activity_id as its text.
         */
        @SerializedName("activity_id")
        private String activity_id;
        /**
         * created_at is kept as the server's text; no date parsing happens here.
         */
        @SerializedName("created_at")
        private String created_at;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getRecord() {
            return record;
        }

        public String getUnit() {
            return unit;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
