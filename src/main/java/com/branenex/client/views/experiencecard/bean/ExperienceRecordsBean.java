/*
 * Holds one page of experience-card unlock records as Gson builds it from JSON. The outer object
 * carries the record list, a more-pages flag and a next cursor, and the nested ItemsBean carries
 * one record. There are no setters or constructors, so values come only from deserialization, and
 * a key missing from the JSON leaves its field null, false or 0.
 */
package com.branenex.client.views.experiencecard.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the courses unlocked with experience cards: the records, whether more follow and
 * the cursor of the next page.
 */
public class ExperienceRecordsBean {
    private List<ItemsBean> items;
    /**
     * Gson maps the JSON key has_next to this field. Fields without the annotation are matched by
     * their own names, which is why coach_name and music_type_title keep underscores.
     */
    @SerializedName("has_next")
    private boolean hasNext;
    /**
     * Kept as an opaque string; nothing here parses or checks it.
     */
    private String next;

    public List<ItemsBean> getItems() {
        return items;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public String getNext() {
        return next;
    }

    /**
     * One unlocked course: its id and summary, when it was unlocked and, while status is 1, when
     * the unlock ends.
     */
    public static class ItemsBean {
        private String id;
        private String title;
        private int minute;
        private String coach_name;
        private String level;
        private String music_type_title;
        @SerializedName("icon_url")
        private String iconUrl;
        /**
         * use_time and end_time stay as the strings the payload holds; no date parsing happens in
         * this class.
         */
        @SerializedName("use_time")
        private String useTime;
        @SerializedName("end_time")
        private String endTime;
        /**
         * Stored as the raw integer from the payload, and 0 when the key is absent.
         */
        private int status;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getMinute() {
            return minute;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getLevel() {
            return level;
        }

        public String getMusic_type_title() {
            return music_type_title;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getUseTime() {
            return useTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getStatus() {
            return status;
        }
    }
}
