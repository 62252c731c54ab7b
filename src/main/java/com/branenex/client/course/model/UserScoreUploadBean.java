/*
 * Builds a score upload record for one user and course, in which every metric is text, plus an
 * untyped extra object. The three nested classes each take a TreadmillDataInfo reading and convert
 * a different subset of its values to strings. One set includes watt and resistance, one has four
 * values, and one includes rpm; an instance of any of them can be passed as extra. Each nested
 * constructor reads its source once, so later changes to that reading do not reach the strings
 * already built.
 */
package com.branenex.client.course.model;

import com.brinetor.model.TreadmillDataInfo;

public class UserScoreUploadBean {

    private String user_id;
    private String course_id;
    private String calorie;
    private String heart_rate;
    private String second;
    private String course_type_id;
    /**
     * Declared as Object, so nothing here restricts which extra type is attached, and it may be
     * null.
     */
    private Object extra;

    /**
     * Argument order differs from field order: the course type id comes third, between course id
     * and calorie, so callers passing positional strings must follow this signature.
     */
    public UserScoreUploadBean(String userId, String courseId, String couresTypeId, String calorie, String heart_rate, String second, Object extra) {
        this.user_id = userId;
        this.course_id = courseId;
        this.course_type_id = couresTypeId;
        this.calorie = calorie;
        this.heart_rate = heart_rate;
        this.second = second;
        this.extra = extra;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_type_id() {
        return course_type_id;
    }

    public void setCourse_type_id(String course_type_id) {
        this.course_type_id = course_type_id;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getHeart_rate() {
        return heart_rate;
    }

    public void setHeart_rate(String heart_rate) {
        this.heart_rate = heart_rate;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }


    /**
     * Fills six string fields from one reading; a null reading throws NullPointerException at the
     * first getter call.
     */
    public static class UserScoreUploadOvelExtraBean {

        /**
         * distance 距离，单位为米
         * speed 速度
         * slope 坡度
         * step 总步数
         * watt 机器瞬时功率
         * resistance 机器阻力
         */

        private String distance;
        private String speed;
        private String slope;
        private String step;
        private String watt;
        private String resistance;

        public UserScoreUploadOvelExtraBean(TreadmillDataInfo treadmillDataInfo) {
            // Scales the source distance by 1000 before conversion, so a source value of 1.25 is
            // stored as the text of 1250.
            distance = String.valueOf(treadmillDataInfo.getDistance() * 1000);
            speed = String.valueOf(treadmillDataInfo.getSpeed());
            slope = String.valueOf(treadmillDataInfo.getSlope());
            step = String.valueOf(treadmillDataInfo.getSteps());
            watt = String.valueOf(treadmillDataInfo.getWt());
            // resistance is read from getCadence(), the same getter the bike variant uses for rpm.
            resistance = String.valueOf(treadmillDataInfo.getCadence());
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getSlope() {
            return slope;
        }

        public void setSlope(String slope) {
            this.slope = slope;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public String getWatt() {
            return watt;
        }

        public void setWatt(String watt) {
            this.watt = watt;
        }

        public String getResistance() {
            return resistance;
        }

        public void setResistance(String resistance) {
            this.resistance = resistance;
        }
    }

    /**
     * Treadmill variant: carries only distance, speed, slope and steps, with no watt or resistance
     * fields.
     */
    public static class UserScoreUploadTreadmillExtraBean {
        private String distance;
        private String speed;
        private String slope;
        private String step;

        public UserScoreUploadTreadmillExtraBean(TreadmillDataInfo treadmillDataInfo) {
            // Uses the same 1000x distance scaling as the other two variants, so all three report
            // distance on one scale.
            distance = String.valueOf(treadmillDataInfo.getDistance() * 1000);
            speed = String.valueOf(treadmillDataInfo.getSpeed());
            slope = String.valueOf(treadmillDataInfo.getSlope());
            step = String.valueOf(treadmillDataInfo.getSteps());
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getSlope() {
            return slope;
        }

        public void setSlope(String slope) {
            this.slope = slope;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }


    }

    /**
     * Bike variant: carries distance, speed, watt, rpm and resistance, without slope or steps.
     */
    public static class UserScoreUploadBikeExtraBean {
        private String distance;
        private String speed;
        private String watt;
        private String rpm;
        private String resistance;

        public UserScoreUploadBikeExtraBean(TreadmillDataInfo treadmillDataInfo) {
            distance = String.valueOf(treadmillDataInfo.getDistance() * 1000);
            speed = String.valueOf(treadmillDataInfo.getSpeed());
            watt = String.valueOf(treadmillDataInfo.getWt());
            // rpm and resistance both come from getCadence(), so they match unless that getter's
            // value changes between the two calls.
            rpm = String.valueOf(treadmillDataInfo.getCadence());
            resistance = String.valueOf(treadmillDataInfo.getCadence());
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getWatt() {
            return watt;
        }

        public void setWatt(String watt) {
            this.watt = watt;
        }

        public String getRpm() {
            return rpm;
        }

        public void setRpm(String rpm) {
            this.rpm = rpm;
        }

        public String getResistance() {
            return resistance;
        }

        public void setResistance(String resistance) {
            this.resistance = resistance;
        }
    }
}
