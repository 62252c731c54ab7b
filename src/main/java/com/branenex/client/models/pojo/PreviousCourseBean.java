/*
 * Models the sections of an explore page. Each section read from JSON has a title, a type string
 * and a data payload declared as Object. The nested classes give shapes that the payload, or parts
 * of it, can be turned into. Some are built by Gson from annotated fields, while the list wrappers
 * for banners, tabs, group entries, machines, workouts and young courses are built by constructors
 * that take lists already parsed. Coaches also carry a live flag and a course id that have no key
 * annotations and that setters can fill after parsing.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One section of the course explore page: type says which kind, data holds its content (parsed by
 * the page into the nested types below).
 */
public class PreviousCourseBean implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private String type;
    /**
     * Declared as Object, so Gson gives a map for a JSON object, a list for an array, a Double for
     * any number and a String or Boolean otherwise; turning it into one of the nested types needs
     * a second conversion, for example toJson and then fromJson with the wanted class.
     */
    @SerializedName("data")
    private Object data;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    /** A picture that opens an app link. */
    public static class ActionBean implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("image")
        private String image;
        @SerializedName("content")
        private String content;
        /**
         * Kept as raw text; nothing here parses or checks it.
         */
        @SerializedName("action")
        private String action;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getContent() {
            return content;
        }

        public String getAction() {
            return action;
        }
    }

    /** The banners at the top of the page. */
    public static class BannerBean implements Serializable {
        /**
         * Stores the caller's list itself, not a copy, so later changes to that list show through
         * the getter.
         */
        private final List<ActionBean> list;

        public BannerBean(List<ActionBean> list) {
            this.list = list;
        }

        public List<ActionBean> getList() {
            return list;
        }
    }

    /** The "first course" entry; it carries no data. */
    public static class FirstCourseBean implements Serializable {
    }

    /** A course in a list of the page. */
    public static class CourseBean implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        /**
         * An int count of minutes; reads 0 when the key is missing.
         */
        @SerializedName("minute")
        private int minute;
        @SerializedName("level")
        private String level;
        @SerializedName("icon_url")
        private String icon_url;
        @SerializedName("coach_nick_name")
        private String coach_nick_name;
        /**
         * The JSON "classes" value is kept as one string, not split into parts.
         */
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

        public String getClasses() {
            return classes;
        }
    }

    /** One tab of courses. */
    public static class CourseListTabsBean implements Serializable {
        @SerializedName("title")
        private String title;
        /**
         * The key is "data" as in the outer bean, but here it is typed, so Gson builds CourseBean
         * objects directly without a second conversion.
         */
        @SerializedName("data")
        private List<CourseBean> data;

        public String getTitle() {
            return title;
        }

        public List<CourseBean> getData() {
            return data;
        }
    }

    /** The tabs of courses. */
    public static class CourseListTabsListBean implements Serializable {
        /**
         * Final reference to the caller's list; the wrapper adds no checks, so a null list gives
         * null from the getter.
         */
        private final List<CourseListTabsBean> list;

        public CourseListTabsListBean(List<CourseListTabsBean> list) {
            this.list = list;
        }

        public List<CourseListTabsBean> getList() {
            return list;
        }
    }

    /** The WeChat group entries. */
    public static class CourseWechatListBean implements Serializable {
        /**
         * Holds entries of the WeChat type nested in SettingBean, so their fields are defined
         * there.
         */
        private final List<SettingBean.WechatBean> list;

        public CourseWechatListBean(List<SettingBean.WechatBean> list) {
            this.list = list;
        }

        public List<SettingBean.WechatBean> getList() {
            return list;
        }
    }

    /** Machines to train on. */
    public static class MachineBean implements Serializable {
        /**
         * Has no key annotations; title and list come only from the constructor.
         */
        private final String title;
        private final List<ActionBean> list;

        public MachineBean(String title, List<ActionBean> list) {
            this.title = title;
            this.list = list;
        }

        public String getTitle() {
            return title;
        }

        public List<ActionBean> getList() {
            return list;
        }
    }

    /** Recommended entries over background images. */
    public static class RecomendedBean implements Serializable {
        @SerializedName("title")
        private String title;
        /**
         * A list of image addresses kept apart from the items; nothing here pairs an image with an
         * item by index.
         */
        @SerializedName("background_images")
        private List<String> background_images;
        @SerializedName("items")
        private List<ActionBean> items;

        public String getTitle() {
            return title;
        }

        /**
         * Lets code replace the parsed title; the items and images stay as parsed.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getBackground_images() {
            return background_images;
        }

        public List<ActionBean> getItems() {
            return items;
        }
    }

    /** The coaches of the page, by course type. */
    public static class CoachBean implements Serializable {
        @SerializedName("title")
        private String title;
        @SerializedName("course_types")
        private List<CourseTypeBean> course_types;

        public String getTitle() {
            return title;
        }

        /**
         * Only the section title can be replaced; the course types and their coaches stay as
         * parsed.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public List<CourseTypeBean> getCourse_types() {
            return course_types;
        }

        /** A course type and its coaches. */
        public static class CourseTypeBean implements Serializable {
            @SerializedName("title")
            private String title;
            @SerializedName("coaches")
            private List<CoachesBean> coaches;

            public String getTitle() {
                return title;
            }

            public List<CoachesBean> getCoaches() {
                return coaches;
            }
        }

        /** A coach; living and courseId mark a coach who is teaching a live course now. */
        public static class CoachesBean implements Serializable {
            @SerializedName("id")
            private int id;
            @SerializedName("nick_name")
            private String nick_name;
            @SerializedName("avatar")
            private String avatar;
            @SerializedName("type")
            private String type;
            /**
             * Has no key annotation, so Gson maps it from a JSON key "living" if one is sent;
             * otherwise it stays false until setLiving is called.
             */
            private boolean living;
            /**
             * Likewise filled from a "courseId" key when present and otherwise 0 until setCourseId
             * runs; the two setters are independent, so marking a live coach takes both calls.
             */
            private int courseId;

            public int getId() {
                return id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public boolean isLiving() {
                return living;
            }

            public void setLiving(boolean living) {
                this.living = living;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }
        }
    }

    /** When a coach teaches live. */
    public static class CoachLivingTimeBean implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("coach_id")
        private int coach_id;
        /**
         * Start and end are kept as the server's text; no parsing or ordering check between them
         * happens here.
         */
        @SerializedName("start_time")
        private String start_time;
        @SerializedName("end_time")
        private String end_time;

        public int getId() {
            return id;
        }

        public int getCoach_id() {
            return coach_id;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }

    /** Workout entries. */
    public static class WorkBean implements Serializable {
        /**
         * Built in code from a title and a list; its ItemsBean entries are Gson-annotated, so the
         * list itself can come from parsing.
         */
        private final String title;
        private final List<ItemsBean> items;

        public WorkBean(String title, List<ItemsBean> items) {
            this.title = title;
            this.items = items;
        }

        public String getTitle() {
            return title;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /** One workout entry. */
        public static class ItemsBean implements Serializable {
            /**
             * Same four keys as YoungCourseBean.ItemsBean and as ActionBean without its id, yet a
             * separate class, so the three are not interchangeable as Java types.
             */
            @SerializedName("title")
            private String title;
            @SerializedName("image")
            private String image;
            @SerializedName("content")
            private String content;
            @SerializedName("action")
            private String action;

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getContent() {
                return content;
            }

            public String getAction() {
                return action;
            }
        }
    }

    /** Courses for young users. */
    public static class YoungCourseBean implements Serializable {
        /**
         * Built in code like WorkBean, but exposes its list through getData rather than getItems.
         */
        private final String title;
        private final List<ItemsBean> data;

        public YoungCourseBean(String title, List<ItemsBean> data) {
            this.title = title;
            this.data = data;
        }

        public String getTitle() {
            return title;
        }

        public List<ItemsBean> getData() {
            return data;
        }

        /** One course entry. */
        public static class ItemsBean implements Serializable {
            @SerializedName("title")
            private String title;
            @SerializedName("image")
            private String image;
            @SerializedName("content")
            private String content;
            @SerializedName("action")
            private String action;

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getContent() {
                return content;
            }

            public String getAction() {
                return action;
            }
        }
    }
}
