/*
 * Holds a workout mode's display and statistics fields with plain getters and setters and no Gson
 * annotations, so any JSON mapping depends on keys that equal the field names. A Meta carries one
 * extra setting as a type string and a value string. MetaType lists two type names, and Tag holds
 * three Chinese label strings.
 */
package com.branenex.client.models.pojo;

import java.io.Serializable;

public class Model{
  private long id;
  private String front;
  private String tag;
  private String modeName;
  private String description;
  private int duration;
  private float speed;
  private int calorie;
  private float distance;
  private float averagePoint;
  private int assessPerson;
  /**
   * isFree and isLock are int fields, not booleans, so their values are kept exactly as numbers.
   */
  private int isFree;
  private int isLock;
  private Meta meta;

  public int getAssessPerson() {
    return assessPerson;
  }

  public float getAveragePoint() {
    return averagePoint;
  }

  public int getCalorie() {
    return calorie;
  }

  public String getDescription() {
    return description;
  }

  public float getDistance() {
    return distance;
  }

  public int getDuration() {
    return duration;
  }

  public String getFront() {
    return front;
  }

  public long getId() {
    return id;
  }

  public int getIsFree() {
    return isFree;
  }

  public int getIsLock() {
    return isLock;
  }

  public com.branenex.client.models.pojo.Model.Meta getMeta() {
    return meta;
  }

  public String getModeName() {
    return modeName;
  }

  public float getSpeed() {
    return speed;
  }

  public String getTag() {
    return tag;
  }

  public void setAssessPerson(int assessPerson) {
    this.assessPerson = assessPerson;
  }

  public void setAveragePoint(float averagePoint) {
    this.averagePoint = averagePoint;
  }

  public void setCalorie(int calorie) {
    this.calorie = calorie;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setDistance(int distance) {
    this.distance = distance;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setFront(String front) {
    this.front = front;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setIsFree(int isFree) {
    this.isFree = isFree;
  }

  public void setIsLock(int isLock) {
    this.isLock = isLock;
  }

  public void setMeta(com.branenex.client.models.pojo.Model.Meta meta) {
    this.meta = meta;
  }

  public void setModeName(String modeName) {
    this.modeName = modeName;
  }

  public void setSpeed(float speed) {
    this.speed = speed;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  /**
   * Pairs a type name with its value, both stored as strings, so a numeric setting such as a
   * maximum speed must be parsed by whoever reads it.
   */
  public static final class Meta implements Serializable{
    private String type;
    private String value;

    public String getType() {
      return type;
    }

    public String getValue() {
      return value;
    }

    public void setType(String type) {
      this.type = type;
    }

    public void setValue(String value) {
      this.value = value;
    }
  }

  /**
   * String values equal to their constant names.
   */
  public interface MetaType {
    String max_resistance_percent="max_resistance_percent";
    String max_speed="max_speed";
  }

  /**
   * Chinese display labels kept as literal text; compare them with equals, not by reference, when
   * matching a tag.
   */
  public interface Tag {
    String Free = "限时免费";
    String VIP = "会员专享";
    String UNLOCK = "永久解锁";
  }
}
