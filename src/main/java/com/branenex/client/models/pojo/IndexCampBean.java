/*
 * Models a camp listing response as nested plain beans: a list of camps plus one separate record
 * for an in-progress camp. Each record carries its coach, and the in-progress record also carries
 * achievement totals and a list of steps. Every class only stores and returns values through
 * getters and setters, with no validation, derivation or link between fields. The snake_case field
 * names carry no mapping annotations, so a reflection-based JSON mapper would take its keys
 * straight from these names, and renaming a field would silently stop it being filled.
 */
package com.branenex.client.models.pojo;

import java.util.List;

/**
 * Unlike GlobalPaymentInfo, neither this class nor any nested class here implements Serializable,
 * so writing one with Java serialization throws NotSerializableException.
 */
public class IndexCampBean {

    /**
     * Null until set or filled, which is a different state from an empty list; code that loops
     * over camps must handle both.
     */
    private List<CampsBean> camps;
    /**
     * A single object rather than a list; it repeats the camp fields of CampsBean under a
     * different type, so code showing both kinds of camp reads them through two separate classes.
     */
    private UnderwayCompletionScheduleBean underway_completion_schedule;

    public List<CampsBean> getCamps() {
        return camps;
    }

    /**
     * Accessor names keep the underscores of the fields, so bean tools see a property named
     * underway_completion_schedule.
     */
    public UnderwayCompletionScheduleBean getUnderway_completion_schedule() {
        return underway_completion_schedule;
    }

    public void setCamps(List<CampsBean> camps) {
        this.camps = camps;
    }

    public void setUnderway_completion_schedule(UnderwayCompletionScheduleBean underway_completion_schedule) {
        this.underway_completion_schedule = underway_completion_schedule;
    }

    /**
     * Shares most camp fields with CampsBean but has no is_subscribe, adds achievement and
     * achievement_steps, and uses its own CoachBean. The two classes have no common supertype, so
     * a change to a shared camp field has to be made in both.
     */
    public static class UnderwayCompletionScheduleBean {

        /**
         * Null when absent; nothing here creates an empty AchievementBean as a fallback.
         */
        private AchievementBean achievement;
        private List<AchievementStepsBean> achievement_steps;
        /**
         * calc_status and categories are raw strings whose values are not checked or converted
         * here.
         */
        private String calc_status;
        private String categories;
        private CoachBean coach;
        /**
         * Counts and day figures are primitive ints, so an absent value reads as 0 and cannot be
         * told apart from a real 0.
         */
        private int course_count;
        private String description;
        private int duration_days;
        /**
         * Start and end times are stored as strings with no parsing, so comparing, sorting or
         * formatting them needs conversion by the caller.
         */
        private String end_time;
        private int finish_count;
        /**
         * has_been_day, training_days and duration_days are independent fields; nothing here keeps
         * one within the range of another, such as has_been_day not exceeding duration_days.
         */
        private int has_been_day;
        private int id;
        private int involvement_count;
        private int issue_no;
        private int limit_member;
        private String start_time;
        private String thumbnails;
        private String title;
        private int training_days;
        private int training_minute_count;

        public AchievementBean getAchievement() {
            return achievement;
        }

        /**
         * Returns the stored list itself, so edits through it change this bean; the list order is
         * whatever order it was filled in, since nothing here sorts it.
         */
        public List<AchievementStepsBean> getAchievement_steps() {
            return achievement_steps;
        }

        public String getCalc_status() {
            return calc_status;
        }

        public String getCategories() {
            return categories;
        }

        public CoachBean getCoach() {
            return coach;
        }

        public int getCourse_count() {
            return course_count;
        }

        public String getDescription() {
            return description;
        }

        public int getDuration_days() {
            return duration_days;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getFinish_count() {
            return finish_count;
        }

        public int getHas_been_day() {
            return has_been_day;
        }

        public int getId() {
            return id;
        }

        public int getInvolvement_count() {
            return involvement_count;
        }

        public int getIssue_no() {
            return issue_no;
        }

        public int getLimit_member() {
            return limit_member;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getThumbnails() {
            return thumbnails;
        }

        public String getTitle() {
            return title;
        }

        public int getTraining_days() {
            return training_days;
        }

        public int getTraining_minute_count() {
            return training_minute_count;
        }

        public void setAchievement(AchievementBean achievement) {
            this.achievement = achievement;
        }

        public void setAchievement_steps(List<AchievementStepsBean> achievement_steps) {
            this.achievement_steps = achievement_steps;
        }

        public void setCalc_status(String calc_status) {
            this.calc_status = calc_status;
        }

        public void setCategories(String categories) {
            this.categories = categories;
        }

        public void setCoach(CoachBean coach) {
            this.coach = coach;
        }

        public void setCourse_count(int course_count) {
            this.course_count = course_count;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDuration_days(int duration_days) {
            this.duration_days = duration_days;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setFinish_count(int finish_count) {
            this.finish_count = finish_count;
        }

        public void setHas_been_day(int has_been_day) {
            this.has_been_day = has_been_day;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInvolvement_count(int involvement_count) {
            this.involvement_count = involvement_count;
        }

        public void setIssue_no(int issue_no) {
            this.issue_no = issue_no;
        }

        public void setLimit_member(int limit_member) {
            this.limit_member = limit_member;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setThumbnails(String thumbnails) {
            this.thumbnails = thumbnails;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTraining_days(int training_days) {
            this.training_days = training_days;
        }

        public void setTraining_minute_count(int training_minute_count) {
            this.training_minute_count = training_minute_count;
        }

        /**
         * Totals attached only to the in-progress camp; its five fields are plain values with no
         * link to the achievement_steps list or to the camp's own counts.
         */
        public static class AchievementBean {

            private int bean_add_tip_credits;
            /**
             * involvement_count exists both here and on the enclosing camp as separate fields;
             * nothing keeps the two equal.
             */
            private int bean_count;
            private String camp_credits_text;
            private int involvement_count;
            private int lesson_count;

            public int getBean_add_tip_credits() {
                return bean_add_tip_credits;
            }

            public int getBean_count() {
                return bean_count;
            }

            public String getCamp_credits_text() {
                return camp_credits_text;
            }

            public int getInvolvement_count() {
                return involvement_count;
            }

            public int getLesson_count() {
                return lesson_count;
            }

            public void setBean_add_tip_credits(int bean_add_tip_credits) {
                this.bean_add_tip_credits = bean_add_tip_credits;
            }

            public void setBean_count(int bean_count) {
                this.bean_count = bean_count;
            }

            public void setCamp_credits_text(String camp_credits_text) {
                this.camp_credits_text = camp_credits_text;
            }

            public void setInvolvement_count(int involvement_count) {
                this.involvement_count = involvement_count;
            }

            public void setLesson_count(int lesson_count) {
                this.lesson_count = lesson_count;
            }
        }

        /**
         * Has the same fields as CampsBean.CoachBeanX but is a separate type, so a coach from one
         * cannot be assigned to the other without copying each field.
         */
        public static class CoachBean {

            private String avatar;
            private String endorsement;
            /**
             * gender is a bare int with no constants defined for its values in this file.
             */
            private int gender;
            private int id;
            private String nick_name;

            public String getAvatar() {
                return avatar;
            }

            public String getEndorsement() {
                return endorsement;
            }

            public int getGender() {
                return gender;
            }

            public int getId() {
                return id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setEndorsement(String endorsement) {
                this.endorsement = endorsement;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }
        }

        /**
         * One entry of achievement_steps, holding its own id, title, start time and minute figure,
         * each read back unchanged.
         */
        public static class AchievementStepsBean {

            private int id;
            /**
             * involvement_status is an int code whose meanings are not defined in this class, and
             * it defaults to 0 when unset.
             */
            private int involvement_status;
            private int minute;
            /**
             * Kept as a string like the camp times, with no parsing or ordering done on it here.
             */
            private String start_time;
            private String title;

            public int getId() {
                return id;
            }

            public int getInvolvement_status() {
                return involvement_status;
            }

            public int getMinute() {
                return minute;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getTitle() {
                return title;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setInvolvement_status(int involvement_status) {
                this.involvement_status = involvement_status;
            }

            public void setMinute(int minute) {
                this.minute = minute;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * One entry of the camps list; compared with UnderwayCompletionScheduleBean it adds
     * is_subscribe, leaves out the achievement fields and uses CoachBeanX for its coach.
     */
    public static class CampsBean {
        private String calc_status;
        private String categories;
        private CoachBeanX coach;
        private int course_count;
        private String description;
        private int duration_days;
        private String end_time;
        private int finish_count;
        private int has_been_day;
        private int id;
        private int involvement_count;
        /**
         * Defaults to false when never set, so an unset subscription flag reads the same as an
         * explicit false.
         */
        private boolean is_subscribe;
        private int issue_no;
        private int limit_member;
        private String start_time;
        private String thumbnails;
        private String title;
        private int training_days;
        private int training_minute_count;

        public String getCalc_status() {
            return calc_status;
        }

        public String getCategories() {
            return categories;
        }

        public CoachBeanX getCoach() {
            return coach;
        }

        public int getCourse_count() {
            return course_count;
        }

        public String getDescription() {
            return description;
        }

        public int getDuration_days() {
            return duration_days;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getFinish_count() {
            return finish_count;
        }

        public int getHas_been_day() {
            return has_been_day;
        }

        public int getId() {
            return id;
        }

        public int getInvolvement_count() {
            return involvement_count;
        }

        public int getIssue_no() {
            return issue_no;
        }

        public int getLimit_member() {
            return limit_member;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getThumbnails() {
            return thumbnails;
        }

        public String getTitle() {
            return title;
        }

        public int getTraining_days() {
            return training_days;
        }

        public int getTraining_minute_count() {
            return training_minute_count;
        }

        /**
         * The boolean getter puts is before the field name, giving isIs_subscribe; bean tools
         * derive the property name is_subscribe from it, which matches the field.
         */
        public boolean isIs_subscribe() {
            return is_subscribe;
        }

        public void setCalc_status(String calc_status) {
            this.calc_status = calc_status;
        }

        public void setCategories(String categories) {
            this.categories = categories;
        }

        public void setCoach(CoachBeanX coach) {
            this.coach = coach;
        }

        public void setCourse_count(int course_count) {
            this.course_count = course_count;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDuration_days(int duration_days) {
            this.duration_days = duration_days;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setFinish_count(int finish_count) {
            this.finish_count = finish_count;
        }

        public void setHas_been_day(int has_been_day) {
            this.has_been_day = has_been_day;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInvolvement_count(int involvement_count) {
            this.involvement_count = involvement_count;
        }

        public void setIs_subscribe(boolean is_subscribe) {
            this.is_subscribe = is_subscribe;
        }

        public void setIssue_no(int issue_no) {
            this.issue_no = issue_no;
        }

        public void setLimit_member(int limit_member) {
            this.limit_member = limit_member;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setThumbnails(String thumbnails) {
            this.thumbnails = thumbnails;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTraining_days(int training_days) {
            this.training_days = training_days;
        }

        public void setTraining_minute_count(int training_minute_count) {
            this.training_minute_count = training_minute_count;
        }

        /**
         * Identical in fields to UnderwayCompletionScheduleBean.CoachBean, but the two nested
         * types are separate and not interchangeable.
         */
        public static class CoachBeanX {

            private String avatar;
            private String endorsement;
            private int gender;
            private int id;
            private String nick_name;

            public String getAvatar() {
                return avatar;
            }

            public String getEndorsement() {
                return endorsement;
            }

            public int getGender() {
                return gender;
            }

            public int getId() {
                return id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setEndorsement(String endorsement) {
                this.endorsement = endorsement;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }
        }
    }
}
