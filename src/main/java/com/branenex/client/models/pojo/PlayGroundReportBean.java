/*
 * Mutable record of one workout, filled through setters and the add methods and then turned into
 * HashMap<String, Object> maps with snake_case keys. getMirrorCourseDataMap returns six scalar
 * keys. getDataMapV2 and getLivingRoomDataMapV2 add pace, speed-record, heart-rate and lottery
 * entries. getLivingRoomDataMapV3 starts from the V2 living-room map and adds device and training
 * fields. The maps hold the bean's own lists, not copies, so a list changed after a map is built
 * also changes inside that map.
 */
package com.branenex.client.models.pojo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.branenex.client.views.heartrate.HeartRateTrackData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.branenex.frame.util.parser.JsonUtil;

public class PlayGroundReportBean implements Serializable {

    /**
     * Defaults keep these keys non-null in the maps on a fresh bean: courseId, startTime and sid
     * start empty, categoryId starts at 1 and type at track.
     */
    @SerializedName("course_id")
    private String courseId = "";

    @SerializedName("category_id")
    private int categoryId = 1;

    private int calorie;

    //开始运动的时间
    @SerializedName("start_time")
    private String startTime = "";

    //结束运动的时间
    private long endTime;

    /**
     * setDistance keeps this value a multiple of 10, and it is what the maps send. floatDistance
     * is separate, and none of the map builders read it.
     */
    private int distance;

    private float floatDistance;

    private String type = "track";

    private int seconds;

    private int steps = 0;

    @SerializedName("id")
    private String activityId;

    private float climb = 0;

    @SerializedName("avg_speed")
    private float avgSpeed = 0;

    /**
     * Returned as stored, starting at []. The maps send a new empty list under steps_data instead
     * of this string.
     */
    @SerializedName("steps_data")
    private String stepsDataString = "[]";

    @SerializedName("pace_data")
    private String paceDataString = "";

    private ArrayList<Integer> paceData = new ArrayList<>();

    @SerializedName("speed_data")
    private String speedDataString = "";

    private ArrayList<Integer> speedData = new ArrayList<>();

    @SerializedName("speed_records")
    private ArrayList<Integer> speedRecords = new ArrayList<>();

    /**
     * Starts as an empty list so updateHeartRateData and the map builders work on a fresh bean.
     * After setHeartRateData(null), both throw NullPointerException.
     */
    @SerializedName("heartRateData")
    private List<HeartRateTrackData> heartRateData = new ArrayList<>();

    private String title;

    private int ranking;

    private String sid = "";

    private int lotteryId;

    private int linkBluetooth;

    private int isLight;

    private String from;

    @SerializedName("linked_ble")
    private int linkedBle;

    private List<String> equipment;

    private String exercise;

    private int course_type_id;

    @SerializedName("training_data")
    private PhilipsSport.PhilipsSportItem.TrainingData trainingData;

    @SerializedName("training_mode")
    private PhilipsSport.PhilipsSportItem.TrainingMode trainingMode;

    public List<PhilipsSport.PhilipsSportItem.TrainingData.Action> actions;

    private int count_power;

    public PlayGroundReportBean() {

    }


    public void addPaceData(int pace) {
        paceData.add(pace);
    }

    public void addSpeedData(int speed) {
        speedData.add(speed);
    }

    /**
     * Appends only when index is at or past the current size, and always at the end rather than at
     * index. With 3 records, index 3 becomes the 4th record, index 7 also becomes the 4th, and
     * index 1 is ignored. A repeated index therefore keeps only its first value.
     */
    public void addSpeedRecords(int index, Integer value) {
        if (speedRecords.size() - 1 < index) {
            speedRecords.add(value);
        }
    }

    /**
     * Builds a new map on each call. steps_data is always an empty list and fitness_data an empty
     * map, whatever the bean holds, and the three lottery fields go into a nested map.
     */
    public HashMap<String, Object> getDataMapV2() {
        HashMap<String, Object> dataMapV2 = new HashMap<>();
        dataMapV2.put("course_id", getCourseId());
        dataMapV2.put("category_id", getCategoryId());
        dataMapV2.put("seconds", getSeconds());
        dataMapV2.put("distance", getDistance());
        dataMapV2.put("calorie", getCalorie());
        dataMapV2.put("start_time", getStartTime());
        dataMapV2.put("type", getType());
        dataMapV2.put("steps", getSteps());
        dataMapV2.put("climb", getClimb());
        dataMapV2.put("ranking", getRanking());
        dataMapV2.put("pace_data", getPaceData());
        dataMapV2.put("steps_data", new ArrayList<>());
        dataMapV2.put("speed_data", getPaceData());
        dataMapV2.put("speed_records", getSpeedRecords());
        dataMapV2.put("heart_rate_data", getHeartRateJSONArray());
        dataMapV2.put("fitness_data", new HashMap<>());

        HashMap<String, Object> lottery = new HashMap<>();
        lottery.put("linkBluetooth", getLinkBluetooth());
        lottery.put("lotteryId", getLotteryId());
        lottery.put("isLight", getIsLight());
        dataMapV2.put("lottery", lottery);

        return dataMapV2;
    }

    public HashMap<String, Object> getMirrorCourseDataMap() {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("course_id", getCourseId());
        dataMap.put("category_id", getCategoryId());
        dataMap.put("seconds", getSeconds());
        dataMap.put("calorie", getCalorie());
        dataMap.put("start_time", getStartTime());
        dataMap.put("type", getType());
        return dataMap;
    }

    /*
     * 健身直播间report数据 V2
     */
    public HashMap<String, Object> getLivingRoomDataMapV2() {
        HashMap<String, Object> dataMap = new HashMap<>();

        // TextUtils.isEmpty is true for both null and empty text, so in either case the id key is
        // left out entirely rather than sent empty.
        if (!TextUtils.isEmpty(activityId)) {
            dataMap.put("id", activityId);
        }

        dataMap.put("sid", getSid());

        dataMap.put("type", getType());

        dataMap.put("start_time", getStartTime());

        dataMap.put("seconds", getSeconds());

        dataMap.put("distance", getDistance());

        dataMap.put("calorie", getCalorie());

        dataMap.put("steps", getSteps());

        dataMap.put("climb", getClimb());

        dataMap.put("course_id", getCourseId());

        dataMap.put("category_id", getCategoryId());

        // count_power is added only when course_type_id equals 1000015. The climb put here stores
        // the same value already placed above.
        if (getCourse_type_id() == 1000015) {
            dataMap.put("climb", getClimb());
            dataMap.put("count_power", getCount_power());
        }

        dataMap.put("ranking", getRanking());

        dataMap.put("pace_data", getPaceData());

        dataMap.put("steps_data", new ArrayList<>());

        dataMap.put("speed_data", getPaceData());

        dataMap.put("speed_records", getSpeedRecords());

        // heart_rate_data is a JSONObject, not a list; see getHeartRateJSONArray for its shape.
        dataMap.put("heart_rate_data", getHeartRateJSONArray());

        dataMap.put("fitness_data", new HashMap<>());

        HashMap<String, Object> lotteryData = new HashMap<>();
        lotteryData.put("linkBluetooth", getLinkBluetooth());
        lotteryData.put("lotteryId", getLotteryId());
        lotteryData.put("isLight", getIsLight());
        dataMap.put("lottery", lotteryData);

        return dataMap;
    }

    public HashMap<String, Object> getLivingRoomDataMapV3() {

        // Reuses the full V2 map, so every V2 key and condition applies, then adds six keys that
        // V2 never sets.
        HashMap<String, Object> dataMap = getLivingRoomDataMapV2();

        // from and equipment have no defaults, and HashMap accepts null values, so on an unset
        // bean these keys are present with null.
        dataMap.put("from", from);

        dataMap.put("linked_ble", linkedBle);

        dataMap.put("equipment", equipment);

        dataMap.put("course_type_id", course_type_id);

        // Each training block goes through JsonUtil toJson and then fromJson with Object.class.
        // The map holds whatever that parse returns, not the TrainingData and TrainingMode
        // instances themselves.
        dataMap.put("training_data", JsonUtil.getInstance().fromJson(JsonUtil.getInstance().toJson(trainingData), Object.class));
        dataMap.put("training_mode", JsonUtil.getInstance().fromJson(JsonUtil.getInstance().toJson(trainingMode), Object.class));

        return dataMap;
    }

    /**
     * Despite its name, returns a JSONObject with sampling_interval fixed at 5 and a data array
     * holding one {offset, value} entry per sample, in list order. Samples with timestamps 0 and 5
     * and values 80 and 92 give data [{offset:0,value:80},{offset:5,value:92}].
     */
    private JSONObject getHeartRateJSONArray() {
        JSONObject jsonObject = new JSONObject();

        List<HeartRateTrackData> heartRateData = getHeartRateData();
        JSONArray heartRateArray = new JSONArray();
        for (int i = 0; i < heartRateData.size(); i++) {
            JSONObject jsonItemObject = new JSONObject();
            try {
                jsonItemObject.put("offset", heartRateData.get(i).getTimestamp());
                jsonItemObject.put("value", heartRateData.get(i).getValue());
                heartRateArray.put(jsonItemObject);
            } catch (JSONException e) {
                // The checked JSONException is rethrown unchecked, so one bad sample aborts the
                // whole map build instead of being skipped.
                throw new RuntimeException(e);
            }
        }

        try {
            jsonObject.put("sampling_interval", 5);
            jsonObject.put("data", heartRateArray);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return jsonObject;
    }

    public List<PhilipsSport.PhilipsSportItem.TrainingData.Action> getActions() {
        return actions;
    }

    public String getActivityId() {
        return activityId;
    }

    public float getAvgSpeed() {
        return avgSpeed;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public float getClimb() {
        return climb;
    }

    public int getCount_power() {
        return count_power;
    }

    //获取课程id
    public String getCourseId() {
        return courseId;
    }

    public int getCourse_type_id() {
        return course_type_id;
    }

    public int getDistance() {
        return distance;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<String> getEquipment() {
        return equipment;
    }

    public String getExercise() {
        return exercise;
    }

    public float getFloatDistance() {
        return floatDistance;
    }

    public String getFrom() {
        return from;
    }

    public List<HeartRateTrackData> getHeartRateData() {
        return heartRateData;
    }

    public int getIsLight() {
        return isLight;
    }

    public int getLinkBluetooth() {
        return linkBluetooth;
    }

    public int getLinkedBle() {
        return linkedBle;
    }

    public int getLotteryId() {
        return lotteryId;
    }

    public ArrayList<Integer> getPaceData() {
        return paceData;
    }

    /**
     * Rebuilds the text from paceData and stores it in paceDataString, replacing anything set
     * through setPaceDataString. A null or empty list gives [], and [300, 320, 310] gives
     * [300,320,310] with no spaces.
     */
    public String getPaceDataString() {
        StringBuilder sb = new StringBuilder("[");
        if (paceData != null && paceData.size() > 0) {
            for (int i = 0; i < paceData.size(); i++) {
                sb.append(paceData.get(i));
                if (i != paceData.size() - 1) {
                    sb.append(",");
                }
            }
        }
        sb.append("]");
        paceDataString = sb.toString();
        return paceDataString;
    }

    public int getRanking() {
        return ranking;
    }

    public int getSeconds() {
        return seconds;
    }

    public String getSid() {
        return sid;
    }

    public ArrayList<Integer> getSpeedData() {
        return speedData;
    }

    /**
     * Same join as getPaceDataString, applied to speedData and cached in speedDataString.
     */
    public String getSpeedDataString() {
        StringBuilder sb = new StringBuilder("[");
        if (speedData != null && speedData.size() > 0) {
            for (int i = 0; i < speedData.size(); i++) {
                sb.append(speedData.get(i));
                if (i != speedData.size() - 1) {
                    sb.append(",");
                }
            }
        }
        sb.append("]");
        speedDataString = sb.toString();
        return speedDataString;
    }

    public ArrayList<Integer> getSpeedRecords() {
        return speedRecords;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getSteps() {
        return steps;
    }

    public String getStepsDataString() {
        return stepsDataString;
    }

    public String getTitle() {
        return title;
    }

    public PhilipsSport.PhilipsSportItem.TrainingData getTrainingData() {
        return trainingData;
    }

    public PhilipsSport.PhilipsSportItem.TrainingMode getTrainingMode() {
        return trainingMode;
    }

    public String getType() {
        return type;
    }

    public void setActions(List<PhilipsSport.PhilipsSportItem.TrainingData.Action> actions) {
        this.actions = actions;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setAvgSpeed(float avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setClimb(float climb) {
        this.climb = climb;
    }

    public void setCount_power(int count_power) {
        this.count_power = count_power;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourse_type_id(int course_type_id) {
        this.course_type_id = course_type_id;
    }

    // 截断到10的倍数
    public void setDistance(int distance) {
        // Java integer division truncates toward zero: 1234 becomes 1230, 9 becomes 0 and -15
        // becomes -10.
        this.distance = distance / 10 * 10;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEquipment(List<String> equipment) {
        this.equipment = equipment;
    }

    public void setExercise(String exercise) {
        this.exercise = exercise;
    }

    public void setFloatDistance(float floatDistance) {
        this.floatDistance = floatDistance;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setHeartRateData(List<HeartRateTrackData> heartRateData) {
        this.heartRateData = heartRateData;
    }

    public void setIsLight(int isLight) {
        this.isLight = isLight;
    }

    public void setLinkBluetooth(int linkBluetooth) {
        this.linkBluetooth = linkBluetooth;
    }

    public void setLinkedBle(int linkedBle) {
        this.linkedBle = linkedBle;
    }

    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    /**
     * Stores the list by reference. After null, getPaceDataString returns [], but addPaceData
     * throws NullPointerException.
     */
    public void setPaceData(ArrayList<Integer> paceData) {
        this.paceData = paceData;
    }

    public void setPaceDataString(String paceDataString) {
        this.paceDataString = paceDataString;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSpeedData(ArrayList<Integer> speedData) {
        this.speedData = speedData;
    }

    public void setSpeedDataString(String speedDataString) {
        this.speedDataString = speedDataString;
    }

    public void setSpeedRecords(ArrayList<Integer> speedRecords) {
        this.speedRecords = speedRecords;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setStepsDataString(String stepsDataString) {
        this.stepsDataString = stepsDataString;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrainingData(PhilipsSport.PhilipsSportItem.TrainingData trainingData) {
        this.trainingData = trainingData;
    }

    public void setTrainingMode(PhilipsSport.PhilipsSportItem.TrainingMode trainingMode) {
        this.trainingMode = trainingMode;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * After setHeartRateData, the stored list is the caller's own object, so this also grows that
     * caller's list.
     */
    public void updateHeartRateData(List<HeartRateTrackData> heartRates) {
        heartRateData.addAll(heartRates);
    }

}
