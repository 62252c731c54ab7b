/*
 * Gson model of the course filter response: a list of option groups, each holding choice items,
 * and a separate list of coaches. ItemsBean and CoachesBean both have a selected flag with no
 * SerializedName, and callers set it through setSelected to mark picks. Gson fills that flag only
 * from a JSON field named exactly "selected"; otherwise it starts false. When the server omits
 * them, numeric fields default to 0 and lists to null.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The filter options of a course list and the coaches to filter by.
 */
public class CourseConditionBean implements Serializable {
    @SerializedName("options")
    private List<OptionsBean> options;
    @SerializedName("coaches")
    private List<CoachesBean> coaches;

    public List<OptionsBean> getOptions() {
        return options;
    }

    public List<CoachesBean> getCoaches() {
        return coaches;
    }

    /** One filter option group. */
    public static class OptionsBean implements Serializable {
        @SerializedName("key")
        private String key;
        @SerializedName("title")
        private String title;
        /**
         * award is text, while ranking and next_index are ints that read as 0 when absent.
         */
        @SerializedName("award")
        private String award;
        @SerializedName("ranking")
        private int ranking;
        @SerializedName("next_index")
        private int nextIndex;
        /**
         * Null rather than empty when the group has no items key.
         */
        @SerializedName("items")
        private List<ItemsBean> items;

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public String getAward() {
            return award;
        }

        public int getRanking() {
            return ranking;
        }

        public int getNextIndex() {
            return nextIndex;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /** One choice. */
        public static class ItemsBean implements Serializable {
            @SerializedName("description")
            private String description;
            @SerializedName("value")
            private String value;
            /**
             * False after parsing unless the JSON has "selected"; setSelected is the only writer
             * in this class.
             */
            private boolean selected;

            public String getDescription() {
                return description;
            }

            public String getValue() {
                return value;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            /**
             * ItemsBean has two sets of fields, description/value and id/key/title/content/action.
             * Gson fills whichever keys the JSON has and leaves the rest null or 0.
             */
            @SerializedName("id")
            private int id;
            @SerializedName("key")
            private String key;
            @SerializedName("title")
            private String title;
            @SerializedName("content")
            private String content;
            /**
             * action is kept as raw text and is not parsed here.
             */
            @SerializedName("action")
            private String action;

            public int getId() {
                return id;
            }

            public String getKey() {
                return key;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getAction() {
                return action;
            }
        }
    }

    /** A coach to filter by. */
    public static class CoachesBean implements Serializable {
        /**
         * The same unannotated selection flag as ItemsBean.selected, held separately for each
         * coach.
         */
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * The coach id is an int and reads as 0 when missing.
         */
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
}
