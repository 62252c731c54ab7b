/*
 * Gson-shaped model of a paged course list: the outer object carries the paging fields and a list
 * of RecordItem, and each RecordItem nests small beans for coach, level, category, sections,
 * exercise parts and music. The SerializedName annotations map snake_case JSON keys onto camelCase
 * fields, while fields without one are matched by their Java name under Gson's default naming.
 * Every class implements Serializable, so the whole graph can go through Java serialization. The
 * static getCourse helper is separate from this JSON path and builds a Course pojo from a
 * CourseLive.
 */
package com.branenex.client.views.living.bean;

import com.google.gson.annotations.SerializedName;
import com.branenex.client.models.pojo.Category;
import com.branenex.client.models.pojo.Coach;
import com.branenex.client.models.pojo.Course;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.models.pojo.Level;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.EmptyUtils;

/**
 * Implementing Serializable here works only because every field type reachable from it, down to
 * the nested beans, also implements Serializable; adding a field of a non-serializable type makes
 * writing the object throw NotSerializableException.
 */
public class CourseDataBean implements Serializable {

    /**
     * Null when the JSON has no items key, because Gson does not substitute an empty list, so
     * callers must check before iterating.
     */
    private List<RecordItem> items;
    /**
     * total and limit are ints, so a missing key reads as 0 and cannot be told apart from a real
     * zero; page and next are Strings, so they are kept as text rather than parsed.
     */
    private int total;
    private String page;
    private int limit;
    /**
     * next is stored as given, and this class does not derive it from page and limit.
     */
    private String next;

    /**
     * Returns the list itself, so changes made through it show up in this bean.
     */
    public List<RecordItem> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public String getPage() {
        return page;
    }

    public int getLimit() {
        return limit;
    }

    public String getNext() {
        return next;
    }

    public void setItems(List<RecordItem> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setNext(String next) {
        this.next = next;
    }

    /**
     * One course record. Gson fills it by reflection on the fields, so the setters serve code that
     * builds or edits records by hand.
     */
    public static class RecordItem implements Serializable {

        private int id;
        /**
         * coach, level and category are nested objects, and each stays null when its key is absent
         * from the JSON.
         */
        private CourseCoachBean coach;
        private LevelBean level;
        private String type;
        private String title;
        private String subtitle;
        private int minute;
        private int duration;
        /**
         * Kept as a String here, while CourseSectionBean maps the same start_time key to an int,
         * so the two cannot be handled alike.
         */
        @SerializedName("start_time")
        private String startTime;
        private CourseCategoryBean category;
        /**
         * sort and status are ints that read as 0 when missing, so 0 is also what an unset record
         * reports.
         */
        private int sort;
        private int status;
        /**
         * tags is one String, not a list.
         */
        private String tags;
        /**
         * The URL fields slide_url, background_url, icon_url, video_url and live_url are plain
         * Strings with no format check.
         */
        @SerializedName("slide_url")
        private String slideUrl;
        @SerializedName("background_url")
        private String backgroundUrl;
        @SerializedName("icon_url")
        private String iconUrl;
        private String description;
        @SerializedName("video_url")
        private String videoUrl;

        @SerializedName("live_url")
        private String liveUrl;
        /**
         * created_at and updated_at stay Strings, and nothing here parses them into dates.
         */
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("updated_at")
        private String updatedAt;

        /**
         * distance, calorie and maxSpeed are plain ints that read as 0 when the key is missing;
         * getCourse copies the same three values from CourseLive onto Course.
         */
        private int distance;
        private int calorie;
        /**
         * Null when exercise_parts is absent; when it is present, Gson builds one
         * CourseExercisePartBean per array element, in array order.
         */
        @SerializedName("exercise_parts")
        private List<CourseExercisePartBean> exerciseParts;

        /**
         * getCourse copies course_type_id and course_type_desc from CourseLive onto Course as a
         * pair.
         */
        @SerializedName("course_type_id")
        private int courseTypeId;
        @SerializedName("course_type_desc")
        private String courseTypeDesc;

        /**
         * Has no SerializedName, so under Gson's default naming it binds to the JSON key
         * isCurrLottery as written, unlike its snake_case neighbours.
         */
        private int isCurrLottery;

        @SerializedName("max_speed")
        private int maxSpeed;

        /**
         * Also unannotated, so it binds to the key sections; each element is a CourseSectionBean
         * with int start and end values.
         */
        private List<CourseSectionBean> sections;

        @SerializedName("music_list")
        private List<CourseMusicBean> musicList;

        @SerializedName("music_types")
        private List<CourseMusicTypeBean> musicTypes;

        @SerializedName("course_theory_desc")
        private String courseTheoryDesc;

        @SerializedName("course_theory_desc_banner")
        private String courseTheoryDescBanner;

        @SerializedName("difficulty_description")
        private String difficultyDescription;
        private String goal;
        /**
         * sku_name is another value that getCourse copies across from CourseLive.
         */
        @SerializedName("sku_name")
        private String skuName;

        /**
         * A single RmusicType object under music_type, distinct from the musicTypes list under
         * music_types, even though both element types carry a String id and title.
         */
        @SerializedName("music_type")
        private RmusicType musicType;

        public RmusicType getMusicType() {
            return musicType;
        }

        public void setMusicType(RmusicType musicType) {
            this.musicType = musicType;
        }

        /**
         * Same shape as CourseMusicTypeBean but used for the single music_type value; its id is a
         * String, unlike the int ids of the coach, category and music beans.
         */
        public static class RmusicType implements Serializable {
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        @SerializedName("live_advance_time")
        private int liveAdvanceTime;    // 提前开播(补录)时间

        public int getIsCurrLottery() {
            return isCurrLottery;
        }

        public void setIsCurrLottery(int isCurrLottery) {
            this.isCurrLottery = isCurrLottery;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public int getCalorie() {
            return calorie;
        }

        public CourseCategoryBean getCategory() {
            return category;
        }

        public CourseCoachBean getCoach() {
            return coach;
        }

        public String getCourseTheoryDesc() {
            return courseTheoryDesc;
        }

        public String getCourseTheoryDescBanner() {
            return courseTheoryDescBanner;
        }

        public int getCourseTypeId() {
            return courseTypeId;
        }

        public String getCourseTypeDesc() {
            return courseTypeDesc;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getDescription() {
            return description;
        }

        public String getDifficultyDescription() {
            return difficultyDescription;
        }

        public int getDistance() {
            return distance;
        }

        public int getDuration() {
            return duration;
        }

        public List<CourseExercisePartBean> getExerciseParts() {
            return exerciseParts;
        }

        public String getGoal() {
            return goal;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getId() {
            return id;
        }

        public LevelBean getLevel() {
            return level;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public int getMaxSpeed() {
            return maxSpeed;
        }

        public int getMinute() {
            return minute;
        }

        public List<CourseMusicBean> getMusicList() {
            return musicList;
        }

        public List<CourseMusicTypeBean> getMusicTypes() {
            return musicTypes;
        }

        public List<CourseSectionBean> getSections() {
            return sections;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getSlideUrl() {
            return slideUrl;
        }

        public int getSort() {
            return sort;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTags() {
            return tags;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getLiveAdvanceTime() {
            return liveAdvanceTime;
        }

        public void setLiveAdvanceTime(int liveAdvanceTime) {
            this.liveAdvanceTime = liveAdvanceTime;
        }

        public void setBackgroundUrl(String backgroundUrl) {
            this.backgroundUrl = backgroundUrl;
        }

        public void setCalorie(int calorie) {
            this.calorie = calorie;
        }

        public void setCategory(CourseCategoryBean category) {
            this.category = category;
        }

        public void setCoach(CourseCoachBean coach) {
            this.coach = coach;
        }

        public void setCourseTheoryDesc(String courseTheoryDesc) {
            this.courseTheoryDesc = courseTheoryDesc;
        }

        public void setCourseTheoryDescBanner(String courseTheoryDescBanner) {
            this.courseTheoryDescBanner = courseTheoryDescBanner;
        }

        public void setCourseTypeId(int courseTypeId) {
            this.courseTypeId = courseTypeId;
        }

        public void setCourseTypeDesc(String courseTypeDesc) {
            this.courseTypeDesc = courseTypeDesc;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDifficultyDescription(String difficultyDescription) {
            this.difficultyDescription = difficultyDescription;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setExerciseParts(List<CourseExercisePartBean> exerciseParts) {
            this.exerciseParts = exerciseParts;
        }

        public void setGoal(String goal) {
            this.goal = goal;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLevel(LevelBean level) {
            this.level = level;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public void setMaxSpeed(int maxSpeed) {
            this.maxSpeed = maxSpeed;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public void setMusicList(List<CourseMusicBean> musicList) {
            this.musicList = musicList;
        }

        public void setMusicTypes(List<CourseMusicTypeBean> musicTypes) {
            this.musicTypes = musicTypes;
        }

        public void setSections(List<CourseSectionBean> sections) {
            this.sections = sections;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public void setSlideUrl(String slideUrl) {
            this.slideUrl = slideUrl;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        /**
         * Nested coach record. Only nick_name needs a SerializedName, because id and avatar
         * already match their JSON keys.
         */
        public static class CourseCoachBean implements Serializable {

            private int    id;
            @SerializedName("nick_name")
            private String nickName;
            private String avatar;

            public String getAvatar() {
                return avatar;
            }

            public int getId() {
                return id;
            }

            public String getNickName() {
                return nickName;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }
        }

        /**
         * Pairs an int rank with a description, and rank reads as 0 when absent.
         */
        public static class LevelBean implements Serializable {

            private int    rank;
            private String description;

            public String getDescription() {
                return description;
            }

            public int getRank() {
                return rank;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }
        }

        public static class CourseCategoryBean implements Serializable {

            private int    id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * One section of a course, with int start_time and end_time, speed, speed_max and slope
         * values, a current_progress value and two boolean flags.
         */
        public static class CourseSectionBean implements Serializable {

            @SerializedName("current_progress")
            private int currentProgress;
            /**
             * No SerializedName, so under Gson's default naming this binds to the key
             * isProgressTips and is false when the key is missing; isSpeedSlopeTips below works
             * the same way.
             */
            private boolean isProgressTips;
            /**
             * slope, speed and speedMax are ints with no unit handling, and 0 is what a missing
             * key gives.
             */
            private int slope;
            private int speed;
            @SerializedName("speed_max")
            private int speedMax;
            private boolean isSpeedSlopeTips;
            private String title;
            @SerializedName("start_time")
            private int startTime;
            @SerializedName("end_time")
            private int endTime;

            public int getCurrentProgress() {
                return currentProgress;
            }

            public int getEndTime() {
                return endTime;
            }

            public int getSlope() {
                return slope;
            }

            public int getSpeed() {
                return speed;
            }

            public int getSpeedMax() {
                return speedMax;
            }

            public int getStartTime() {
                return startTime;
            }

            public String getTitle() {
                return title;
            }

            public boolean isProgressTips() {
                return isProgressTips;
            }

            public boolean isSpeedSlopeTips() {
                return isSpeedSlopeTips;
            }

            public void setCurrentProgress(int currentProgress) {
                this.currentProgress = currentProgress;
            }

            public void setEndTime(int endTime) {
                this.endTime = endTime;
            }

            /**
             * The parameter is named progressTips, so the unqualified isProgressTips refers to the
             * field; renaming the parameter to isProgressTips would make this assign the parameter
             * to itself.
             */
            public void setProgressTips(boolean progressTips) {
                isProgressTips = progressTips;
            }

            public void setSlope(int slope) {
                this.slope = slope;
            }

            public void setSpeed(int speed) {
                this.speed = speed;
            }

            public void setSpeedMax(int speedMax) {
                this.speedMax = speedMax;
            }

            /**
             * Same as setProgressTips: the unqualified name refers to the field only while the
             * parameter keeps a different name.
             */
            public void setSpeedSlopeTips(boolean speedSlopeTips) {
                isSpeedSlopeTips = speedSlopeTips;
            }

            public void setStartTime(int startTime) {
                this.startTime = startTime;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        public static class CourseExercisePartBean implements Serializable {

            private int    id;
            private String description;
            private String icon;

            public String getDescription() {
                return description;
            }

            public String getIcon() {
                return icon;
            }

            public int getId() {
                return id;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        /**
         * One track entry with an int id, title, icon and author, all matched by their own names.
         */
        public static class CourseMusicBean implements Serializable {

            private int    id;
            private String title;
            private String icon;
            private String author;

            public String getAuthor() {
                return author;
            }

            public String getIcon() {
                return icon;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Element of the music_types list, with the same fields as RmusicType and a String id.
         */
        public static class CourseMusicTypeBean implements Serializable {

            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Builds a Course pojo from a CourseLive by copying fields one by one. It reads no
         * RecordItem state and, being static, needs no instance. The coach, level and category of
         * courseLive are dereferenced without checks, so each must be non-null or this throws
         * NullPointerException.
         */
        public static Course getCourse(CourseLive courseLive) {
            Course course = new Course();
            course.setId(courseLive.getId());
            course.setTitle(courseLive.getTitle());
            course.setMinute(courseLive.getMinute());
            course.setLiveAdvanceTime(courseLive.getLiveAdvanceTime());
            course.setStartTime(courseLive.getStartTime());
            // The Coach is rebuilt rather than shared, with only id and nick name copied, so the
            // new Course holds its own Coach object.
            Coach coach = new Coach();
            coach.setId(courseLive.getCoach().getId());
            coach.setNickName(courseLive.getCoach().getNickName());
            course.setCoach(coach);
            // Only the description is set on the new Level.
            Level level = new Level();
            level.setDescription(courseLive.getLevel().getDescription());
            course.setLevel(level);
            course.setType(courseLive.getType());
            course.setSlideUrl(courseLive.getSlideUrl());
            // The new Category gets only the title, so its other fields keep the values new
            // Category() gave them.
            Category category = new Category();
            category.setTitle(courseLive.getCategory().getTitle());
            course.setCategory(category);
            course.setDistance(courseLive.getDistance());
            course.setCalorie(courseLive.getCalorie());
            course.setMaxSpeed(courseLive.getMaxSpeed());
            course.setCourseTypeId(courseLive.getCourseTypeId());
            course.setSkuName(courseLive.getSkuName());
            course.setCourseTypeDesc(courseLive.getCourseTypeDesc());
            // setExerciseParts is called only when courseLive has at least one part, so for an
            // empty source this method leaves the Course's exercise parts unset.
            List<Course.ExercisePart> exercisePartList = new ArrayList<>();
            if (!EmptyUtils.isEmptyList(courseLive.getExerciseParts())) {
                // Each source part becomes a fresh Course.ExercisePart holding only its
                // description; e.g. two parts with descriptions A and B give a two-element list
                // [A, B] in the same order.
                for (int i = 0; i < courseLive.getExerciseParts().size(); i++) {
                    Course.ExercisePart exercisePart = new Course.ExercisePart();
                    exercisePart.setDescription(courseLive.getExerciseParts().get(i).getDescription());
                    exercisePartList.add(exercisePart);
                }
                course.setExerciseParts(exercisePartList);
            }
            // Course fields not set above keep the values new Course() gave them.
            return course;
        }
    }
}
