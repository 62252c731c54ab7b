/*
 * Holds a list of feed items with paging values (next, page, total, limit), plus the nested beans
 * those items can describe. Each FeedItem carries a type string and the raw params string. The
 * static nested beans model a text-and-image post, its images, an attached course and a
 * finished-course post, each mapped to JSON keys through Gson and fastjson annotations. Most beans
 * start strings and lists empty so getters avoid null on fresh instances, though some fields start
 * null, and nothing here validates values or links an item's type to a bean class.
 */
package com.branenex.client.views.profile.bean;

import com.google.gson.annotations.SerializedName;
import com.branenex.client.views.publisher.bean.FocusBean;

import java.io.Serializable;
import java.util.ArrayList;

import com.alibaba.fastjson.annotation.JSONField;

public class UserProfileListBean {

    /**
     * Three public type strings; this class only declares them and never compares FeedItem.type
     * against them itself.
     */
    public static final String TEXT_IMAGE = "text_image";
    public static final String TEXT_IMAGE_COURSE = "text_image_course";
    public static final String FINISH_COURSE = "finish_course";

    /**
     * next and page are strings that default to empty, while total and limit are ints that default
     * to 0; none of them is checked against the size of items.
     */
    private String next = "";
    private ArrayList<FeedItem> items;
    private int total;
    private String page = "";
    private int limit;

    public ArrayList<FeedItem> getItems() {
        return items;
    }

    public int getLimit() {
        return limit;
    }

    public String getNext() {
        return next;
    }

    public String getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(ArrayList<FeedItem> items) {
        this.items = items;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Starts items as an empty list so getItems is non-null right after construction; a later
     * setItems(null) would undo that.
     */
    public UserProfileListBean() {
        super();
        items = new ArrayList<>();

    }

    /**
     * FeedItem is an inner, non-static class, so each instance belongs to an enclosing
     * UserProfileListBean, and code outside needs an outer instance to create one (outer.new
     * FeedItem()).
     */
    public class FeedItem {
        private String type;

        /**
         * The JSON key params lands in data and is kept as a plain string, not parsed into one of
         * the nested beans; getData returns it unchanged.
         */
        @SerializedName("params")
        private String data;

        /**
         * type starts empty but data is left null, so getData can return null on a fresh item.
         */
        public FeedItem() {
            type = "";
        }

        public String getData() {
            return data;
        }

        public String getType() {
            return type;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * UserFeedHeader and CoachFeedHeader have no fields or methods; an instance carries only its
     * class, which is all a caller can test.
     */
    public static  class UserFeedHeader{

    }

    public static  class CoachFeedHeader{

    }

    /**
     * A post with text, images, counts and an optional course; each mapped field uses the same key
     * for Gson and fastjson. Strings start empty and images and focusList start as empty lists. It
     * implements Serializable, and its ImageBean and FeedListCourseBean fields are Serializable
     * types too.
     */
    public static class TextImageBean implements Serializable {

        /**
         * postId is read from id and uid from user_id; since the annotation fixes the key,
         * renaming the field does not change the wire format, but editing the annotation does.
         */
        @SerializedName("id")
        @JSONField(name = "id")
        private String postId = "";

        @SerializedName("user_id")
        @JSONField(name = "user_id")
        private String uid = "";

        @SerializedName("nick_name")
        @JSONField(name = "nick_name")
        private String nickName = "";

        private String avatar = "";

        @SerializedName("text")
        @JSONField(name = "text")
        private String content = "";

        @SerializedName("address")
        @JSONField(name = "address")
        private String address = "";

        /**
         * images has no annotation, so both libraries use the name images.
         */
        private ArrayList<ImageBean> images = new ArrayList<>();

        /**
         * likeCount and commentCount are plain ints defaulting to 0; setLike changes only isLike
         * and leaves likeCount as it is.
         */
        @SerializedName("like_count")
        @JSONField(name = "like_count")
        private int likeCount;

        @SerializedName("comment_count")
        @JSONField(name = "comment_count")
        private int commentCount;

        @SerializedName("is_like")
        @JSONField(name = "is_like")
        private boolean isLike;

        /**
         * timeInfo is a long read from time; this class fixes no unit for it.
         */
        @SerializedName("time")
        @JSONField(name = "time")
        private long timeInfo;

        /**
         * course has no annotation and no default, so getCourse returns null unless the JSON or
         * setCourse supplies one.
         */
        private FeedListCourseBean course;

        @SerializedName("vip_type")
        @JSONField(name = "vip_type")
        private int vipType;
        /**
         * authLevel and justFollow have no annotations, so they map to keys spelled like the
         * fields; justFollow's accessors are isJustFollow and setJustFollow.
         */
        private int authLevel;
        @SerializedName("is_followed")
        @JSONField(name = "is_followed")
        private boolean isFollow;
        /**
         * isTop is an int rather than a boolean, so any integer may arrive; the class does not
         * restrict it.
         */
        @SerializedName("is_top")
        @JSONField(name = "is_top")
        private int isTop;
        /**
         * focusList is read from atUsersInfoList, a camel-case key unlike the snake-case keys
         * around it.
         */
        @SerializedName("atUsersInfoList")
        @JSONField(name = "atUsersInfoList")
        private ArrayList<FocusBean> focusList = new ArrayList<>();
        private boolean justFollow;

        public String getAddress() {
            return address;
        }

        public int getAuthLevel() {
            return authLevel;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String getContent() {
            return content;
        }

        public FeedListCourseBean getCourse() {
            return course;
        }

        public ArrayList<FocusBean> getFocusList() {
            return focusList;
        }

        public ArrayList<ImageBean> getImages() {
            return images;
        }

        public int getIsTop() {
            return isTop;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPostId() {
            return postId;
        }

        public long getTimeInfo() {
            return timeInfo;
        }

        public String getUid() {
            return uid;
        }

        public int getVipType() {
            return vipType;
        }

        public boolean isFollow() {
            return isFollow;
        }

        public boolean isJustFollow() {
            return justFollow;
        }

        public boolean isLike() {
            return isLike;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAuthLevel(int authLevel) {
            this.authLevel = authLevel;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCourse(FeedListCourseBean course) {
            this.course = course;
        }

        /**
         * Nine-value form: overwrites identity, time, text, address, images and vipType but leaves
         * focusList, the counts, the like and follow flags, course and the rest as they were;
         * images is stored by reference, so passing null makes getImages return null.
         */
        public void setData(String postId, String uid,
                            String nickName, String avatar, long timeInfo, String content, String address, ArrayList<ImageBean> images, int vipType) {
            this.postId = postId;
            this.uid = uid;
            this.nickName = nickName;
            this.avatar = avatar;
            this.timeInfo = timeInfo;
            this.content = content;
            this.address = address;
            this.images = images;
            this.vipType = vipType;
        }

        /**
         * Same as the nine-value overload plus focusList; both lists are kept by reference, not
         * copied, so later edits to the caller's lists show through the bean.
         */
        public void setData(String postId, String uid, String nickName,
                            String avatar, long timeInfo, String content,
                            String address, ArrayList<ImageBean> images,
                            int vipType, ArrayList<FocusBean> focusList) {
            this.postId = postId;
            this.uid = uid;
            this.nickName = nickName;
            this.avatar = avatar;
            this.timeInfo = timeInfo;
            this.content = content;
            this.address = address;
            this.images = images;
            this.vipType = vipType;
            this.focusList = focusList;
        }

        public void setFocusList(ArrayList<FocusBean> focusList) {
            this.focusList = focusList;
        }

        public void setFollow(boolean follow) {
            isFollow = follow;
        }

        public void setImages(ArrayList<ImageBean> images) {
            this.images = images;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        /**
         * justFollow is separate from isFollow; setting one leaves the other unchanged.
         */
        public void setJustFollow(boolean justFollow) {
            this.justFollow = justFollow;
        }

        public void setLike(boolean like) {
            isLike = like;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }

        public void setTimeInfo(long timeInfo) {
            this.timeInfo = timeInfo;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }
    }

    /**
     * Adds no fields or methods; it differs from TextImageBean only in runtime type, so instanceof
     * or getClass is the only way to tell the two apart.
     */
    public static class CoachTextImageBean extends TextImageBean implements Serializable{

    }

    /**
     * One image as a full URL and a thumbnail URL, read from image_url and thumb_url.
     */
    public static class ImageBean implements Serializable {
        @SerializedName("image_url")
        @JSONField(name = "image_url")
        private String imageUrl;

        @SerializedName("thumb_url")
        @JSONField(name = "thumb_url")
        private String thumbUrl;

        /**
         * The no-argument form sets both URLs empty; the two-argument form stores its arguments as
         * given, nulls included.
         */
        public ImageBean() {
            imageUrl = "";
            thumbUrl = "";
        }

        public ImageBean(String imageUrl, String thumbUrl) {
            this.imageUrl = imageUrl;
            this.thumbUrl = thumbUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }
    }

    /**
     * Course details attached to a post. The constructor sets most strings empty, but courseId,
     * courseTypeId and avgSpeed are left null, and the int, long and boolean fields start at 0 or
     * false.
     */
    public static class FeedListCourseBean implements Serializable {
        private String title;

        @SerializedName("id")
        @JSONField(name = "id")
        private String courseId;

        /**
         * type and viewType are plain ints with no annotation, so both map to keys spelled like
         * the fields; viewType is read from the JSON if present, not computed here.
         */
        private int type;

        @SerializedName("icon_url")
        @JSONField(name = "icon_url")
        private String iconUrl;

        @SerializedName("course_type_id")
        @JSONField(name = "course_type_id")
        private String courseTypeId;

        private long seconds;

        private int viewType;

        private String rank;

        @SerializedName("coach_name")
        @JSONField(name = "coach_name")
        private String coachName;

        /**
         * avgSpeed and vipType carry only a Gson name (avg_speed, vip_type); unlike the other
         * mapped fields, no fastjson name is given for them.
         */
        @SerializedName("avg_speed")
        private String avgSpeed;

        private String level;

        @SerializedName("music_type")
        @JSONField(name = "music_type")
        private String musicType;

        @SerializedName("activity_id")
        @JSONField(name = "activity_id")
        private String activityId;

        @SerializedName("course_type_desc")
        @JSONField(name = "course_type_desc")
        private String courseTypeDesc;

        @SerializedName("course_type_icon")
        @JSONField(name = "course_type_icon")
        private String courseTypeIcon;


        /**
         * isAccurateData is read from is_accurate_data; its accessors are isAccurateData and
         * setAccurateData.
         */
        @SerializedName("is_accurate_data")
        @JSONField(name = "is_accurate_data")
        private boolean isAccurateData;

        /**
         * unit and value are separate strings that both start empty; nothing here combines or
         * parses them.
         */
        private String unit;
        private String value;
        @SerializedName("vip_type")
        private int vipType;

        public FeedListCourseBean() {
            title = "";
            iconUrl = "";
            rank = "";
            coachName = "";
            level = "";
            musicType = "";
            activityId = "";
            courseTypeDesc = "";
            courseTypeIcon = "";
            unit = "";
            value = "";
        }

        public String getActivityId() {
            return activityId;
        }

        public String getAvgSpeed() {
            return avgSpeed;
        }

        public String getCoachName() {
            return coachName;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getCourseTypeDesc() {
            return courseTypeDesc;
        }

        public String getCourseTypeIcon() {
            return courseTypeIcon;
        }

        public String getCourseTypeId() {
            return courseTypeId;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getLevel() {
            return level;
        }

        public String getMusicType() {
            return musicType;
        }

        public String getRank() {
            return rank;
        }

        public long getSeconds() {
            return seconds;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUnit() {
            return unit;
        }

        public String getValue() {
            return value;
        }

        public int getViewType() {
            return viewType;
        }

        public int getVipType() {
            return vipType;
        }

        public boolean isAccurateData() {
            return isAccurateData;
        }

        public void setAccurateData(boolean accurateData) {
            isAccurateData = accurateData;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setAvgSpeed(String avgSpeed) {
            this.avgSpeed = avgSpeed;
        }

        public void setCoachName(String coachName) {
            this.coachName = coachName;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setCourseTypeDesc(String courseTypeDesc) {
            this.courseTypeDesc = courseTypeDesc;
        }

        public void setCourseTypeIcon(String courseTypeIcon) {
            this.courseTypeIcon = courseTypeIcon;
        }

        public void setCourseTypeId(String courseTypeId) {
            this.courseTypeId = courseTypeId;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setMusicType(String musicType) {
            this.musicType = musicType;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setSeconds(long seconds) {
            this.seconds = seconds;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }
    }

    /**
     * A finished-course post. Unlike TextImageBean it does not implement Serializable, adds
     * courseType and createdAt, and has no content, address or focus list. The constructor gives
     * the identity strings, avatar, createdAt and images non-null starting values, while course
     * stays null.
     */
    public static class FinishCourseBean {

        @SerializedName("user_id")
        @JSONField(name = "user_id")
        private String uid;

        @SerializedName("id")
        @JSONField(name = "id")
        private String postId;

        /**
         * images is set to an empty list by the constructor and replaced by reference in
         * setImages.
         */
        private ArrayList<ImageBean> images;

        @SerializedName("like_count")
        @JSONField(name = "like_count")
        private int likeCount;

        @SerializedName("comment_count")
        @JSONField(name = "comment_count")
        private int commentCount;

        @SerializedName("is_like")
        @JSONField(name = "is_like")
        private boolean isLike;

        /**
         * Both timeInfo, a long from time, and createdAt, a string from created_at, are kept;
         * neither is derived from the other.
         */
        @SerializedName("time")
        @JSONField(name = "time")
        private long timeInfo;

        private FeedListCourseBean course;

        @SerializedName("course_type")
        @JSONField(name = "course_type")
        private int courseType;

        @SerializedName("nick_name")
        @JSONField(name = "nick_name")
        private String nickName;

        private String avatar;

        @SerializedName("vip_type")
        @JSONField(name = "vip_type")
        private int vipType;

        /**
         * authLevel has no annotation, so it maps to the key authLevel.
         */
        private int authLevel;
        @SerializedName("is_followed")
        @JSONField(name = "is_followed")
        private boolean isFollow;
        @SerializedName("created_at")
        @JSONField(name = "created_at")
        private String createdAt;
        @SerializedName("is_top")
        @JSONField(name = "is_top")
        private int isTop;

        public FinishCourseBean() {
            uid = "";
            postId = "";
            images = new ArrayList<>();
            nickName = "";
            avatar = "";
            createdAt = "";
        }

        public int getAuthLevel() {
            return authLevel;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public FeedListCourseBean getCourse() {
            return course;
        }

        public int getCourseType() {
            return courseType;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public ArrayList<ImageBean> getImages() {
            return images;
        }

        /**
         * getIsFollowed and isFollow read the same field, and setIsFollowed and setFollow both
         * write it, so either pair works: setIsFollowed(true) followed by isFollow() returns true.
         */
        public boolean getIsFollowed() {
            return isFollow;
        }

        public int getIsTop() {
            return isTop;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPostId() {
            return postId;
        }

        public long getTimeInfo() {
            return timeInfo;
        }

        public String getUid() {
            return uid;
        }

        public int getVipType() {
            return vipType;
        }

        public boolean isFollow() {
            return isFollow;
        }

        public boolean isLike() {
            return isLike;
        }

        public void setAuthLevel(int authLevel) {
            this.authLevel = authLevel;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setCourse(FeedListCourseBean course) {
            this.course = course;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setFollow(boolean follow) {
            isFollow = follow;
        }

        public void setImages(ArrayList<ImageBean> images) {
            this.images = images;
        }

        public void setIsFollowed(boolean follow) {
            isFollow = follow;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public void setLike(boolean like) {
            isLike = like;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }

        public void setTimeInfo(long timeInfo) {
            this.timeInfo = timeInfo;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }
    }
}
