/*
 * Holds a camp as Gson parses it: scalar details first, then nested beans for the coach, the share
 * page, the user's achievement, per-class results, credit rewards, participant counts and the
 * weekly plan, whose weeks each list their classes. Values are read through getters; only
 * AchievementStepsBean has setters, so per-class results can be edited after parsing. Missing keys
 * leave 0, false or null, and getTags alone replaces a null with an empty list. Fields sit next to
 * their getters in places, which does not matter to parsing since Gson matches by key.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A training camp: its schedule, the user's progress in it and its rewards.
 */
public class TrainDetailsData implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("type")
    private String type;
    @SerializedName("content")
    private String content;
    @SerializedName("details")
    private String details;
    /**
     * Kept as text, like end_time further down; nothing here parses or orders the two.
     */
    @SerializedName("start_time")
    private String start_time;
    @SerializedName("issue_no")
    private int issue_no;
    /**
     * duration_days, training_days and has_been_day are separate counts from the server; nothing
     * here checks that has_been_day stays within duration_days.
     */
    @SerializedName("duration_days")
    private int duration_days;
    @SerializedName("training_days")
    private int training_days;
    /**
     * Stored as sent; nothing here adds it up from the minutes of the classes in plan_week.
     */
    @SerializedName("training_minute_count")
    private int training_minute_count;
    /**
     * Stored as sent, not computed from achievement_steps or the weekly course lists, and nothing
     * checks it against them.
     */
    @SerializedName("course_count")
    private int course_count;
    @SerializedName("has_been_day")
    private int has_been_day;
    /**
     * A String, so its values are whatever text the server sends; no set of allowed values is
     * enforced here.
     */
    @SerializedName("calc_status")
    private String calc_status;
    /**
     * Gson needs a JSON boolean for this key; a 0 or 1 makes parsing fail.
     */
    @SerializedName("is_subscribe")
    private boolean is_subscribe;
    /**
     * An int, unlike is_subscribe above, so this key must hold a JSON number.
     */
    @SerializedName("next_issue_subscribe_stat")
    private int next_issue_subscribe_stat;
    /**
     * Both video values are text as sent; either may be null when its key is missing.
     */
    @SerializedName("say_hi_video")
    private String say_hi_video;
    @SerializedName("say_hi_video_cover")
    private String say_hi_video_cover;
    @SerializedName("how_to_award")
    private String how_to_award;
    @SerializedName("rank_rule_text")
    private String rank_rule_text;
    /**
     * A URL of its own, separate from the url in ShareBean; the two may differ and nothing keeps
     * them in step.
     */
    @SerializedName("campshare_url")
    private String campshareUrl;
    /**
     * Null, not empty, when the key is missing.
     */
    @SerializedName("notices")
    private List<String> notices;
    /**
     * The CoachBean nested in this class, separate from RecordDetail.RecordItem.CoachBean though
     * it reads the same keys.
     */
    @SerializedName("coach")
    private CoachBean coach;
    @SerializedName("share")
    private ShareBean share;
    @SerializedName("achievement")
    private AchievementBean achievement;
    /**
     * Null when absent; each AchievementStepsBean in it can be edited through its setters, and the
     * edits stay in this list.
     */
    @SerializedName("achievement_steps")
    private List<AchievementStepsBean> achievement_steps;
    @SerializedName("award_credits_exchange")
    private AwardCreditsExchangeBean award_credits_exchange;
    @SerializedName("stat_count")
    private StatCountBean stat_count;
    /**
     * Null when absent; each week holds its own courses list, which may be null too.
     */
    @SerializedName("plan_week")
    private List<PlanWeekBean> plan_week;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getDetails() {
        return details;
    }

    @SerializedName("end_time")
    private String end_time;
    /**
     * May be null after parsing; read it through getTags, which handles that case.
     */
    @SerializedName("tags")
    private List<TagBean> tags;
    @SerializedName("qrcode_url")
    private String qrcodeUrl;
    /**
     * qrcodeContent comes from its own key; nothing here derives it from qrcodeUrl or checks that
     * they match.
     */
    @SerializedName("qrcode_content")
    private String qrcodeContent;

    public String getEnd_time() {
        return end_time;
    }

    /** The camp's tags; empty (never null) when it has none. */
    public List<TagBean> getTags() {
        // When tags is null this returns Collections.emptyList, which is immutable, so adding to
        // the result throws UnsupportedOperationException; when tags is set, the stored list
        // itself comes back and can be changed.
        return tags == null ? java.util.Collections.emptyList() : tags;
    }

    /** The QR code (group or assistant) shown in the big QR dialog. */
    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public String getQrcodeContent() {
        return qrcodeContent;
    }

    /** A tag of the camp; style 1 is a hot tag (shown with a fire icon). */
    public static class TagBean implements Serializable {
        /**
         * Any int the server sends is stored; no value is checked here.
         */
        @SerializedName("style")
        private int style;
        @SerializedName("content")
        private String content;

        public int getStyle() {
            return style;
        }

        public String getContent() {
            return content;
        }
    }

    public String getStart_time() {
        return start_time;
    }

    public int getIssue_no() {
        return issue_no;
    }

    public int getDuration_days() {
        return duration_days;
    }

    public int getTraining_days() {
        return training_days;
    }

    public int getTraining_minute_count() {
        return training_minute_count;
    }

    public int getCourse_count() {
        return course_count;
    }

    public int getHas_been_day() {
        return has_been_day;
    }

    public String getCalc_status() {
        return calc_status;
    }

    public boolean isIs_subscribe() {
        return is_subscribe;
    }

    public int getNext_issue_subscribe_stat() {
        return next_issue_subscribe_stat;
    }

    public String getSay_hi_video() {
        return say_hi_video;
    }

    public String getSay_hi_video_cover() {
        return say_hi_video_cover;
    }

    public String getHow_to_award() {
        return how_to_award;
    }

    public String getRank_rule_text() {
        return rank_rule_text;
    }

    public String getCampshareUrl() {
        return campshareUrl;
    }

    public List<String> getNotices() {
        return notices;
    }

    public CoachBean getCoach() {
        return coach;
    }

    public ShareBean getShare() {
        return share;
    }

    public AchievementBean getAchievement() {
        return achievement;
    }

    public List<AchievementStepsBean> getAchievement_steps() {
        return achievement_steps;
    }

    public AwardCreditsExchangeBean getAward_credits_exchange() {
        return award_credits_exchange;
    }

    public StatCountBean getStat_count() {
        return stat_count;
    }

    public List<PlanWeekBean> getPlan_week() {
        return plan_week;
    }

    /** The camp's coach. */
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

    /** What a shared camp page shows. */
    public static class ShareBean implements Serializable {
        @SerializedName("url")
        private String url;
        @SerializedName("title")
        private String title;
        @SerializedName("content")
        private String content;
        /**
         * A rank and day count of their own: has_been_day here comes from the share object and
         * need not equal the camp's has_been_day.
         */
        @SerializedName("my_rank")
        private int my_rank;
        @SerializedName("has_been_day")
        private int has_been_day;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getMy_rank() {
            return my_rank;
        }

        public int getHas_been_day() {
            return has_been_day;
        }
    }

    /** The user's results in the camp. */
    public static class AchievementBean implements Serializable {
        /**
         * lesson_count and involvement_count are separate ints; nothing here keeps
         * involvement_count at or below lesson_count.
         */
        @SerializedName("lesson_count")
        private int lesson_count;
        @SerializedName("involvement_count")
        private int involvement_count;
        /**
         * bean_count is an int, while the two credits texts below are Strings shown as sent;
         * nothing here computes one from another.
         */
        @SerializedName("bean_count")
        private int bean_count;
        @SerializedName("camp_credits_text")
        private String camp_credits_text;
        @SerializedName("bean_add_tip_credits")
        private String bean_add_tip_credits;

        public int getLesson_count() {
            return lesson_count;
        }

        public int getInvolvement_count() {
            return involvement_count;
        }

        public int getBean_count() {
            return bean_count;
        }

        public String getCamp_credits_text() {
            return camp_credits_text;
        }

        public String getBean_add_tip_credits() {
            return bean_add_tip_credits;
        }
    }

    /** One class of the camp and whether the user took part. */
    public static class AchievementStepsBean implements Serializable {
        /**
         * Unlike the fields below, course_type_id has no setter, so it keeps the parsed value.
         */
        @SerializedName("course_type_id")
        private int course_type_id;

        public int getCourse_type_id() {
            return course_type_id;
        }

        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("minute")
        private int minute;
        @SerializedName("start_time")
        private String start_time;
        /**
         * An int status whose values this class does not check; setInvolvement_status stores any
         * int.
         */
        @SerializedName("involvement_status")
        private int involvement_status;
        @SerializedName("calorie")
        private int calorie;
        @SerializedName("distance")
        private int distance;
        @SerializedName("ranking")
        private int ranking;

        public int getId() {
            return id;
        }

        /**
         * The setters edit this step in place; the change stays in this object and in any list
         * that holds it.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public int getInvolvement_status() {
            return involvement_status;
        }

        public void setInvolvement_status(int involvement_status) {
            this.involvement_status = involvement_status;
        }

        public int getCalorie() {
            return calorie;
        }

        public void setCalorie(int calorie) {
            this.calorie = calorie;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }
    }

    /** Rewards that credits of the camp buy. */
    public static class AwardCreditsExchangeBean implements Serializable {
        @SerializedName("title")
        private String title;
        /**
         * Null when absent. Its ItemsBean is this class's own reward type, not
         * RecordTrainBean.ItemsBean.
         */
        @SerializedName("items")
        private List<ItemsBean> items;

        public String getTitle() {
            return title;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /** One reward. */
        public static class ItemsBean implements Serializable {
            @SerializedName("title")
            private String title;
            @SerializedName("icon_url")
            private String icon_url;
            /**
             * A whole number of credits; nothing here compares it with the user's own credits.
             */
            @SerializedName("credits")
            private int credits;

            public String getTitle() {
                return title;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public int getCredits() {
                return credits;
            }
        }
    }

    /** How many joined and finished the camp. */
    public static class StatCountBean implements Serializable {
        /**
         * The counts and the avatar lists come from separate keys, so a list's size need not match
         * its count; nothing here checks either.
         */
        @SerializedName("involvement_count")
        private int involvement_count;
        @SerializedName("finish_count")
        private int finish_count;
        @SerializedName("involvement_avatars")
        private List<AvatarBean> involvement_avatars;
        /**
         * Null when the key is missing, like involvement_avatars above.
         */
        @SerializedName("finish_avatars")
        private List<AvatarBean> finish_avatars;

        public int getInvolvement_count() {
            return involvement_count;
        }

        public int getFinish_count() {
            return finish_count;
        }

        public List<AvatarBean> getInvolvement_avatars() {
            return involvement_avatars;
        }

        public List<AvatarBean> getFinish_avatars() {
            return finish_avatars;
        }
    }

    /** A participant's avatar. */
    public static class AvatarBean implements Serializable {
        @SerializedName("avatar")
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }

    /** One week of the camp. */
    public static class PlanWeekBean implements Serializable {
        /**
         * Both dates are Strings as sent; nothing here parses them or checks that start_date comes
         * before end_date.
         */
        @SerializedName("start_date")
        private String start_date;
        @SerializedName("end_date")
        private String end_date;
        @SerializedName("week_of_camp")
        private int week_of_camp;
        /**
         * Gson needs a JSON boolean here; a missing key leaves false, so no week may be marked
         * current.
         */
        @SerializedName("at_this_week")
        private boolean at_this_week;

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public int getWeek_of_camp() {
            return week_of_camp;
        }

        public boolean isAt_this_week() {
            return at_this_week;
        }

        @SerializedName("title")
        private String title;
        /**
         * Null when the week has no "courses" key; the CoursesBean is this class's own, not
         * SportCourse.CoursesBean.
         */
        @SerializedName("courses")
        private List<CoursesBean> courses;

        public String getTitle() {
            return title;
        }

        public List<CoursesBean> getCourses() {
            return courses;
        }

        /** One class of the week. */
        public static class CoursesBean implements Serializable {
            /**
             * Read from the same key name as AchievementStepsBean's involvement_status, but this
             * class has no setter, so the value stays as parsed.
             */
            @SerializedName("involvement_status")
            private int involvement_status;

            public int getInvolvement_status() {
                return involvement_status;
            }

            @SerializedName("id")
            private int id;
            @SerializedName("title")
            private String title;
            @SerializedName("icon_url")
            private String icon_url;
            @SerializedName("start_time")
            private String start_time;
            @SerializedName("minute")
            private int minute;
            /**
             * An int whose values are not checked here, distinct from involvement_status above.
             */
            @SerializedName("status")
            private int status;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public String getStart_time() {
                return start_time;
            }

            public int getMinute() {
                return minute;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
