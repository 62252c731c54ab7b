package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of recorded courses (or the items of one course list), with the cursor of the next page.
 */
public class RecordDetail implements Serializable {
    @SerializedName("items")
    private List<RecordItem> items;
    @SerializedName("has_next")
    private boolean hasNext;
    @SerializedName("next")
    private String next;

    public List<RecordItem> getItems() {
        return items;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public String getNext() {
        return next;
    }

    /** One course of the list; also read through the server's snake_case names. */
    public static class RecordItem extends Course implements Serializable {
        @SerializedName("rsections")
        private List<Rsections> rsections;
        @SerializedName("heart_rate")
        private String heartRate;
        @SerializedName("url")
        private String url;
        @SerializedName("name")
        private String name;

        public List<Rsections> getRsections() {
            return rsections;
        }

        public String getHeartRate() {
            return heartRate;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public int getCourse_type_id() {
            return getCourseTypeId();
        }

        public String getCourse_type_desc() {
            return getCourseTypeDesc();
        }

        public String getStart_time() {
            return getStartTime();
        }

        public String getIcon_url() {
            return getIconUrl();
        }

        public int getLive_advance_time() {
            return getLiveAdvanceTime();
        }

        public String getSku_name() {
            return getSkuName();
        }

        public int getMax_speed() {
            return getMaxSpeed();
        }

        public MusicType getMusic_type() {
            return getMusicType();
        }

        /** A part of a recorded course and how far the user got in it (seconds). */
        public static class Rsections implements Serializable {
            @SerializedName("title")
            private String title;
            @SerializedName("start_time")
            private int start_time;
            @SerializedName("end_time")
            private int end_time;
            @SerializedName("current_progress")
            private int current_progress;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getStart_time() {
                return start_time;
            }

            public void setStart_time(int start_time) {
                this.start_time = start_time;
            }

            public int getEnd_time() {
                return end_time;
            }

            public void setEnd_time(int end_time) {
                this.end_time = end_time;
            }

            public int getCurrent_progress() {
                return current_progress;
            }
        }
    }
}
