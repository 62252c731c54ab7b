/*
 * Represents one medal, either read by Gson from JSON or built from an ActivityMedal or UserMedal
 * by the static factories; the annotated fields map snake_case keys such as icon_normal. Both
 * factories copy the shared descriptive fields, set status to 1 and set owned to true, so a
 * converted medal reads as earned. getRecord turns the raw extra string into display text: speed
 * records go through secondsToTime, and distance records are divided from meters into kilometers.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Medal {
  @SerializedName("icon_normal") private String iconNormal;
  @SerializedName("extra") private String extra;
  @SerializedName("description") private String description;
  @SerializedName("id") private int id;
  @SerializedName("icon_highlight") private String iconHighlight;
  @SerializedName("title") private String title;
  @SerializedName("type") private String type;
  @SerializedName("status") private int status;
  @SerializedName("group") private String group;
  private int count = 0;
  private boolean owned = false;
  private String updatedAt = "";

  /**
   * Count is fixed at 1 here rather than copied. Whatever getExtra returns is turned into its
   * String form by concatenating it with an empty string, so that getRecord can parse it later.
   */
  public static Medal fromActivityMedal(ActivityMedal activityMedal) {
    Medal medal = new Medal();
    medal.setId(activityMedal.getMedalId());
    medal.setExtra(activityMedal.getExtra() + "");
    medal.setDescription(activityMedal.getDescription());
    medal.setTitle(activityMedal.getTitle());
    medal.setType(activityMedal.getType());
    medal.setGroup(activityMedal.getGroup());
    medal.setIconNormal(activityMedal.getIconNormal());
    medal.setIconHighlight(activityMedal.getIconHighlight());
    medal.setUpdatedAt(activityMedal.getUpdatedAt());
    medal.setStatus(1);
    medal.setCount(1);
    medal.setIsOwned(true);
    return medal;
  }

  /**
   * Converts each element, in list order, into a new list. An empty input yields an empty list,
   * and a null input throws NullPointerException.
   */
  public static List<Medal> fromActivityMedal(List<ActivityMedal> activityMedals) {
    List<Medal> medals = new ArrayList<>();
    for (int i = 0; i < activityMedals.size(); i++) {
      medals.add(Medal.fromActivityMedal(activityMedals.get(i)));
    }
    return medals;
  }

  public static List<Medal> fromUserMedal(List<UserMedal> userMedals) {
    List<Medal> medals = new ArrayList<>();
    for (int i = 0; i < userMedals.size(); i++) {
      medals.add(Medal.fromUserMedal(userMedals.get(i)));
    }
    return medals;
  }

  /**
   * Unlike the ActivityMedal path, the count comes from the source, and extra is copied as a
   * String without conversion.
   */
  public static Medal fromUserMedal(UserMedal userMedal) {
    Medal medal = new Medal();
    medal.setId(userMedal.getMedalId());
    medal.setExtra(userMedal.getExtra());
    medal.setDescription(userMedal.getDescription());
    medal.setTitle(userMedal.getTitle());
    medal.setType(userMedal.getType());
    medal.setGroup(userMedal.getGroup());
    medal.setCount(userMedal.getCount());
    medal.setIconNormal(userMedal.getIconNormal());
    medal.setIconHighlight(userMedal.getIconHighlight());
    medal.setUpdatedAt(userMedal.getUpdatedAt());
    medal.setStatus(1);
    medal.setIsOwned(true);
    return medal;
  }

  /**
   * Splits a whole number of seconds into hours, minutes and seconds, each zero-padded to two
   * digits. For "3725", % 60 gives 5 seconds; 3725/60 = 62 gives 2 minutes after % 60; 62/60 gives
   * 1 hour; the result is "01:02:05". Hours are not wrapped, so 360000 gives "100:00:00". A
   * non-numeric string throws NumberFormatException.
   */
  private String secondsToTime(String recordSeconds) {
    int seconds = Integer.parseInt(recordSeconds);
    int second = seconds % 60;
    int minute = (seconds / 60) % 60;
    int hour = (seconds / 60) / 60;
    return String.format("%02d:%02d:%02d", hour, minute, second);
  }

  public int getCount() {
    return count;
  }

  public String getDescription() {
    return description;
  }

  public String getExtra() {
    return extra;
  }

  public String getGroup() {
    return group;
  }

  public String getIconHighlight() {
    return iconHighlight;
  }

  public String getIconNormal() {
    return iconNormal;
  }

  public int getId() {
    return id;
  }

  public boolean getIsOwned() {
    return owned;
  }

  /**
   * type must be non-null because equals is called on it. For the distance type, extra is read as
   * meters, so "5234" gives 5.234 and formats to "5.2". String.format uses the default locale, so
   * the decimal mark can be a comma. Any other type returns an empty string.
   */
  public String getRecord() {
    if (type.equals("record_speed") || type.equals("record_speed_half_marathon") || type.equals(
        "record_speed_marathon")) {
      return secondsToTime(extra);
    } else if (type.equals("record_distance")) {
      float kmNum = Float.parseFloat(extra) / 1000f;
      return String.format("%.1f", kmNum);
    } else {
      return "";
    }
  }

  public int getStatus() {
    return status;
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

  public void setCount(int count) {
    this.count = count;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  public void setGroup(String group) {
    this.group = group;
  }

  public void setIconHighlight(String iconHighlight) {
    this.iconHighlight = iconHighlight;
  }

  public void setIconNormal(String iconNormal) {
    this.iconNormal = iconNormal;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setIsOwned(boolean isOwned) {
    this.owned = isOwned;
  }

  public void setStatus(int status) {
    this.status = status;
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

  /**
   * count, owned and updatedAt are left out of this text.
   */
  @Override
  public String toString() {
    return "Medal{" + "icon_normal = '" + iconNormal + '\'' + ",extra = '" + extra + '\''
        + ",description = '" + description + '\'' + ",id = '" + id + '\''
        + ",icon_highlight = '" + iconHighlight + '\'' + ",title = '" + title + '\''
        + ",type = '" + type + '\'' + ",status = '" + status + '\'' + ",group = '" + group + '\''
        + "}";
  }
}
