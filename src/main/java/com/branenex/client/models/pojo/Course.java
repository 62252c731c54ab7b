/*
 * Holds one course record parsed by Gson from JSON whose snake_case keys are mapped through
 * @SerializedName, and is Serializable so it can be passed around whole. Most String fields start
 * as "" and numeric fields start at 0, so a key missing from the JSON leaves that default rather
 * than null. List and object fields have no initializer and stay null when absent. A few derived
 * getters (start-time text, minute-prefixed title, live-started check) read startTime and minute
 * and hand the parsing and status logic to DateUtils. Small nested Serializable types describe a
 * value range, the owning camp, exercise parts and avatar entries.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateUtils;

/**
 * 课程model类
 */
public class Course implements Serializable {

    /**
     * The "" initializer is only a default for a key the JSON lacks; an explicit JSON null or a
     * setter call with null still makes the field null.
     */
    @SerializedName("background_url")
    private String backgroundUrl = "";

    @SerializedName("description")
    private String description = "";

    @SerializedName("created_at")
    private String createdAt = "";

    @SerializedName("title")
    private String title = "";

    @SerializedName("type")
    private String type = "";

    /**
     * Kept as a String, so any count here arrives as text and a reader that needs a number must
     * parse it.
     */
    @SerializedName("join_time")
    private String joinTime = "";//报名人数

    /**
     * An int defaulting to 0, so a missing key and a real zero look the same to callers.
     */
    @SerializedName("duration")
    private int duration;

    @SerializedName("difficulty_description")
    private String difficultyDescription = "";

    @SerializedName("video_url")
    private String videoUrl = "";

    /**
     * No initializer, so this is null rather than empty when the JSON has no music_list; check for
     * null before iterating.
     */
    @SerializedName("music_list")
    private List<AbsentData.MusicList> musicList;

    @SerializedName("music_type")
    private MusicType musicType;

    @SerializedName("updated_at")
    private String updatedAt = "";

    @SerializedName("live_url")
    private String liveUrl = "";

    /**
     * An int key; a missing id reads as 0, which callers cannot tell apart from a real id of 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("icon_url")
    private String iconUrl = "";

    @SerializedName("goal")
    private String goal = "";

    /**
     * Null when the JSON has no exercise_parts; each entry uses the nested ExercisePart type whose
     * id is a String, unlike the int id on Course.
     */
    @SerializedName("exercise_parts")
    private List<ExercisePart> exerciseParts;

    @SerializedName("level")
    private Level level;

    @SerializedName("slide_url")
    private String slideUrl = "";

    @SerializedName("sort")
    private int sort;

    @SerializedName("sections")
    private List<CourseSection> sections;

    @SerializedName("belongs_camp")
    private BelongsCamp belongsCamp;

    @SerializedName("category")
    private Category category;

    /**
     * 0 暂无数据请求测试 or 等待检测
     * 1 检测中
     * 2 检测失败
     * 3 检测成功
     */
    @SerializedName("check_status")
    private int checkStatus;

    /**
     * Declared as Object, so Gson fills it with whatever shape the JSON holds: a String for text,
     * a Double for a number, a map for an object, or null; callers must check the runtime type
     * before using it.
     */
    @SerializedName("finish_time")
    private Object finishTime;

    /**
     * Null when the key is absent; both bounds inside are Strings.
     */
    @SerializedName("range")
    private Range range;

    @SerializedName("tags")
    private String tags = "";

    @SerializedName("start_time")
    private String startTime = "";

    @SerializedName("subtitle")
    private String subtitle = "";

    @SerializedName("sku_name")
    private String skuName = "";

    @SerializedName("calorie")
    private int calorie;

    @SerializedName("equipment")
    private String equipment = "";

    @SerializedName("coach")
    private Coach coach;

    /**
     * Read by getTitleWithMinute and isLiveStarted, so changing how it is set changes both the
     * title text and the live-status check.
     */
    @SerializedName("minute")
    private int minute;

    /**
     * 预计里程
     */
    @SerializedName("distance")
    private int distance;

    /**
     * Unlike most String fields this one has no "" default, so it is null when the key is missing.
     */
    @SerializedName("classes")
    private String classes;

    private String feature;

    /**
     * 状态 （1，上架，0.下架）
     */
    @SerializedName("status")
    private int status;

    /**
     * 骑行课程信息
     */
    @SerializedName("course_type_id")
    private int courseTypeId;

    @SerializedName("course_type_desc")
    private String courseTypeDesc = "";

    @SerializedName("course_type_icon")
    private String courseTypeIcon = "";

    @SerializedName("sample_count")
    private int sampleCount; // 点赞用户数

    /**
     * Starts as an empty ArrayList so a course without sample_avatars can still be iterated; the
     * declared type is ArrayList, so the setter accepts only that class.
     */
    @SerializedName("sample_avatars")
    private ArrayList<LoopAvatarBean> sampleAvatars = new ArrayList<>();

    @SerializedName("max_speed")
    private int maxSpeed; // 最大速度 单位m

    /**
     * A list of tags separate from the plain String tags field; it is null when tag_list is
     * absent.
     */
    @SerializedName("tag_list")
    private List<String> tagList;

    /**
     * The underscore in the name carries into the accessor names getH5_share and setH5_share.
     */
    @SerializedName("h5_share")
    private String h5_share = "";    //H5分享地址

    /**
     * No default, so this and liveTagText are null when the JSON omits them.
     */
    @SerializedName("live_tag_icon")
    private String liveTagIcon;

    @SerializedName("live_tag_text")
    private String liveTagText;

    /**
     * Bean-style accessors are isStarred() and setStarred(), while the JSON key stays is_starred.
     */
    @SerializedName("is_starred")
    private boolean isStarred;

    @SerializedName("live_advance_time")
    private int liveAdvanceTime;    //直播课前多久可报名

    private List<String> lotteryImg;//中奖IMG

    private int isCurrLottery = 0; //是否抽过奖

    @SerializedName("course_theory_desc_banner")
    private String courseTheoryDescBanner = "";

    @SerializedName("course_theory_desc")
    private String courseTheoryDesc = "";

    /**
     * Kept as raw text; nothing here checks its format.
     */
    @SerializedName("theme_color")
    private String themeColor = "";

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public BelongsCamp getBelongsCamp(){
        return belongsCamp;
    }

    public int getCalorie() {
        return calorie;
    }

    public Category getCategory() {
        return category;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getClasses() {
        return classes;
    }

    public Coach getCoach() {
        return coach;
    }

    public String getCourseTheoryDesc() {
        return courseTheoryDesc;
    }

    public String getCourseTheoryDescBanner() {
        return courseTheoryDescBanner;
    }

    public String getCourseTypeDesc() {
        return courseTypeDesc;
    }

    public String getCourseTypeIcon() {
        return courseTypeIcon;
    }

    public int getCourseTypeId() {
        return courseTypeId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Passes the raw startTime string to DateUtils.formatDateTime, so the output format and the
     * handling of an empty start time are whatever that helper does.
     */
    public String getDateTimeDescription(){
        return DateUtils.formatDateTime(getStartTime());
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

    public String getEquipment() {
        return equipment;
    }

    public List<ExercisePart> getExerciseParts() {
        return exerciseParts;
    }

    public String getFeature() {
        return feature;
    }

    public Object getFinishTime() {
        return finishTime;
    }

    public String getGoal() {
        return goal;
    }

    public String getH5_share() {
        return h5_share;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public int getIsCurrLottery() {
        return isCurrLottery;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public Level getLevel() {
        return level;
    }

    public int getLiveAdvanceTime() {
        return liveAdvanceTime;
    }

    public String getLiveTagIcon() {
        return liveTagIcon;
    }

    public String getLiveTagText() {
        return liveTagText;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public List<String> getLotteryImg() {
        return lotteryImg;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public int getMinute() {
        return minute;
    }

    public List<AbsentData.MusicList> getMusicList() {
        return musicList;
    }

    public MusicType getMusicType() {
        return musicType;
    }

    public Range getRange() {
        return range;
    }

    public ArrayList<LoopAvatarBean> getSampleAvatars() {
        return sampleAvatars;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public List<CourseSection> getSections() {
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

    public String getStartTimeDescription(){
        // Parses the same startTime that getDateTimeDescription formats.
        Date date = DateUtils.parseDate(getStartTime());
        // When DateUtils.parseDate yields null, a fixed placeholder is shown instead of a time so
        // the UI always gets a five-character hh:mm slot.
        if(date == null){
            return "--:--";
        }
        // Date.getHours and getMinutes use the default time zone; %02d pads each part, so 9 hours
        // and 5 minutes become "09:05".
        return String.format("%02d:%02d", date.getHours(), date.getMinutes());
    }

    public int getStatus() {
        return status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public String getTags() {
        return tags;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleWithMinute(){
        // Joins minute and title with a right single quote as the minute mark; minute 30 and title
        // "Ride" give "30’Ride", an unset minute gives "0’Ride", and a null title prints as
        // "null".
        return String.format("%d’%s", getMinute(), getTitle());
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

    /**
     * True only when DateUtils.liveStatus returns exactly 1 for this start time and minute count;
     * every other status code, including one for an unparseable time, gives false.
     */
    public boolean isLiveStarted(){
        return DateUtils.liveStatus(getStartTime(), getMinute()) == 1;
    }

    public boolean isStarred() {
        return isStarred;
    }

    /**
     * Setters store the given value as is, with no null or format check, so they can overwrite the
     * "" defaults with null.
     */
    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setBelongsCamp(BelongsCamp belongsCamp) {
        this.belongsCamp = belongsCamp;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public void setCoach(Coach coach) {
        this.coach = coach;
    }

    public void setCourseTheoryDesc(String courseTheoryDesc) {
        this.courseTheoryDesc = courseTheoryDesc;
    }

    public void setCourseTheoryDescBanner(String courseTheoryDescBanner) {
        this.courseTheoryDescBanner = courseTheoryDescBanner;
    }

    public void setCourseTypeDesc(String courseTypeDesc) {
        this.courseTypeDesc = courseTypeDesc;
    }

    public void setCourseTypeIcon(String courseTypeIcon) {
        this.courseTypeIcon = courseTypeIcon;
    }

    public void setCourseTypeId(int courseTypeId) {
        this.courseTypeId = courseTypeId;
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

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public void setExerciseParts(List<ExercisePart> exerciseParts) {
        this.exerciseParts = exerciseParts;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setFinishTime(Object finishTime) {
        this.finishTime = finishTime;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public void setH5_share(String h5_share) {
        this.h5_share = h5_share;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsCurrLottery(int isCurrLottery) {
        this.isCurrLottery = isCurrLottery;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setLiveAdvanceTime(int liveAdvanceTime) {
        this.liveAdvanceTime = liveAdvanceTime;
    }

    public void setLiveTagIcon(String liveTagIcon) {
        this.liveTagIcon = liveTagIcon;
    }

    public void setLiveTagText(String liveTagText) {
        this.liveTagText = liveTagText;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setLotteryImg(List<String> lotteryImg) {
        this.lotteryImg = lotteryImg;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setMusicList(List<AbsentData.MusicList> musicList) {
        this.musicList = musicList;
    }

    public void setMusicType(MusicType musicType) {
        this.musicType = musicType;
    }

    public void setRange(Range range) {
        this.range = range;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up here, and passing
     * null replaces the empty default.
     */
    public void setSampleAvatars(ArrayList<LoopAvatarBean> sampleAvatars) {
        this.sampleAvatars = sampleAvatars;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public void setSections(List<CourseSection> sections) {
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

    /**
     * Writes the isStarred field that is read back by isStarred().
     */
    public void setStarred(boolean starred) {
        isStarred = starred;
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

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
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

    @Override
    public String toString() {
        // Prints only part of the fields; nested objects and the sections list appear through
        // their own toString, and every value, numbers included, is wrapped in single quotes, as
        // in id = '42'.
        return "Course{" +
                "background_url = '" + backgroundUrl + '\'' +
                ",description = '" + description + '\'' +
                ",created_at = '" + createdAt + '\'' +
                ",title = '" + title + '\'' +
                ",type = '" + type + '\'' +
                ",join_time = '" + joinTime + '\'' +
                ",duration = '" + duration + '\'' +
                ",difficulty_description = '" + difficultyDescription + '\'' +
                ",video_url = '" + videoUrl + '\'' +
                ",updated_at = '" + updatedAt + '\'' +
                ",music_type = '" + musicType + '\'' +
                ",live_url = '" + liveUrl + '\'' +
                ",id = '" + id + '\'' +
                ",icon_url = '" + iconUrl + '\'' +
                ",goal = '" + goal + '\'' +
                ",level = '" + level + '\'' +
                ",slide_url = '" + slideUrl + '\'' +
                ",sort = '" + sort + '\'' +
                ",sections = '" + sections + '\'' +
                ",check_status = '" + checkStatus + '\'' +
                ",finish_time = '" + finishTime + '\'' +
                ",minute = '" + minute + '\'' +
                ",tags = '" + tags + '\'' +
                ",start_time = '" + startTime + '\'' +
                ",subtitle = '" + subtitle + '\'' +
                ",calorie = '" + calorie + '\'' +
                ",category = '" + category + '\'' +
                ",coach = '" + coach + '\'' +
                ",status = '" + status + '\'' +
                "}";
    }

    /**
     * Both bounds are kept as Strings, so callers parse them; nothing checks that min is not above
     * max or that either is present.
     */
    public static final class Range implements Serializable {

        @SerializedName("max_val")
        private String maxVal;

        @SerializedName("min_val")
        private String minVal;

        public String getMaxVal() {
            return maxVal;
        }

        public String getMinVal() {
            return minVal;
        }

        public void setMaxVal(String maxVal) {
            this.maxVal = maxVal;
        }

        public void setMinVal(String minVal) {
            this.minVal = minVal;
        }
    }

    public static final class BelongsCamp implements Serializable {

        private String categories;
        private long id;

        public String getCategories() {
            return categories;
        }

        public long getId() {
            return id;
        }

        public void setCategories(String categories) {
            this.categories = categories;
        }

        public void setId(long id) {
            this.id = id;
        }
    }

    /**
     * All three fields are Strings with no defaults, so each is null when its key is missing.
     */
    public static class ExercisePart implements Serializable {

        private String description;
        private String icon;
        private String id;

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Both fields start as "" so an avatar entry missing a key still yields an empty string rather
     * than null.
     */
    public static class LoopAvatarBean implements Serializable {
        private String id = "";
        private String avatar = "";

        public String getAvatar() {
            return avatar;
        }

        public String getId() {
            return id;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
