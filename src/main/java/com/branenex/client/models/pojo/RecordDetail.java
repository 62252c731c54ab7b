/*
 * Holds one recorded-course response after Gson has matched its JSON keys to the fields through
 * @SerializedName, then hands the values out through getters. The outer page owns a list of
 * RecordItem; each item nests its own CoachBean and a list of Rsections, and refers to Category,
 * MusicType, Level and Course.ExercisePart. Only the star flag and the section fields can be
 * changed after parsing. A key absent from the JSON leaves a number at 0, a boolean at false and
 * any reference, lists included, at null.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of recorded courses (or the items of one course list), with the cursor of the next page.
 */
public class RecordDetail implements Serializable {
    /**
     * Stays null when the response has no "items" key, so a reader must test for null as well as
     * for an empty list.
     */
    @SerializedName("items")
    private List<RecordItem> items;
    /**
     * False both when the server reports no further page and when the key is missing, so the two
     * cases look the same here.
     */
    @SerializedName("has_next")
    private boolean hasNext;
    /**
     * Kept as the raw String the server sent; Gson also accepts a JSON number here and stores its
     * text.
     */
    @SerializedName("next")
    private String next;

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this page.
     */
    public List<RecordItem> getItems() {
        return items;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public String getNext() {
        return next;
    }

    /** One recorded course of the list. */
    public static class RecordItem implements Serializable {
        @SerializedName("calorie")
        private int calorie;
        @SerializedName("distance")
        private int distance;
        @SerializedName("exercise_parts")
        private List<Course.ExercisePart> exercise_parts;
        @SerializedName("course_type_desc")
        private String course_type_desc;
        @SerializedName("live_advance_time")
        private int live_advance_time;
        @SerializedName("max_speed")
        private int max_speed;
        @SerializedName("music_type")
        private MusicType music_type;
        @SerializedName("category")
        private Category category;
        /**
         * An int, not a boolean: a JSON number parses, but a JSON true or false under this key
         * makes Gson throw while reading the item.
         */
        @SerializedName("is_curr_lottery")
        private int isCurrLottery;
        /**
         * The one item field with a setter, so a screen can flip the star locally after parsing.
         */
        @SerializedName("is_starred")
        private boolean isStarred;

        public int getCalorie() {
            return calorie;
        }

        public int getDistance() {
            return distance;
        }

        public List<Course.ExercisePart> getExercise_parts() {
            return exercise_parts;
        }

        public String getCourse_type_desc() {
            return course_type_desc;
        }

        public int getLive_advance_time() {
            return live_advance_time;
        }

        public int getMax_speed() {
            return max_speed;
        }

        public MusicType getMusic_type() {
            return music_type;
        }

        public Category getCategory() {
            return category;
        }

        public int getIsCurrLottery() {
            return isCurrLottery;
        }

        public boolean getIsStarred() {
            return isStarred;
        }

        /**
         * Changes only this object; another RecordItem for the same course, say in a reloaded
         * page, keeps the value it was parsed with.
         */
        public void setIsStarred(boolean isStarred) {
            this.isStarred = isStarred;
        }

        /**
         * Gson matches fields by key, not by position, so declaring these after the getters above
         * has no effect on parsing.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("type")
        private String type;
        @SerializedName("name")
        private String name;
        @SerializedName("course_type_id")
        private int course_type_id;
        @SerializedName("minute")
        private int minute;
        /**
         * Text as sent, not parsed; the sections below keep their start_time as an int instead.
         */
        @SerializedName("start_time")
        private String start_time;
        @SerializedName("sku_name")
        private String sku_name;
        @SerializedName("icon_url")
        private String icon_url;
        @SerializedName("url")
        private String url;
        @SerializedName("status")
        private int status;
        /**
         * Refers to the CoachBean nested below, a class of its own and not
         * TrainDetailsData.CoachBean, even though both read the same three keys.
         */
        @SerializedName("coach")
        private CoachBean coach;
        @SerializedName("level")
        private Level level;
        /**
         * Null when the key is absent; each Rsections in it can be edited in place, and those
         * edits stay in this item.
         */
        @SerializedName("sections")
        private List<Rsections> sections;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getCourse_type_id() {
            return course_type_id;
        }

        public int getMinute() {
            return minute;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getSku_name() {
            return sku_name;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getUrl() {
            return url;
        }

        public int getStatus() {
            return status;
        }

        public CoachBean getCoach() {
            return coach;
        }

        public Level getLevel() {
            return level;
        }

        public List<Rsections> getSections() {
            return sections;
        }

        /** The coach of the course. */
        public static class CoachBean implements Serializable {
            @SerializedName("id")
            private int id;
            @SerializedName("nick_name")
            private String nick_name;
            @SerializedName("avatar")
            private String avatar;

            public int getId() {
                return id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        /** A part of a recorded course and how far the user got in it (seconds). */
        public static class Rsections implements Serializable {
            private boolean progressTips;
            private boolean speedSlopeTips;

            public boolean isProgressTips() {
                return progressTips;
            }

            public void setProgressTips(boolean progressTips) {
                this.progressTips = progressTips;
            }

            public boolean isSpeedSlopeTips() {
                return speedSlopeTips;
            }

            public void setSpeedSlopeTips(boolean speedSlopeTips) {
                this.speedSlopeTips = speedSlopeTips;
            }

            /**
             * Rsections has setters for its parsed values too, so title, times and progress can
             * all be rewritten after parsing.
             */
            @SerializedName("title")
            private String title;
            @SerializedName("start_time")
            private int start_time;
            @SerializedName("end_time")
            private int end_time;
            /**
             * Nothing here keeps current_progress between start_time and end_time; the JSON or
             * setCurrent_progress may store any int.
             */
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

            public void setCurrent_progress(int current_progress) {
                this.current_progress = current_progress;
            }
        }
    }
}
