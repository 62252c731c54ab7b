/*
 * Holds a two-part record, new_camp and underway. Each part is a tree of plain mutable objects,
 * reached through getters and setters that only read or write one field. No method checks, copies,
 * converts or combines anything, so every rule about ranges, formats or consistency lives in the
 * code that fills or reads these objects. NewCampBean and UnderwayBean declare the same field
 * names, but each uses its own nested classes, and a few fields differ in type between the two. No
 * class declares a constructor, so a fresh instance starts with null references, zero ints and
 * false booleans.
 */
package com.branenex.client.models.pojo;

import java.util.List;

/**
 * Top-level container whose two fields are independent of each other. Either may be null while the
 * other is set, since nothing here requires both or ties one to the other.
 */
public class TrainIndexData {

    /**
     * Stays null until setNew_camp is called with a non-null value, so readers must check it
     * before walking into its nested lists.
     */
    private NewCampBean new_camp;
    /**
     * Typed as UnderwayBean, not NewCampBean, even though both carry the same field names. An
     * object read from new_camp cannot be stored here; a new UnderwayBean must be built and filled
     * field by field.
     */
    private UnderwayBean underway;

    /**
     * Returns the stored reference itself, so any change made through the returned bean is visible
     * to every other holder of this container.
     */
    public NewCampBean getNew_camp() {
        return new_camp;
    }

    public UnderwayBean getUnderway() {
        return underway;
    }

    /**
     * Stores the argument as given, null included, replacing any earlier value. The previously
     * held bean is left untouched and keeps whatever state it had.
     */
    public void setNew_camp(NewCampBean new_camp) {
        this.new_camp = new_camp;
    }

    public void setUnderway(UnderwayBean underway) {
        this.underway = underway;
    }

    /**
     * Flat record of scalars plus references to the beans and lists declared inside it. Its nested
     * types are distinct from UnderwayBean's X-suffixed ones even where their fields match, so
     * values cannot be moved across without copying.
     */
    public static class NewCampBean {
        /**
         * A String, while status below is an int; the two are separate fields and nothing here
         * keeps them in step.
         */
        private String calc_status;
        /**
         * A single String rather than a list, so any splitting into parts has to happen in the
         * calling code.
         */
        private String categories;
        private CoachBean coach;
        /**
         * Whatever list setCompletion_schedule received: it may be null, empty or hold null
         * elements, because nothing here filters it.
         */
        private List<CompletionScheduleBean> completion_schedule;
        /**
         * A stored number, not computed from plan_week, so it can disagree with the count of
         * CoursesBean entries across the weeks. It reads 0 both when never set and when set to
         * zero.
         */
        private int course_count;
        private String description;
        private String details;
        /**
         * duration_days, has_been_day and training_days are separate ints and none is computed
         * from start_time or end_time. Changing one leaves the others as they were.
         */
        private int duration_days;
        /**
         * Kept as raw text with no parsing or format check. Comparing two such values with String
         * methods compares them character by character, not as times.
         */
        private String end_time;
        private String gain;
        /**
         * Wildcard list: elements can only be read as Object, and only null can be added through
         * this reference, so callers must cast whatever they take out.
         */
        private List<?> got_rewards;
        private int has_been_day;
        private String how_to_award;
        private int id;
        /**
         * Declared as Object here, while UnderwayBean declares an InvolvementStatBean under the
         * same name. Readers must test the runtime type before casting; a cast to
         * UnderwayBean.InvolvementStatBean throws ClassCastException if anything else was stored.
         */
        private Object involvement_stat;
        /**
         * Primitive boolean, so "never set" and "set to false" look the same. The accessor
         * isIs_subscribe maps back to a property named is_subscribe under JavaBeans naming,
         * matching this field.
         */
        private boolean is_subscribe;
        private int issue_no;
        /**
         * Plain int with no check against the size of rank or the counts in stat_count; negative
         * values are stored unchanged.
         */
        private int limit_member;
        private List<String> notices;
        /**
         * Kept in the order the setter received. Nothing sorts entries by week_of_camp or checks
         * that weeks are unique.
         */
        private List<PlanWeekBean> plan_week;
        /**
         * List position and each RankBean's own rank field are independent, so the first element
         * need not carry rank 1.
         */
        private List<RankBean> rank;
        private String say_hi_video;
        private String say_hi_video_cover;
        private String start_time;
        /**
         * A single StatCountBean that stays null until set; its counts are not derived from rank
         * or any other list here.
         */
        private StatCountBean stat_count;
        private int status;
        /**
         * Nothing here pairs these entries with completion_schedule entries or checks that their
         * counts agree; any pairing is left to callers.
         */
        private List<TargetRewardRuleBean> target_reward_rule;
        private String thumbnails;
        private String title;
        private int training_days;
        /**
         * Stored, not summed. Two CoursesBean entries of 30 and 45 minutes do not make this read
         * 75 unless a caller sets it so.
         */
        private int training_minute_count;

        public String getCalc_status() {
            return calc_status;
        }

        public String getCategories() {
            return categories;
        }

        public CoachBean getCoach() {
            return coach;
        }

        /**
         * Returns the live list, not a copy, so adding or removing elements through it changes
         * this bean.
         */
        public List<CompletionScheduleBean> getCompletion_schedule() {
            return completion_schedule;
        }

        public int getCourse_count() {
            return course_count;
        }

        public String getDescription() {
            return description;
        }

        public String getDetails() {
            return details;
        }

        public int getDuration_days() {
            return duration_days;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getGain() {
            return gain;
        }

        /**
         * The wildcard type carries through, so a caller gets List<?> and must cast each element
         * itself.
         */
        public List<?> getGot_rewards() {
            return got_rewards;
        }

        public int getHas_been_day() {
            return has_been_day;
        }

        public String getHow_to_award() {
            return how_to_award;
        }

        public int getId() {
            return id;
        }

        /**
         * Returns Object whatever was stored, so callers cannot reach fields without a checked
         * cast.
         */
        public Object getInvolvement_stat() {
            return involvement_stat;
        }

        public int getIssue_no() {
            return issue_no;
        }

        public int getLimit_member() {
            return limit_member;
        }

        public List<String> getNotices() {
            return notices;
        }

        public List<PlanWeekBean> getPlan_week() {
            return plan_week;
        }

        public List<RankBean> getRank() {
            return rank;
        }

        public String getSay_hi_video() {
            return say_hi_video;
        }

        public String getSay_hi_video_cover() {
            return say_hi_video_cover;
        }

        public String getStart_time() {
            return start_time;
        }

        public StatCountBean getStat_count() {
            return stat_count;
        }

        public int getStatus() {
            return status;
        }

        public List<TargetRewardRuleBean> getTarget_reward_rule() {
            return target_reward_rule;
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

        public boolean isIs_subscribe() {
            return is_subscribe;
        }

        /**
         * Each setter from here on stores its argument unchanged, with no null check, trimming or
         * range check.
         */
        public void setCalc_status(String calc_status) {
            this.calc_status = calc_status;
        }

        public void setCategories(String categories) {
            this.categories = categories;
        }

        public void setCoach(CoachBean coach) {
            this.coach = coach;
        }

        /**
         * Keeps the caller's list, not a copy, so later changes the caller makes to that list show
         * up here too.
         */
        public void setCompletion_schedule(List<CompletionScheduleBean> completion_schedule) {
            this.completion_schedule = completion_schedule;
        }

        public void setCourse_count(int course_count) {
            this.course_count = course_count;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setDuration_days(int duration_days) {
            this.duration_days = duration_days;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setGain(String gain) {
            this.gain = gain;
        }

        /**
         * Because of the wildcard, a List<String>, List<Integer> or list of any other element type
         * is accepted here.
         */
        public void setGot_rewards(List<?> got_rewards) {
            this.got_rewards = got_rewards;
        }

        public void setHas_been_day(int has_been_day) {
            this.has_been_day = has_been_day;
        }

        public void setHow_to_award(String how_to_award) {
            this.how_to_award = how_to_award;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Accepts any object at all, including an UnderwayBean.InvolvementStatBean, since the
         * parameter is Object.
         */
        public void setInvolvement_stat(Object involvement_stat) {
            this.involvement_stat = involvement_stat;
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

        public void setNotices(List<String> notices) {
            this.notices = notices;
        }

        public void setPlan_week(List<PlanWeekBean> plan_week) {
            this.plan_week = plan_week;
        }

        public void setRank(List<RankBean> rank) {
            this.rank = rank;
        }

        public void setSay_hi_video(String say_hi_video) {
            this.say_hi_video = say_hi_video;
        }

        public void setSay_hi_video_cover(String say_hi_video_cover) {
            this.say_hi_video_cover = say_hi_video_cover;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setStat_count(StatCountBean stat_count) {
            this.stat_count = stat_count;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTarget_reward_rule(List<TargetRewardRuleBean> target_reward_rule) {
            this.target_reward_rule = target_reward_rule;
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
         * One coach entry holding only ints and Strings. It is a separate class from
         * UnderwayBean.CoachBeanX despite identical fields, so one cannot be passed where the
         * other is expected.
         */
        public static class CoachBean {

            private String avatar;
            private String endorsement;
            /**
             * Any int is stored; this class attaches no meaning to particular values and rejects
             * none.
             */
            private int gender;
            /**
             * Not checked for uniqueness against any other id in this record.
             */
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
         * Counts and lists sit side by side with nothing tying them together. For example,
         * finish_count could be 3 while finish_ids holds 2 elements.
         */
        public static class StatCountBean {

            /**
             * Untyped here, while StatCountBeanX declares a list of FinishAvatarsBean under the
             * same name.
             */
            private List<?> finish_avatars;
            private int finish_count;
            /**
             * Wildcard list: elements are read back only as Object.
             */
            private List<?> finish_ids;
            private List<?> involvement_avatars;
            private int involvement_count;
            /**
             * Untyped here, while StatCountBeanX declares List<Integer> for the same name.
             */
            private List<?> involvement_ids;

            public List<?> getFinish_avatars() {
                return finish_avatars;
            }

            public int getFinish_count() {
                return finish_count;
            }

            public List<?> getFinish_ids() {
                return finish_ids;
            }

            public List<?> getInvolvement_avatars() {
                return involvement_avatars;
            }

            public int getInvolvement_count() {
                return involvement_count;
            }

            public List<?> getInvolvement_ids() {
                return involvement_ids;
            }

            public void setFinish_avatars(List<?> finish_avatars) {
                this.finish_avatars = finish_avatars;
            }

            public void setFinish_count(int finish_count) {
                this.finish_count = finish_count;
            }

            public void setFinish_ids(List<?> finish_ids) {
                this.finish_ids = finish_ids;
            }

            public void setInvolvement_avatars(List<?> involvement_avatars) {
                this.involvement_avatars = involvement_avatars;
            }

            public void setInvolvement_count(int involvement_count) {
                this.involvement_count = involvement_count;
            }

            public void setInvolvement_ids(List<?> involvement_ids) {
                this.involvement_ids = involvement_ids;
            }
        }

        /**
         * complete and target_count are both plain ints and no method compares them. complete 5
         * beside target_count 3 is stored as is.
         */
        public static class CompletionScheduleBean {

            /**
             * An int, not a boolean, so values other than 0 and 1 pass through untouched.
             */
            private int complete;
            /**
             * Not checked for uniqueness within completion_schedule, so two entries may share a
             * key.
             */
            private String key;
            private String name;
            private String reward;
            private int target_count;

            public int getComplete() {
                return complete;
            }

            public String getKey() {
                return key;
            }

            public String getName() {
                return name;
            }

            public String getReward() {
                return reward;
            }

            public int getTarget_count() {
                return target_count;
            }

            public void setComplete(int complete) {
                this.complete = complete;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setReward(String reward) {
                this.reward = reward;
            }

            public void setTarget_count(int target_count) {
                this.target_count = target_count;
            }
        }

        /**
         * Declared inside NewCampBean and used by RankBean, with key, name and value. RankBeanX
         * declares its own class of the same simple name with no name field, so which class is
         * meant depends on where the name is written.
         */
        public static class AchievementBean {
            private String key;
            private String name;
            /**
             * A primitive int, so an absent value reads as 0.
             */
            private int value;

            public String getKey() {
                return key;
            }

            public String getName() {
                return name;
            }

            public int getValue() {
                return value;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }

        /**
         * One entry of the rank list. Its rank, star and star_it fields are stored separately, and
         * none updates another.
         */
        public static class RankBean {

            /**
             * Resolves to NewCampBean.AchievementBean, the class in scope here, so each entry
             * carries a name.
             */
            private List<AchievementBean> achievement;
            private String avatar;
            private int id;
            private String nick_name;
            /**
             * Independent of the entry's position in the list; duplicates and gaps are kept as
             * given.
             */
            private int rank;
            /**
             * Setting star_it does not change this count, and changing this count does not touch
             * star_it.
             */
            private int star;
            private boolean star_it;

            public List<AchievementBean> getAchievement() {
                return achievement;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getId() {
                return id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public int getRank() {
                return rank;
            }

            public int getStar() {
                return star;
            }

            /**
             * Under JavaBeans naming this accessor maps to a property called star_it, matching the
             * field.
             */
            public boolean isStar_it() {
                return star_it;
            }

            public void setAchievement(List<AchievementBean> achievement) {
                this.achievement = achievement;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public void setStar_it(boolean star_it) {
                this.star_it = star_it;
            }
        }

        /**
         * One target-and-reward entry. Its fields are stored as given and nothing compares
         * target_count with any other count in this record.
         */
        public static class TargetRewardRuleBean {

            private String reward;
            /**
             * The field and both accessors share this exact spelling. Renaming the field means
             * editing both accessors, and renaming an accessor means editing every caller.
             */
            private String tagrget_key;
            /**
             * Plain int with no range check; zero or negative values are kept.
             */
            private int target_count;

            public String getReward() {
                return reward;
            }

            public String getTagrget_key() {
                return tagrget_key;
            }

            public int getTarget_count() {
                return target_count;
            }

            public void setReward(String reward) {
                this.reward = reward;
            }

            public void setTagrget_key(String tagrget_key) {
                this.tagrget_key = tagrget_key;
            }

            public void setTarget_count(int target_count) {
                this.target_count = target_count;
            }
        }

        /**
         * One week block holding its own list of courses. Nothing checks its dates against the
         * camp's start_time or end_time.
         */
        public static class PlanWeekBean {
            /**
             * Nothing ensures that exactly one week in plan_week has this set; several or none may
             * be true.
             */
            private boolean at_this_week;
            private List<CoursesBean> courses;
            private String describe;
            /**
             * start_date and end_date are separate Strings that are never compared, so an end_date
             * earlier than start_date is stored without complaint.
             */
            private String end_date;
            private String start_date;
            /**
             * Not tied to the list index. The first element of plan_week may hold 1, 0 or any
             * other value.
             */
            private int week_of_camp;

            public List<CoursesBean> getCourses() {
                return courses;
            }

            public String getDescribe() {
                return describe;
            }

            public String getEnd_date() {
                return end_date;
            }

            public String getStart_date() {
                return start_date;
            }

            public int getWeek_of_camp() {
                return week_of_camp;
            }

            public boolean isAt_this_week() {
                return at_this_week;
            }

            public void setAt_this_week(boolean at_this_week) {
                this.at_this_week = at_this_week;
            }

            public void setCourses(List<CoursesBean> courses) {
                this.courses = courses;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public void setStart_date(String start_date) {
                this.start_date = start_date;
            }

            public void setWeek_of_camp(int week_of_camp) {
                this.week_of_camp = week_of_camp;
            }

            /**
             * Declared inside PlanWeekBean, so outside code names it
             * TrainIndexData.NewCampBean.PlanWeekBean.CoursesBean.
             */
            public static class CoursesBean {
                private int id;
                /**
                 * Plain int, not summed into any total held elsewhere in this record.
                 */
                private int minute;
                /**
                 * Separate from NewCampBean.start_time; neither value is checked against the
                 * other.
                 */
                private String start_time;
                private String title;

                public int getId() {
                    return id;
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
    }

    /**
     * Declares the same field names as NewCampBean but uses its own nested types. involvement_stat
     * is typed, two StatCountBeanX lists are typed, and RankBeanX uses an AchievementBean without
     * name. Code that reads both beans has to be written once per type.
     */
    public static class UnderwayBean {

        private String calc_status;
        private String categories;
        /**
         * CoachBeanX rather than CoachBean, so a coach read from new_camp cannot be assigned here
         * directly.
         */
        private CoachBeanX coach;
        private List<CompletionScheduleBeanX> completion_schedule;
        private int course_count;
        private String description;
        private String details;
        private int duration_days;
        private String end_time;
        private String gain;
        private List<?> got_rewards;
        private int has_been_day;
        private String how_to_award;
        private int id;
        /**
         * Typed, unlike NewCampBean's Object field, so its counts can be read without a cast,
         * though the reference may still be null.
         */
        private InvolvementStatBean involvement_stat;
        private boolean is_subscribe;
        private int issue_no;
        private int limit_member;
        private List<String> notices;
        private List<PlanWeekBeanX> plan_week;
        /**
         * Holds RankBeanX entries, whose achievements use RankBeanX.AchievementBean rather than
         * NewCampBean's class.
         */
        private List<RankBeanX> rank;
        private String say_hi_video;
        private String say_hi_video_cover;
        private String start_time;
        /**
         * StatCountBeanX, whose finish_avatars and involvement_ids lists are typed, unlike
         * StatCountBean's.
         */
        private StatCountBeanX stat_count;
        private int status;
        private List<TargetRewardRuleBeanX> target_reward_rule;
        private String thumbnails;
        private String title;
        private int training_days;
        /**
         * Stored, not computed from the minute fields of CoursesBeanX.
         */
        private int training_minute_count;

        public String getCalc_status() {
            return calc_status;
        }

        public String getCategories() {
            return categories;
        }

        /**
         * Returns the stored CoachBeanX reference itself, so changes through it are shared with
         * this bean.
         */
        public CoachBeanX getCoach() {
            return coach;
        }

        public List<CompletionScheduleBeanX> getCompletion_schedule() {
            return completion_schedule;
        }

        public int getCourse_count() {
            return course_count;
        }

        public String getDescription() {
            return description;
        }

        public String getDetails() {
            return details;
        }

        public int getDuration_days() {
            return duration_days;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getGain() {
            return gain;
        }

        public List<?> getGot_rewards() {
            return got_rewards;
        }

        public int getHas_been_day() {
            return has_been_day;
        }

        public String getHow_to_award() {
            return how_to_award;
        }

        public int getId() {
            return id;
        }

        /**
         * No cast is needed here, but a null check still is, because the field starts null.
         */
        public InvolvementStatBean getInvolvement_stat() {
            return involvement_stat;
        }

        public int getIssue_no() {
            return issue_no;
        }

        public int getLimit_member() {
            return limit_member;
        }

        public List<String> getNotices() {
            return notices;
        }

        public List<PlanWeekBeanX> getPlan_week() {
            return plan_week;
        }

        public List<RankBeanX> getRank() {
            return rank;
        }

        public String getSay_hi_video() {
            return say_hi_video;
        }

        public String getSay_hi_video_cover() {
            return say_hi_video_cover;
        }

        public String getStart_time() {
            return start_time;
        }

        public StatCountBeanX getStat_count() {
            return stat_count;
        }

        public int getStatus() {
            return status;
        }

        public List<TargetRewardRuleBeanX> getTarget_reward_rule() {
            return target_reward_rule;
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

        public boolean isIs_subscribe() {
            return is_subscribe;
        }

        /**
         * Each setter from here on stores its argument unchanged, null included, with no
         * validation.
         */
        public void setCalc_status(String calc_status) {
            this.calc_status = calc_status;
        }

        public void setCategories(String categories) {
            this.categories = categories;
        }

        public void setCoach(CoachBeanX coach) {
            this.coach = coach;
        }

        public void setCompletion_schedule(List<CompletionScheduleBeanX> completion_schedule) {
            this.completion_schedule = completion_schedule;
        }

        public void setCourse_count(int course_count) {
            this.course_count = course_count;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setDuration_days(int duration_days) {
            this.duration_days = duration_days;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setGain(String gain) {
            this.gain = gain;
        }

        public void setGot_rewards(List<?> got_rewards) {
            this.got_rewards = got_rewards;
        }

        public void setHas_been_day(int has_been_day) {
            this.has_been_day = has_been_day;
        }

        public void setHow_to_award(String how_to_award) {
            this.how_to_award = how_to_award;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Only an InvolvementStatBean compiles here, unlike NewCampBean's setter, which takes any
         * Object.
         */
        public void setInvolvement_stat(InvolvementStatBean involvement_stat) {
            this.involvement_stat = involvement_stat;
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

        public void setNotices(List<String> notices) {
            this.notices = notices;
        }

        public void setPlan_week(List<PlanWeekBeanX> plan_week) {
            this.plan_week = plan_week;
        }

        public void setRank(List<RankBeanX> rank) {
            this.rank = rank;
        }

        public void setSay_hi_video(String say_hi_video) {
            this.say_hi_video = say_hi_video;
        }

        public void setSay_hi_video_cover(String say_hi_video_cover) {
            this.say_hi_video_cover = say_hi_video_cover;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setStat_count(StatCountBeanX stat_count) {
            this.stat_count = stat_count;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTarget_reward_rule(List<TargetRewardRuleBeanX> target_reward_rule) {
            this.target_reward_rule = target_reward_rule;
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
         * Same fields as CoachBean but a separate class; converting between them means copying
         * each of the five fields.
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

        /**
         * Unlike StatCountBean, finish_avatars holds FinishAvatarsBean elements and
         * involvement_ids holds Integer. The counts are still not tied to the sizes of any list.
         */
        public static class StatCountBeanX {

            private int finish_count;
            /**
             * Elements can be read as FinishAvatarsBean without a cast; each element may still be
             * null.
             */
            private List<FinishAvatarsBean> finish_avatars;
            /**
             * Still a wildcard list, so its elements read back only as Object.
             */
            private List<?> finish_ids;
            private int involvement_count;
            /**
             * Untyped, while finish_avatars beside it is typed.
             */
            private List<?> involvement_avatars;
            /**
             * Boxed Integers, so elements may be null; unboxing a null element to int throws
             * NullPointerException.
             */
            private List<Integer> involvement_ids;

            public int getFinish_count() {
                return finish_count;
            }

            public List<FinishAvatarsBean> getFinish_avatars() {
                return finish_avatars;
            }

            public List<?> getFinish_ids() {
                return finish_ids;
            }

            public int getInvolvement_count() {
                return involvement_count;
            }

            public List<?> getInvolvement_avatars() {
                return involvement_avatars;
            }

            public List<Integer> getInvolvement_ids() {
                return involvement_ids;
            }

            public void setFinish_count(int finish_count) {
                this.finish_count = finish_count;
            }

            public void setFinish_avatars(List<FinishAvatarsBean> finish_avatars) {
                this.finish_avatars = finish_avatars;
            }

            public void setFinish_ids(List<?> finish_ids) {
                this.finish_ids = finish_ids;
            }

            public void setInvolvement_count(int involvement_count) {
                this.involvement_count = involvement_count;
            }

            public void setInvolvement_avatars(List<?> involvement_avatars) {
                this.involvement_avatars = involvement_avatars;
            }

            public void setInvolvement_ids(List<Integer> involvement_ids) {
                this.involvement_ids = involvement_ids;
            }

            /**
             * Pairs an avatar String with an int id. Nothing checks that the id also appears in
             * finish_ids.
             */
            public static class FinishAvatarsBean {
                private String avatar;
                private int id;

                public String getAvatar() {
                    return avatar;
                }

                public int getId() {
                    return id;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setId(int id) {
                    this.id = id;
                }
            }
        }

        /**
         * Four independent counts. Nothing enforces that involvement_count equals the live plus
         * playback counts; live 2 and playback 3 can sit beside involvement_count 4.
         */
        public static class InvolvementStatBean {
            private int involvement_count;
            private int involvement_live_count;
            private int involvement_playback_count;
            /**
             * Not tied to UnderwayBean's course_count or to the number of courses in plan_week.
             */
            private int lesson_count;

            public int getInvolvement_count() {
                return involvement_count;
            }

            public int getInvolvement_live_count() {
                return involvement_live_count;
            }

            public int getInvolvement_playback_count() {
                return involvement_playback_count;
            }

            public int getLesson_count() {
                return lesson_count;
            }

            public void setInvolvement_count(int involvement_count) {
                this.involvement_count = involvement_count;
            }

            public void setInvolvement_live_count(int involvement_live_count) {
                this.involvement_live_count = involvement_live_count;
            }

            public void setInvolvement_playback_count(int involvement_playback_count) {
                this.involvement_playback_count = involvement_playback_count;
            }

            public void setLesson_count(int lesson_count) {
                this.lesson_count = lesson_count;
            }
        }

        /**
         * Same fields as CompletionScheduleBean, and likewise complete and target_count are never
         * compared. It is a separate type, so lists of the two cannot be mixed.
         */
        public static class CompletionScheduleBeanX {

            private int complete;
            private String key;
            private String name;
            private String reward;
            private int target_count;

            public int getComplete() {
                return complete;
            }

            public String getKey() {
                return key;
            }

            public String getName() {
                return name;
            }

            public String getReward() {
                return reward;
            }

            public int getTarget_count() {
                return target_count;
            }

            public void setComplete(int complete) {
                this.complete = complete;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setReward(String reward) {
                this.reward = reward;
            }

            public void setTarget_count(int target_count) {
                this.target_count = target_count;
            }
        }

        /**
         * Same fields as RankBean, but its achievement list uses the AchievementBean nested inside
         * this class.
         */
        public static class RankBeanX {

            /**
             * Here AchievementBean resolves to RankBeanX.AchievementBean, declared below, not to
             * NewCampBean's class, so entries have no name field.
             */
            private List<AchievementBean> achievement;
            private String avatar;
            private int id;
            private String nick_name;
            private int rank;
            private int star;
            private boolean star_it;

            public List<AchievementBean> getAchievement() {
                return achievement;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getId() {
                return id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public int getRank() {
                return rank;
            }

            public int getStar() {
                return star;
            }

            public boolean isStar_it() {
                return star_it;
            }

            public void setAchievement(List<AchievementBean> achievement) {
                this.achievement = achievement;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public void setStar_it(boolean star_it) {
                this.star_it = star_it;
            }

            /**
             * Holds only key and value. Code that reads name from NewCampBean.AchievementBean has
             * no counterpart to read here.
             */
            public static class AchievementBean {
                private String key;
                /**
                 * A primitive int, so an entry without a value reads as 0.
                 */
                private int value;

                public String getKey() {
                    return key;
                }

                public int getValue() {
                    return value;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public void setValue(int value) {
                    this.value = value;
                }
            }
        }

        /**
         * Same three fields as TargetRewardRuleBean, with the same spelling of tagrget_key in its
         * field and accessors.
         */
        public static class TargetRewardRuleBeanX {

            private String reward;
            /**
             * Renaming this field means editing both of its accessors, and renaming an accessor
             * means editing every caller.
             */
            private String tagrget_key;
            private int target_count;

            public String getReward() {
                return reward;
            }

            public String getTagrget_key() {
                return tagrget_key;
            }

            public int getTarget_count() {
                return target_count;
            }

            public void setReward(String reward) {
                this.reward = reward;
            }

            public void setTagrget_key(String tagrget_key) {
                this.tagrget_key = tagrget_key;
            }

            public void setTarget_count(int target_count) {
                this.target_count = target_count;
            }
        }

        /**
         * Same fields as PlanWeekBean. Its courses are CoursesBeanX, which cannot be mixed with
         * NewCampBean's CoursesBean.
         */
        public static class PlanWeekBeanX {
            /**
             * Several weeks or none may have this set, since nothing compares entries in the list.
             */
            private boolean at_this_week;
            private List<CoursesBeanX> courses;
            private String describe;
            private String end_date;
            private String start_date;
            private int week_of_camp;

            public List<CoursesBeanX> getCourses() {
                return courses;
            }

            public String getDescribe() {
                return describe;
            }

            public String getEnd_date() {
                return end_date;
            }

            public String getStart_date() {
                return start_date;
            }

            public int getWeek_of_camp() {
                return week_of_camp;
            }

            public boolean isAt_this_week() {
                return at_this_week;
            }

            public void setAt_this_week(boolean at_this_week) {
                this.at_this_week = at_this_week;
            }

            public void setCourses(List<CoursesBeanX> courses) {
                this.courses = courses;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public void setStart_date(String start_date) {
                this.start_date = start_date;
            }

            public void setWeek_of_camp(int week_of_camp) {
                this.week_of_camp = week_of_camp;
            }

            /**
             * Nested inside PlanWeekBeanX, so outside code names it
             * TrainIndexData.UnderwayBean.PlanWeekBeanX.CoursesBeanX.
             */
            public static class CoursesBeanX {
                private int id;
                /**
                 * Plain int that is not added into training_minute_count or any other total.
                 */
                private int minute;
                /**
                 * Raw text with no parsing; it is never compared with the week's start_date or the
                 * camp's start_time.
                 */
                private String start_time;
                private String title;

                public int getId() {
                    return id;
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
    }
}
