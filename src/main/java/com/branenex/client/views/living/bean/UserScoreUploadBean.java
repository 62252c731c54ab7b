/*
 * Holds a workout score report that Gson turns into JSON. Keys come from the SerializedName
 * annotations, and fields without one use their own names. Each constructor fills a different
 * subset of fields and leaves the rest at Java defaults, so the constructor chosen decides what
 * the report contains. Readings specific to each kind of equipment go in the untyped extra field.
 * The nested classes all extend one empty base, and each copies readings from a TreadmillDataInfo
 * when it is built. Values are snapshots: nothing here reads the device data again after
 * construction.
 */
package com.branenex.client.views.living.bean;

import com.brinetor.model.TreadmillDataInfo;
import com.google.gson.annotations.SerializedName;

public class UserScoreUploadBean {
    private int calorie;
    @SerializedName("course_id")
    private String courseId;
    @SerializedName("course_type_id")
    private String courseTypeId;
    /**
     * Declared as Object so any payload can be attached; Gson writes the fields of the runtime
     * object, and with Gson's default settings a null extra is left out of the JSON.
     */
    private Object extra;
    @SerializedName("heart_rate")
    private int heartRate;
    @SerializedName("play_time")
    private int playTime;
    private int second;
    /**
     * Starts as an empty string, so a report built with the first constructor, which never sets
     * sid, still sends "" instead of omitting the key; every other constructor overwrites it, null
     * included.
     */
    private String sid = "";

    @SerializedName("simple_mode")
    private boolean simpleMode;
    @SerializedName("user_id")
    private String userId;

    public int getCalorie() {
        return this.calorie;
    }

    public String getCourseId() {
        return this.courseId;
    }

    public String getCourseTypeId() {
        return this.courseTypeId;
    }

    public Object getExtra() {
        return this.extra;
    }

    public int getHeartRate() {
        return this.heartRate;
    }

    public int getPlayTime() {
        return this.playTime;
    }

    public int getSecond() {
        return this.second;
    }

    public String getSid() {
        return this.sid;
    }

    public String getUserId() {
        return this.userId;
    }

    public boolean isSimpleMode() {
        return this.simpleMode;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseTypeId(String courseTypeId) {
        this.courseTypeId = courseTypeId;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSimpleMode(boolean simpleMode) {
        this.simpleMode = simpleMode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Only constructor that sets userId, courseId and courseTypeId; it leaves sid at "", playTime
     * at 0 and simpleMode false.
     */
    public UserScoreUploadBean(String userId, String courseId, String courseTypeId, int calorie, int heartRate, int second, Object extra) {
        this.userId = userId;
        this.courseId = courseId;
        this.courseTypeId = courseTypeId;
        this.calorie = calorie;
        this.heartRate = heartRate;
        this.second = second;
        this.extra = extra ;
    }

    /**
     * Fills every metric except the user and course ids, and the fullScreen argument is what
     * becomes simple_mode. A null extra skips the assignment and leaves the field at its null
     * default.
     */
    public UserScoreUploadBean(int calorie, int heartRate, int second, boolean fullScreen, String sid, Object extra, int playTime) {
        this.calorie = calorie;
        this.heartRate = heartRate;
        this.second = second;
        this.simpleMode = fullScreen;
        this.sid = sid;
        this.playTime = playTime;
        if (extra != null) {
            this.extra = extra;
        }
    }

    /**
     * Same as the constructor above but without play time or mode, so playTime stays 0 and
     * simpleMode false.
     */
    public UserScoreUploadBean(int calorie, int heartRate, int second, String sid, Object extra) {
        this.calorie = calorie;
        this.heartRate = heartRate;
        this.second = second;
        this.sid = sid;
        if (extra != null) {
            this.extra = extra;
        }
    }

    /**
     * Minimal report with only elapsed seconds and sid; calorie and heartRate are primitives, so
     * they are still sent, as 0.
     */
    public UserScoreUploadBean(int second, String sid) {
        this.second = second;
        this.sid = sid;
    }

    /**
     * Adds heart rate to the minimal report; calorie remains 0.
     */
    public UserScoreUploadBean(int second, String sid, int heartRate) {
        this.second = second;
        this.heartRate = heartRate;
        this.sid = sid;
    }

    /**
     * Time-only report with mode and play time; heart rate and calorie are both left at 0.
     */
    public UserScoreUploadBean(int second, boolean simpleMode, String sid, int playTime) {
        this.second = second;
        this.simpleMode = simpleMode;
        this.sid = sid;
        this.playTime = playTime;
    }

    /**
     * Like the previous constructor plus heartRate, still with calorie 0 and extra null.
     */
    public UserScoreUploadBean(int second, boolean simpleMode, String sid, int playTime, int heartRate) {
        this.second = second;
        this.simpleMode = simpleMode;
        this.sid = sid;
        this.playTime = playTime;
        this.heartRate = heartRate;
    }

    /**
     * 各类器械上报的附加数据的共同父类
     */
    public static class BaseScoreUploadExtraData {
    }

    /**
     * Extra payload whose six int fields are all copied from a TreadmillDataInfo in the
     * constructor, so they are later changed only through the setters.
     */
    public static class UserScoreUploadOvelExtraBean extends BaseScoreUploadExtraData {
        private int distance;
        private int resistance;
        private int slope;
        private int speed;
        private int step;
        private int watt;

        public int getDistance() {
            return this.distance;
        }

        public int getResistance() {
            return this.resistance;
        }

        public int getSlope() {
            return this.slope;
        }

        public int getSpeed() {
            return this.speed;
        }

        public int getStep() {
            return this.step;
        }

        public int getWatt() {
            return this.watt;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setResistance(int resistance) {
            this.resistance = resistance;
        }

        public void setSlope(int slope) {
            this.slope = slope;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public void setWatt(int watt) {
            this.watt = watt;
        }

        /**
         * The (int) casts on distance and slope truncate toward zero if the getters return
         * floating values, so 1234.9 becomes 1234. Speed, watt and resistance are assigned
         * directly, with step taken from the cadence count and resistance from the cadence.
         */
        public UserScoreUploadOvelExtraBean(TreadmillDataInfo info) {
            this.distance = (int) info.getDistance();
            this.speed = info.getSpeed();
            this.slope = (int) info.getSlope();
            this.step = info.getCadenceCount();
            this.watt = info.getWt();
            this.resistance = info.getCadence();
        }
    }

    /**
     * Extra payload for a bike reading; type starts at 1 and the constructor never changes it, so
     * it reports 1 unless setType is called.
     */
    public static class UserScoreUploadBikeExtraBean extends BaseScoreUploadExtraData {
        private int distance;
        private int resistance;
        private int rpm;
        private int speed;
        private int type = 1;
        private int watt;

        public int getDistance() {
            return this.distance;
        }

        public int getResistance() {
            return this.resistance;
        }

        public int getRpm() {
            return this.rpm;
        }

        public int getSpeed() {
            return this.speed;
        }

        public int getType() {
            return this.type;
        }

        public int getWatt() {
            return this.watt;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setResistance(int resistance) {
            this.resistance = resistance;
        }

        public void setRpm(int rpm) {
            this.rpm = rpm;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWatt(int watt) {
            this.watt = watt;
        }

        /**
         * Copies distance (cast to int), speed, watt and the two cadence-based values from the
         * reading; type keeps its default of 1.
         */
        public UserScoreUploadBikeExtraBean(TreadmillDataInfo info) {
            this.distance = (int) info.getDistance();
            this.speed = info.getSpeed();
            this.watt = info.getWt();
            this.rpm = info.getCadence();
            this.resistance = info.getCadence();
        }
    }

    /**
     * Unlike the other two extra beans, speed is a float here, and type is taken from the reading
     * instead of keeping its default.
     */
    public static class UserScoreUploadTreadmillExtraBean extends BaseScoreUploadExtraData {
        private int distance;
        @SerializedName("last_speed")
        private String lastSpeed;
        @SerializedName("last_speed_index")
        private int lastSpeedIndex;
        private int slope;
        private float speed;
        private int step;
        private int type = 1;

        /**
         * Used when the previous speed is known: String.valueOf turns 5.5f into "5.5" and 6f into
         * "6.0". getSpeed() is assigned to int fields in the other beans, so here it only widens
         * to float, and 12 becomes 12.0.
         */
        public UserScoreUploadTreadmillExtraBean(TreadmillDataInfo info, float lastSpeed, int lastSpeedIndex){
            this.distance = (int) info.getDistance();
            this.speed = info.getSpeed();
            this.slope = (int) info.getSlope();
            this.step = info.getCadenceCount();
            this.lastSpeed = String.valueOf(lastSpeed);
            this.lastSpeedIndex = lastSpeedIndex;
            this.type = info.getType();
        }

        /**
         * Without a previous speed, lastSpeed stays null and lastSpeedIndex stays 0; with Gson's
         * defaults the null last_speed is left out of the JSON.
         */
        public UserScoreUploadTreadmillExtraBean(TreadmillDataInfo info) {
            this.distance = (int) info.getDistance() ;
            this.speed = info.getSpeed() ;
            this.slope = (int) info.getSlope() ;
            this.step = info.getCadenceCount() ;
            this.type = info.getType();
        }

        public int getDistance() {
            return this.distance;
        }

        public String getLastSpeed() {
            return this.lastSpeed;
        }

        public int getLastSpeedIndex() {
            return this.lastSpeedIndex;
        }

        public int getSlope() {
            return this.slope;
        }

        public float getSpeed() {
            return this.speed;
        }

        public int getStep() {
            return this.step;
        }

        public int getType() {
            return this.type;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setLastSpeed(String lastSpeed) {
            this.lastSpeed = lastSpeed;
        }

        public void setLastSpeedIndex(int lastSpeedIndex) {
            this.lastSpeedIndex = lastSpeedIndex;
        }

        public void setSlope(int slope) {
            this.slope = slope;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
