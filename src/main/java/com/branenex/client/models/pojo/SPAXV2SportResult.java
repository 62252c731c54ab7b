/*
 * Models a sport result that Gson fills from snake_case JSON. The top level holds scalar texts and
 * URLs, plus a nested HeaderData, Calendar and User, a list of SportData, and a whole
 * SPAXHeartRateData object under heart_rate_data. Every type here is a plain mutable bean with no
 * logic, so each value is used exactly as parsed. Missing object or list keys leave null, and
 * missing int keys leave 0.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SPAXV2SportResult {
    /**
     * achievement_1 and achievement_2 map to two separate String fields, not to a list.
     */
    @SerializedName("achievement_1") private String achievement1;
    @SerializedName("achievement_2") private String achievement2;
    @SerializedName("background_url") private String backgroundUrl;
    /**
     * Refers to the nested Calendar class below. Inside this class, that name shadows
     * java.util.Calendar.
     */
    @SerializedName("calendar") private Calendar calendar;
    /**
     * Boxed Integer, so an absent course_type_id reads back as null rather than 0. Unboxing
     * getCourseTypeId() into an int then throws NullPointerException.
     */
    @SerializedName("course_type_id") private Integer courseTypeId;
    @SerializedName("header_data") private HeaderData headerData;
    @SerializedName("heart_rate_data") private SPAXHeartRateData heartRateData;
    @SerializedName("id") private String id;
    /**
     * Primitive int, so an absent seconds key gives 0, the same as a zero-length result.
     */
    @SerializedName("seconds") private int seconds;
    @SerializedName("sport_data") private List<SportData> sportData;
    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @SerializedName("start_time") private String startTime;
    @SerializedName("subtitle") private String subtitle;
    @SerializedName("title") private String title;
    @SerializedName("type") private String type;
    @SerializedName("user") private User user;

    public String getAchievement1() {
        return achievement1;
    }

    public String getAchievement2() {
        return achievement2;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public Integer getCourseTypeId() {
        return courseTypeId;
    }

    public HeaderData getHeaderData() {
        return headerData;
    }

    /**
     * The nested heart-rate chart, built by Gson with the SPAXHeartRateData key mappings.
     */
    public SPAXHeartRateData getHeartRateData() {
        return heartRateData;
    }

    public String getId() {
        return id;
    }

    public int getSeconds() {
        return seconds;
    }

    /**
     * Returns the parsed list itself, so changes made through it also change this object.
     */
    public List<SportData> getSportData() {
        return sportData;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Null when the JSON has no user object.
     */
    public User getUser() {
        return user;
    }

    public void setAchievement1(String achievement1) {
        this.achievement1 = achievement1;
    }

    public void setAchievement2(String achievement2) {
        this.achievement2 = achievement2;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setCourseTypeId(Integer courseTypeId) {
        this.courseTypeId = courseTypeId;
    }

    public void setHeaderData(HeaderData headerData) {
        this.headerData = headerData;
    }

    public void setHeartRateData(SPAXHeartRateData heartRateData) {
        this.heartRateData = heartRateData;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setSportData(List<SportData> sportData) {
        this.sportData = sportData;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * One header stat. value stays a String, so both a JSON 12.5 and "12.5" are held as the text
     * 12.5, with unit as a separate string.
     */
    public static class HeaderData {
        @SerializedName("icon_url") private String iconUrl;
        @SerializedName("text") private String text;
        @SerializedName("unit") private String unit;
        @SerializedName("value") private String value;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getText() {
            return text;
        }

        public String getUnit() {
            return unit;
        }

        public String getValue() {
            return value;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * start_index is a boxed Integer, so it is null when absent. Nothing here ties it to the size
     * of data; for example, data [1,0,1] with start_index 5 is stored as is.
     */
    public static class Calendar {
        @SerializedName("data") private List<Integer> data;
        @SerializedName("start_index") private Integer startIndex;

        public List<Integer> getData() {
            return data;
        }

        public Integer getStartIndex() {
            return startIndex;
        }

        public void setData(List<Integer> data) {
            this.data = data;
        }

        public void setStartIndex(Integer startIndex) {
            this.startIndex = startIndex;
        }
    }

    /**
     * The user id is a String, parsed separately from the result's own id.
     */
    public static class User {
        @SerializedName("avatar") private String avatar;
        @SerializedName("id") private String id;
        @SerializedName("nick_name") private String nickName;

        public String getAvatar() {
            return avatar;
        }

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }

    /**
     * One sport figure, held as text, unit and value strings from the JSON.
     */
    public static class SportData {
        private float fontSize;
        @SerializedName("text") private String text;
        @SerializedName("unit") private String unit;
        @SerializedName("value") private String value;

        public float getFontSize() {
            return fontSize;
        }

        public String getText() {
            return text;
        }

        public String getUnit() {
            return unit;
        }

        public String getValue() {
            return value;
        }

        public void setFontSize(float fontSize) {
            this.fontSize = fontSize;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
