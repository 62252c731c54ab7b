/*
 * Gson model of a plan's detail response. It holds the plan's text, level, counts and thumbnails,
 * a list of coaches, and plan, a list of PlanBean groups. Each group holds CoursesBean entries
 * that pair a status and date text with a CourseBean. Purchase data sits beside this: chargeType,
 * is_vip, prices and advantage texts, pay URLs, a CydeTorPreviewBean.JoinVipGuide and recommended
 * plans. Key naming is mixed, with snake_case for plan data and camelCase for purchase data, so
 * each SerializedName must match its own key exactly.
 */
package com.branenex.client.models.pojo;

import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewBean;
import com.branenex.client.views.train_plan.bean.RecommendPlanListBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A training plan: what it holds, its weeks of courses and the user's place in it.
 */
public class MelmeTraDetailsBean implements Serializable {
    /**
     * plan_id and user_plan_id are separate ints; either one is 0 when its key was absent.
     */
    @SerializedName("plan_id")
    private int plan_id;
    @SerializedName("user_plan_id")
    private int user_plan_id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("details")
    private String details;
    @SerializedName("desc_image")
    private String descImage;
    /**
     * level is a plain string here, not the Level model with its int rank.
     */
    @SerializedName("level")
    private String level;
    /**
     * course_count is the server's number and is not derived from the plan list, so it can differ
     * from the number of courses listed.
     */
    @SerializedName("course_count")
    private int course_count;
    @SerializedName("course_types")
    private List<CourseTypesBean> course_types;
    @SerializedName("week_period_day")
    private int week_period_day;
    @SerializedName("thumbnails")
    private String thumbnails;
    /**
     * Boolean that is false when absent; the getter is isIs_subscribed after the field name.
     */
    @SerializedName("is_subscribed")
    private boolean is_subscribed;
    /**
     * An int read as given; nothing in this class interprets it.
     */
    @SerializedName("plan_expand")
    private int plan_expand;
    @SerializedName("coaches")
    private List<CoachesBean> coaches;
    /**
     * Null, not empty, when the JSON lacks plan; unlike resemblePlanList, its getter has no
     * fallback.
     */
    @SerializedName("plan")
    private List<PlanBean> plan;
    /** 1 free for a limited time, 2 free for members, 3 paid for members, 4 bought. */
    @SerializedName("chargeType")
    private int chargeType;
    /**
     * The field vip maps the JSON key is_vip, which is why the getter is isVip.
     */
    @SerializedName("is_vip")
    private boolean vip;
    /**
     * The price and advantage texts are kept as strings, and no number parsing happens here.
     */
    @SerializedName("originalPrice")
    private String originalPrice;
    @SerializedName("purchaseAdvantage")
    private String purchaseAdvantage;
    @SerializedName("vipAdvantage")
    private String vipAdvantage;
    @SerializedName("vipDaily")
    private String vipDaily;
    /**
     * payUrl and paySchemeV2 come from separate keys and are stored side by side; this class does
     * not choose between them.
     */
    @SerializedName("payUrl")
    private String payUrl;
    @SerializedName("paySchemeV2")
    private String paySchemeV2;
    /**
     * The type comes from CydeTorPreviewBean, so changing that nested class also changes how this
     * response is parsed.
     */
    @SerializedName("joinVipGuide")
    private CydeTorPreviewBean.JoinVipGuide joinVipGuide;
    @SerializedName("resemblePlanList")
    private List<RecommendPlanListBean> resemblePlanList;

    public int getChargeType() {
        return chargeType;
    }

    public boolean isVip() {
        return vip;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPurchaseAdvantage() {
        return purchaseAdvantage;
    }

    public String getVipAdvantage() {
        return vipAdvantage;
    }

    public String getVipDaily() {
        return vipDaily;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getPaySchemeV2() {
        return paySchemeV2;
    }

    public CydeTorPreviewBean.JoinVipGuide getJoinVipGuide() {
        return joinVipGuide;
    }

    /** Similar plans to recommend; empty (never null) when the server sends none. */
    public List<RecommendPlanListBean> getResemblePlanList() {
        // The fallback from Collections.emptyList is immutable, so callers must not add to the
        // returned list when the server sent none.
        return resemblePlanList == null ? java.util.Collections.emptyList() : resemblePlanList;
    }

    /** A course type of the plan. */
    public static class CourseTypesBean implements Serializable {
        /**
         * Only the description is read from each course type entry.
         */
        @SerializedName("description")
        private String description;

        public String getDescription() {
            return description;
        }
    }

    public int getPlan_id() {
        return plan_id;
    }

    public int getUser_plan_id() {
        return user_plan_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDetails() {
        return details;
    }

    public String getDescImage() {
        return descImage;
    }

    public String getLevel() {
        return level;
    }

    public int getCourse_count() {
        return course_count;
    }

    public List<CourseTypesBean> getCourse_types() {
        return course_types;
    }

    public int getWeek_period_day() {
        return week_period_day;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public boolean isIs_subscribed() {
        return is_subscribed;
    }

    public int getPlan_expand() {
        return plan_expand;
    }

    public List<CoachesBean> getCoaches() {
        return coaches;
    }

    public List<PlanBean> getPlan() {
        return plan;
    }

    /** A coach of the plan. */
    public static class CoachesBean implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("nick_name")
        private String nick_name;
        @SerializedName("avatar")
        private String avatar;
        /**
         * intr is read from the key intr and stored as given.
         */
        @SerializedName("intr")
        private String intr;

        public int getId() {
            return id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIntr() {
            return intr;
        }
    }

    /** One group (week) of the plan. */
    public static class PlanBean implements Serializable {
        /**
         * group and title are both strings, and group is not parsed as a number.
         */
        @SerializedName("group")
        private String group;
        @SerializedName("title")
        private String title;
        @SerializedName("courses")
        private List<CoursesBean> courses;

        public String getGroup() {
            return group;
        }

        public String getTitle() {
            return title;
        }

        public List<CoursesBean> getCourses() {
            return courses;
        }
    }

    /** One planned course and its state. */
    public static class CoursesBean implements Serializable {
        /**
         * status is 0 when missing; plan_date_desc is display text, not a date.
         */
        @SerializedName("status")
        private int status;
        @SerializedName("plan_date_desc")
        private String plan_date_desc;
        /**
         * Null when a course entry has no course object, so callers need a null check before
         * reading it.
         */
        @SerializedName("course")
        private CourseBean course;

        public int getStatus() {
            return status;
        }

        public String getPlan_date_desc() {
            return plan_date_desc;
        }

        public CourseBean getCourse() {
            return course;
        }
    }

    /** The course itself. */
    public static class CourseBean implements Serializable {
        /**
         * start_time is a long here, unlike the string start_time in MelmeTraCourseListBean, so a
         * non-numeric value in this JSON makes Gson throw while parsing.
         */
        @SerializedName("start_time")
        private long startTime;

        public long getStartTime() {
            return startTime;
        }

        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("minute")
        private int minute;
        /**
         * level is text, and classes is a single string rather than a list.
         */
        @SerializedName("level")
        private String level;
        @SerializedName("icon_url")
        private String icon_url;
        @SerializedName("coach_nick_name")
        private String coach_nick_name;
        @SerializedName("music_type_title")
        private String music_type_title;
        @SerializedName("classes")
        private String classes;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getMinute() {
            return minute;
        }

        public String getLevel() {
            return level;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getCoach_nick_name() {
            return coach_nick_name;
        }

        public String getMusic_type_title() {
            return music_type_title;
        }

        public String getClasses() {
            return classes;
        }
    }
}
