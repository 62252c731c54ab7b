/*
 * Describes one other user in the playground: exercise figures (seconds, speed, slope, distance,
 * calorie, step, value), a score string, a message plus a prefix and postfix, an AchievementType
 * and a peopleType code. IdList is a separate static holder for a list of ids and a from string.
 * String fields start empty rather than null when the implicit constructor runs.
 */
package com.branenex.client.views.playground.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

//附近人和超越你的人
public class PlayGroundPeopleBean {
    /**
     * peopleType takes one of these codes; its default of 0 matches none of them.
     */
    public static final int NEAR_PEOPLE = 1;
    public static final int ACHIEVE_PEOPLE = 2;
    public static final int REPLY_CLAP_PEOPLE = 3;

    private String id = "";
    @SerializedName("nick_name")
    private String nickName = "";
    private String avatar = "";
    private String score = "";

    /**
     * The numeric fields carry no annotation, so their JSON keys equal the field names.
     */
    private float second;
    private float speed;
    private float slope;
    //距离
    private float distance;
    //卡路里
    private float calorie;
    private float value;
    private int step;
    /**
     * Null until it is set or read from JSON.
     */
    private AchievementType type;
    private int peopleType;

    /**
     * message is separate from the prefix and postfix pair, and nothing in this class combines
     * them.
     */
    private String message = "";
    @SerializedName("message_prefix")
    private String messagePrefix = "";
    @SerializedName("message_postfix")
    private String messagePostfix = "";

    public String getAvatar() {
        return avatar;
    }

    public float getCalorie() {
        return calorie;
    }

    public float getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getMessagePostfix() {
        return messagePostfix;
    }

    public String getMessagePrefix() {
        return messagePrefix;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPeopleType() {
        return peopleType;
    }

    public String getScore() {
        return score;
    }

    public float getSecond() {
        return second;
    }

    public float getSlope() {
        return slope;
    }

    public float getSpeed() {
        return speed;
    }

    public int getStep() {
        return step;
    }

    public AchievementType getType() {
        return type;
    }

    public float getValue() {
        return value;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessagePostfix(String messagePostfix) {
        this.messagePostfix = messagePostfix;
    }

    public void setMessagePrefix(String messagePrefix) {
        this.messagePrefix = messagePrefix;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPeopleType(int peopleType) {
        this.peopleType = peopleType;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSecond(float second) {
        this.second = second;
    }

    public void setSlope(float slope) {
        this.slope = slope;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setType(AchievementType type) {
        this.type = type;
    }

    public void setValue(float value) {
        this.value = value;
    }

    /**
     * Static, so it can be created without a PlayGroundPeopleBean, unlike the inner classes in the
     * map and path beans.
     */
    public static class IdList {
        @SerializedName("ids")
        private ArrayList<String> idList = new ArrayList<>();
        private String from = "";

        public ArrayList<String> getIdList() {
            return idList;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setIdList(ArrayList<String> idList) {
            this.idList = idList;
        }
    }

    /**
     * Gson reads and writes enum values by constant name, so these lowercase names must match the
     * JSON text exactly; renaming one changes the value on the wire.
     */
    public enum AchievementType {
        duration,
        distance
    }
}
