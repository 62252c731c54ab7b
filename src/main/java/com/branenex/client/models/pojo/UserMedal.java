/*
 * Gson-mapped medal record with an id, count, title, description, type, group, two icon strings,
 * an extra string, an update time and an activity id, plus a toString that labels each value with
 * its JSON key. The fields are declared after their accessors, which Java allows, and each carries
 * an annotation naming its JSON key.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

public class UserMedal {
    public Object getActivityId() {
        return activityId;
    }

    public void setActivityId(Object activityId) {
        this.activityId = activityId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getIconHighlight() {
        return iconHighlight;
    }

    public void setIconHighlight(String iconHighlight) {
        this.iconHighlight = iconHighlight;
    }

    public String getIconNormal() {
        return iconNormal;
    }

    public void setIconNormal(String iconNormal) {
        this.iconNormal = iconNormal;
    }

    public int getMedalId() {
        return medalId;
    }

    public void setMedalId(int medalId) {
        this.medalId = medalId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Uses JSON key names as labels and quotes every value, including numbers and null, so a
     * missing title prints as title = 'null'.
     */
    @Override
    public String toString() {
        return "UserMedal{" +
                "medal_id = '" + medalId + '\'' +
                ",updated_at = '" + updatedAt + '\'' +
                ",icon_normal = '" + iconNormal + '\'' +
                ",extra = '" + extra + '\'' +
                ",activity_id = '" + activityId + '\'' +
                ",count = '" + count + '\'' +
                ",description = '" + description + '\'' +
                ",icon_highlight = '" + iconHighlight + '\'' +
                ",title = '" + title + '\'' +
                ",type = '" + type + '\'' +
                ",group = '" + group + '\'' +
                "}";
    }


 /**
  * Typed Object, so Gson picks the runtime type from the JSON: a number becomes a Double, a string
  * stays a String and an object becomes a map. For example activity_id 12 is returned and printed
  * as 12.0, so callers must check the type before casting.
  */
 @SerializedName("activity_id")
    private Object activityId;
    /**
     * count and medalId are ints, so a missing key yields 0 rather than null.
     */
    @SerializedName("count")
    private int count;
    @SerializedName("description")
    private String description;
    @SerializedName("extra")
    private String extra;
    @SerializedName("group")
    private String group;
    @SerializedName("icon_highlight")
    private String iconHighlight;
    @SerializedName("icon_normal")
    private String iconNormal;
    @SerializedName("medal_id")
    private int medalId;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private String type;

}
