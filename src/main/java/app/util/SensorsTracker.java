/*
 * Sends the app's analytics events through the Sensors Data Android SDK (SensorsDataAPI). init2
 * configures and starts the SDK, registers user and device super properties, and turns on
 * auto-tracking; it should run before any event is sent, because events go to
 * SensorsDataAPI.sharedInstance(). Each track method builds its properties either in a HashMap,
 * which trackMap turns into a JSONObject, or straight into a JSONObject through put*Properties
 * helpers that copy fields from course, activity, camp, coupon and medal models. Every event then
 * reaches the private trackEvent(String, JSONObject), which drops it while the instance's enabled
 * flag is off. Most of the later methods are alternate names that forward to an earlier method
 * with the same arguments.
 */
package app.util;

import util.Logger2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brinetor.model.TreadmillDataInfo;
import com.google.gson.Gson;
import com.branenex.client.models.pojo.ActivityBean;
import com.branenex.client.models.pojo.Course;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.models.pojo.Device;
import com.branenex.client.models.pojo.Medal;
import com.branenex.client.models.pojo.SenPayCLickData;
import com.branenex.client.models.pojo.SubscribeCourseBean;
import com.branenex.client.models.pojo.TrainIndexData;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.dialog.CustomTargetRuleDialog;
import com.branenex.client.views.my.bean.MedalBean;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import app.api.ApiManager;
import config.AppConfig;
import com.branenex.frame.util.parser.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A lazily created shared instance (getInstance) plus a public constructor; the only mutable state
 * is the context given to init2 and the per-instance enabled flag that gates sending.
 */
public class SensorsTracker {

    /**
     * Log tag passed to Logger2 and android.util.Log in init2 and in the catch blocks below.
     */
    private static final String TAG = "SensorsDataUtil";

    private final boolean debugEnabled = false;

    private Context context;

    /**
     * Created by the first getInstance call; many track methods send through
     * getInstance().trackMap rather than this.trackMap, so for those events it is the shared
     * instance's enabled flag that counts, not the receiver's.
     */
    private static SensorsTracker instance;

    /**
     * Public, so extra instances can exist beside the shared one; each starts with enabled = true
     * and keeps its own flag.
     */
    public SensorsTracker() {

    }

    /**
     * Maps equipment codes 0 to 8 to fixed English names; any other code falls to the default, so
     * 3 gives "Elliptical" while 9 or -1 gives "Bodyweight". Within this class it is used only by
     * trackSocialPartyAvatarSelect.
     */
    private String getEquipmentName(int equipment) {
        switch (equipment) {
            case 0:
                return "treadmill";
            case 1:
                return "Fitness_Bike";
            case 2:
                return "Rowing_Machine";
            case 3:
                return "Elliptical";
            case 4:
                return "Kettlebell";
            case 5:
                return "Ab_Wheel";
            case 6:
                return "Yoga_Mat";
            case 7:
                return "Dumbbell";
            case 8:
                return "Jump_Rope";
            default:
                return "Bodyweight";
        }
    }

    /**
     * The first call builds the instance and later calls return that same object; init2 must have
     * run before events are tracked, because trackEvent goes through
     * SensorsDataAPI.sharedInstance().
     */
    public static SensorsTracker getInstance() {
        if (null == instance) {
            instance = new SensorsTracker();
        }
        return instance;
    }

    /**
     * Turns the five membership codes into Chinese labels for analytics. Any other value is
     * returned unchanged, so "gold" stays "gold", and null stays null because "free".equals(null)
     * is false.
     */
    public static final String toMemberTypeLabel(String vip_type) {
        if ("free".equals(vip_type)) {
            vip_type = "非会员";
        } else if ("trial".equals(vip_type)) {
            vip_type = "体验会员";
        } else if ("vip".equals(vip_type)) {
            vip_type = "付费会员";
        } else if ("svip".equals(vip_type)) {
            vip_type = "年费会员";
        } else if ("redeem".equals(vip_type)) {
            vip_type = "兑换会员";
        }
        return vip_type;
    }

    /**
     * Renames a survey question to a fixed property key by checking four substrings in order, and
     * the first match wins: a question containing both "目标" and "了解" becomes register_target. When
     * nothing matches, the question text itself is used as the key. The answers are joined with
     * commas, so ["a","b"] becomes "a,b" and an empty list becomes "". A null list makes
     * String.join throw NullPointerException.
     */
    private static void putMappedSurveyAnswer(HashMap resultProps, String key, List values) {
        String mappedKey = key;
        if (key.contains("目标")) {
            mappedKey = "register_target";
        } else if (key.contains("了解")) {
            mappedKey = "which_know";
        } else if (key.contains("运动器械")) {
            mappedKey = "has_apparatus";
        } else if (key.contains("最近一周")) {
            mappedKey = "last_week_sport";
        }
        // Put on the caller's map, so two questions that map to the same key overwrite each other
        // and the last one handled wins.
        resultProps.put(mappedKey, String.join(",", values));
    }

    /**
     * Public entry point for the private mapper above; trackRegister calls it once for each
     * question in its answer map.
     */
    public static void putSurveyAnswers(HashMap resultProps, String seekPointKey, List options) {
        putMappedSurveyAnswer(resultProps, seekPointKey, options);
    }

    /**
     * Configures and starts the SDK, then registers super properties, enables four auto-track
     * event types and records an install event. Call it once with an application context before
     * any track call. The options object it builds differs only by project and by its log and
     * encrypt switches, as set in the branches below.
     */
    public void init2(Context context) {
        SAConfigOptions configOptions;
        this.context = context;
        boolean isDebug = AppConstants.isDebug;
        // Debug builds read a debug preference to decide whether SDK output is hidden; release
        // builds skip the preference and always use the release settings.
        if (isDebug) {
            // The default is TRUE, so a debug build with no stored preference behaves as hidden:
            // logging off and encryption on.
            boolean isHideMaidian = (Boolean) DebugPrefs.get(context, "isHideMaidian", Boolean.TRUE);
            // Hidden mode uses the debug project, with SDK logging off and event encryption on.
            if (isHideMaidian) {
                configOptions = new SAConfigOptions("http://analytics.example:8006/sa?project=default&token=YOUR_SA_TOKEN");
                configOptions.enableLog(false).enableEncrypt(true);
                Log.d(TAG, "" + ">>>>>>>>>>>>>>>>>>>SensorsDataUtil isHideMaidian true");
            } else {
                // Visible mode uses the same debug project, but turns SDK logging on and
                // encryption off.
                configOptions = new SAConfigOptions("http://analytics.example:8006/sa?project=default&token=YOUR_SA_TOKEN");
                configOptions.enableLog(true).enableEncrypt(false);
                Log.d(TAG, "" + ">>>>>>>>>>>>>>>>>>>SensorsDataUtil isHideMaidian false");
            }
        } else {
            // Release builds point at a different project on the same endpoint, with logging off
            // and encryption on.
            configOptions = new SAConfigOptions("http://analytics.example:8006/sa?project=production&token=YOUR_SA_TOKEN");
            configOptions.enableLog(false).enableEncrypt(true);
            Log.d(TAG, "" + ">>>>>>>>>>>>>>>>>>>SensorsDataUtil isHideMaidian false");
        }

        // Logs whether the debug branch was taken.
        Logger2.info(TAG, "init() on debug ? " + isDebug);

        // The auto-track type is set on the options before start; enableAutoTrack further down
        // sets an explicit list again on the running instance. enableTrackAppCrash asks the SDK to
        // report app crashes.
        configOptions
                .setAutoTrackEventType(15)
                .enableTrackAppCrash();

        // Must come before registerSuperProperties2 and every sharedInstance() call below, so that
        // those calls act on the started SDK.
        SensorsDataAPI.startWithConfigOptions(context, configOptions);

        // Registered right after start, so events sent from then on carry the platform, user,
        // membership and device properties.
        registerSuperProperties2();

        // Any failure in the auto-track or install step is only logged; the SDK has already
        // started and stays usable for track calls.
        try {
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);
            // Turns on app start, app end, screen view and click auto-tracking.
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);

            // Both utm properties are fixed to "Android" for the install event.
            JSONObject propMap = new JSONObject();
            propMap.put("$utm_source", "Android");
            propMap.put("$utm_campaign", "Android");
            // Goes straight to the SDK rather than through trackEvent, so the enabled flag does
            // not gate this install event.
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", propMap);

        } catch (Exception e) {
            Logger2.error(TAG, "init() exception " + e.getMessage());
        }
    }

    /**
     * Rebuilds the SDK super properties from ApiManager's current user profile and device, and
     * replaces whatever set was registered before. It is public so it can run again after the
     * profile or device changes; it is also called from init2 once the SDK has started.
     */
    public void registerSuperProperties2() {
        try {
            JSONObject props = new JSONObject();
            props.put("platform", "Android");

            // With no profile, only platform, a "非会员" new_vip_type, is_login and any ApiManager
            // device fields are sent; the vip, treadmill and paid flags are left out.
            UserProfile userProfile = ApiManager.getInstance().getUserProfile();
            if (userProfile != null) {
                props.put("spax_user_id", String.valueOf(userProfile.getId()));
                boolean is_vip;
                // 非会员/体验会员/付费会员/年费会员/兑换会员
                String new_vip_type;
                // Missing statistics are treated as a non-member: is_vip is false and the label is
                // "非会员".
                if (userProfile.getStatistics() != null) {
                    is_vip = userProfile.getStatistics().isIsMember();
                    new_vip_type = userProfile.getStatistics().getMemberType();
                } else {
                    new_vip_type = "非会员";
                    is_vip = false;
                }
                props.put("is_vip", is_vip);

                // When statistics exist, the getMemberType value read above is always replaced:
                // new_vip_type is used if it is non-empty, otherwise vip_type, and either one goes
                // through toMemberTypeLabel, so "svip" becomes "年费会员".
                if (userProfile.getStatistics() != null) {
                    if (!TextUtils.isEmpty(userProfile.getStatistics().getNew_vip_type())) {
                        new_vip_type = toMemberTypeLabel(userProfile.getStatistics().getNew_vip_type());
                    } else {
                        new_vip_type = toMemberTypeLabel(userProfile.getStatistics().getVip_type());
                    }
                    props.put("has_treadmill", userProfile.getStatistics().getHas_treadmill());
                    props.put("is_paid", userProfile.getStatistics().isIs_paid());
                } else {
                    // Without statistics, has_treadmill and is_paid are still sent, as false, so
                    // these keys are present whenever a profile exists.
                    props.put("has_treadmill", false);
                    props.put("is_paid", false);
                }

                props.put("new_vip_type", new_vip_type);
            } else {
                props.put("new_vip_type", "非会员");
            }

            // The device comes from the profile first and from ApiManager.getDevice() only when
            // the profile or its device is null; with neither, no device keys are written.
            if (userProfile != null && userProfile.getDevice() != null) {
                String device_type = userProfile.getDevice().getType();
                props.put("device_type", device_type);

                boolean is_slope = userProfile.getDevice().getExtra() != null && userProfile.getDevice().getExtra().equals("slope");

                // The serial number key is written only when it is non-empty, so a device without
                // one registers no device_serial_number.
                if (!TextUtils.isEmpty(userProfile.getDevice().getSerialNumber())) {
                    props.put("device_serial_number", userProfile.getDevice().getSerialNumber());
                }
                // The manufacturer is written even when null; Android's JSONObject.put drops a key
                // whose value is null.
                props.put("device_manufacturer", userProfile.getDevice().getManufacturer());
            } else {
                Device device = ApiManager.getInstance().getDevice();
                if (device != null) {
                    String device_type = device.getType();
                    props.put("device_type", device_type);

                    boolean is_slope = device.getExtra() != null && device.getExtra().equals("slope");

                    // Same serial-number rule as the profile branch: an empty serial leaves the
                    // key out.
                    if (!TextUtils.isEmpty(device.getSerialNumber())) {
                        props.put("device_serial_number", device.getSerialNumber());
                    }
                    props.put("device_manufacturer", device.getManufacturer());
                }
            }

            // Set to true whether or not a profile was found.
            props.put("is_login", true);
            // Clearing first makes the registered set exactly this object, so a key from an
            // earlier call, such as an old device_serial_number, does not linger, since
            // registering merges into the existing set.
            SensorsDataAPI.sharedInstance().clearSuperProperties();
            SensorsDataAPI.sharedInstance().registerSuperProperties(props);
        } catch (JSONException e) {
            // If a put throws, the clear and register steps are skipped and the previously
            // registered super properties stay in place.
            Logger2.error(TAG, "registerSuperProperties() Exception " + e.getMessage());
        }
    }

    /**
     * Sends two events for one registration: "register" with the flattened survey answers plus
     * register_type, then "finish_register" with only register_type. The answer map is keyed by
     * question text, with a list of chosen options for each.
     */
    public void trackRegister(Map<String, List<String>> map) {
        try {
            HashMap<String, String> props = new HashMap<>();
            // HashMap iteration order is unspecified, so when two questions map to the same key,
            // which answer survives is not fixed.
            map.forEach((k, v) -> { SensorsTracker.putSurveyAnswers(props, k, v); });
            // Written after the answers, so a question literally keyed "register_type" is
            // overwritten by this label.
            props.put("register_type", "旧流程(视频引导)");
            // The map is serialized with Gson and parsed back into a JSONObject, which gives
            // trackEvent the JSON form it needs.
            trackEvent("register", new JSONObject(new Gson().toJson(props)));
            HashMap<String, String> finishProps = new HashMap<>();
            finishProps.put("register_type", "旧流程(视频引导)");
            // This second event is built with JsonUtil rather than Gson, but it carries the same
            // single register_type key.
            trackEvent("finish_register", new JSONObject(JsonUtil.getInstance().toJson(finishProps)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the course_finished event from three layers in order: course fields, then treadmill
     * fields, then the extra properties. A later layer overwrites an earlier one on the same key,
     * and a null course, null treadmill data or null extras simply adds nothing from that layer.
     */
    public void trackCourseFinished(CourseLive course, TreadmillDataInfo treadmillDataInfo, HashMap<String, Object> additionProps) {
        JSONObject result = new JSONObject();
        try {
            // CourseLive is accepted where putCourseProperties expects a Course, so the same
            // course keys are written for live courses.
            putCourseProperties(result, course);
            putTreadmillProperties(result, treadmillDataInfo);
            if (additionProps != null) {
                for (Map.Entry<String, Object> entry : additionProps.entrySet()) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
            trackEvent("course_finished", result);
        } catch (JSONException e) {
            // A failing put stops the event: nothing is sent and only an error is logged.
            Logger2.error(TAG, "trackCourseStateEvent" + e.getMessage());
        }
    }

    /**
     * Copies a course into event properties; a null course adds nothing. Optional parts (category,
     * level, coach, music type, exercise parts) are written only when both the object and the
     * field read from it are non-null.
     */
    private void putCourseProperties(JSONObject props, final Course course) throws JSONException {
        if (course == null) {
            return;
        }
        // course_id is sent as a string, while course_minutes keeps the getter's type.
        props.put("course_id", String.valueOf(course.getId()));
        props.put("course_title", course.getTitle());
        props.put("course_minutes", course.getMinute());
        // course_type 课程类型
        if (course.getCategory() != null && course.getCategory().getTitle() != null) {
            props.put("course_type", course.getCategory().getTitle());
        }
        // course_level 课程等级
        if (course.getLevel() != null && course.getLevel().getDescription() != null) {
            props.put("course_level", course.getLevel().getDescription());
        }
        // coach_name 教练名称
        if (course.getCoach() != null && course.getCoach().getNickName() != null) {
            props.put("coach_name", course.getCoach().getNickName());
        }

        // The start time goes through DateUtils.formatDateTime rather than being sent raw.
        props.put("course_start_time", DateUtils.formatDateTime(course.getStartTime()));
        if (course.getMusicType() != null && course.getMusicType().getTitle() != null) {
            props.put("course_music_type", course.getMusicType().getTitle());
        }

        // These three numbers are turned into strings by appending "", unlike course_minutes.
        props.put("course_calorie", course.getCalorie() + "");
        props.put("course_distance", course.getDistance() + "");
        props.put("course_highest_speed", course.getMaxSpeed() + "");
        props.put("course_category", course.getCourseTypeDesc());

        // Joins the part descriptions with commas and no trailing comma: parts "legs" and "core"
        // give "legs,core", one part gives just its description, and an empty list gives "" while
        // still writing the key.
        if (course.getExerciseParts() != null) {
            StringBuilder units = new StringBuilder();
            for (int i = 0; i < course.getExerciseParts().size(); i++) {
                Course.ExercisePart item = course.getExerciseParts().get(i);
                units.append(item.getDescription());
                if (i != course.getExerciseParts().size() - 1) {
                    units.append(",");
                }
            }
            props.put("course_exercise_part", units.toString());
        }

        props.put("course_sku", course.getSkuName());
        // getType() is dereferenced, so it must be non-null. "live" maps to "直播", "playback" to
        // "录播", and any other type to "自由跑".
        props.put("course_state", course.getType().equals("live") ? "直播" : (course.getType().equals("playback") ? "录播" : "自由跑"));
    }

    /**
     * Sends the three push fields as push_click through trackMap; any exception is caught, so
     * recording a push click never throws to the caller.
     */
    public void trackPushClick(String group, String content, String action) {
        try {
            HashMap<String, Object> props = new HashMap<>();
            props.put("group", group);
            props.put("content", content);
            props.put("action", action);
            trackMap("push_click", props);
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }

    /**
     * Copies treadmill session data into activity_* keys; null data adds nothing. Both
     * activity_max_pace and activity_max_speed take info.maxSpeed, and steps, average pace,
     * average step and average speed are always sent as 0.
     */
    private void putTreadmillProperties(JSONObject props, TreadmillDataInfo info) throws JSONException {
        if (info == null) {
            return;
        }
        props.put("activity_distance", info.distance);
        props.put("activity_calorie", info.energy);
        // The start time is a timestamp and goes through DateUtils.formatTimestamp, unlike course
        // start times, which use formatDateTime.
        props.put("activity_start_time", DateUtils.formatTimestamp(info.startTimeStamp));
        props.put("activity_minutes", info.duration);
        props.put("activity_steps", 0);
        props.put("activity_avg_pace", 0);
        props.put("activity_max_pace", info.maxSpeed);
        props.put("activity_avg_step", 0);
        props.put("activity_avg_speed", 0);
        props.put("activity_max_speed", info.maxSpeed);
        props.put("activity_max_hr", info.heartRate);
    }

    /**
     * Copies the active camp stage into camp_* keys; null camp data adds nothing. Every exception
     * is caught here, so a failing field stops the remaining keys while those already written
     * stay, and the caller still sends its event.
     */
    private void putCampProperties(JSONObject props, TrainIndexData.UnderwayBean campData) {
        if (campData == null) {
            return;
        }
        try {
            props.put("camp_id", String.valueOf(campData.getId()));                   //(阶段ID)
            props.put("camp_title", campData.getTitle());                 //(课程title)
            props.put("camp_sub_title", campData.getDescription());               //(阶段描述)
            props.put("camp_start_time", campData.getStart_time());              //(开营时间)
            props.put("camp_periods", campData.getIssue_no());                 //(阶段期数)
            props.put("camp_days", campData.getDuration_days());                   //(课程总天数)
            // Average daily minutes use the total training minutes divided by training days, with
            // 0 days replaced by 1: 90 minutes over 3 days gives 30, and 90 minutes over 0 days
            // gives 90.
            props.put("camp_avg_minutes", campData.getTraining_minute_count() / (campData.getTraining_days() == 0 ? 1 : campData.getTraining_days()));                 //(日均运动时长)
            props.put("camp_total_courses", campData.getCourse_count());          //(训练课程总数)
            // getCoach() is dereferenced; a null coach throws into the catch below, and every key
            // after this one is skipped.
            props.put("camp_coach", campData.getCoach().getNick_name());                       //(教练)
            // The mission count is sent as a string, while the per-mission keys below are numbered
            // from 1.
            props.put("camp_total_missions", campData.getCompletion_schedule().size() + "");          //(任务总数)
            // Mission keys are numbered from 1, so two missions produce camp_mission_title_1,
            // camp_mission_title_2 and the matching award and target keys; an empty schedule adds
            // none.
            for (int i = 1; i <= campData.getCompletion_schedule().size(); i++) {
                props.put("camp_mission_title_" + i, campData.getCompletion_schedule().get(i - 1).getName());            //(任务名称)
                props.put("camp_mission_award_" + i, campData.getCompletion_schedule().get(i - 1).getReward());         //(任务奖励)
                // The target count is sent as a string, while the name and reward keep their
                // getter types.
                props.put("camp_mission_target_" + i, String.valueOf(campData.getCompletion_schedule().get(i - 1).getTarget_count()));
            }
        } catch (Exception e) {

        }

    }

    /**
     * Copies coupon details into coupon_* keys; a null coupon adds nothing. Both payment events
     * call it before writing their own order keys.
     */
    private void putCouponProperties(JSONObject props, SenPayCLickData.CouponMai couponMai) throws JSONException {
        if (couponMai == null) {
            return;
        }
        props.put("coupon_title_inside", couponMai.getCoupon_title_inside());
        props.put("coupon_title_outside", couponMai.getCoupon_title_outside());
        props.put("coupon_category", couponMai.getCoupon_category());
        // A negative discount is sent as 0.0 (-1 gives 0.0), and other values are passed through
        // unchanged; coupon_max_reduce below uses the same clamp.
        props.put("coupon_discount", couponMai.getCoupon_discount() < 0 ? 0.0 : couponMai.getCoupon_discount());
        props.put("coupon_price", couponMai.getCoupon_price());
        props.put("coupon_limits", couponMai.getCoupon_limits());
        props.put("coupon_max_reduce", couponMai.getCoupon_max_reduce() < 0 ? 0.0 : couponMai.getCoupon_max_reduce());
        props.put("coupon_start_date", couponMai.getCoupon_start_date());
        props.put("coupon_end_date", couponMai.getCoupon_end_date());
        props.put("is_cost_control", couponMai.isIs_cost_control());
        // The sheet limit is sent as a string by appending "".
        props.put("coupon_limit_sheets", couponMai.getCoupon_limit_sheets() + "");
    }

    /**
     * A null medal adds nothing; the id is sent as a string.
     */
    private void putMedalProperties(JSONObject props, Medal medal) throws JSONException {
        if (medal == null) {
            return;
        }
        props.put("medal_id", String.valueOf(medal.getId()));
        props.put("medal_title", medal.getTitle());
    }

    /**
     * Unlike the Medal version, there is no null check, so medal must be non-null or this throws
     * NullPointerException.
     */
    private void putMedalBeanProperties(JSONObject props, MedalBean medal) throws JSONException {
        props.put("medal_id", String.valueOf(medal.getId()));
        props.put("medal_title", medal.getTitle());
    }

    /**
     * Copies a finished activity into course and activity keys; null adds nothing. getType() is
     * dereferenced, so it must be non-null for a non-null activity.
     */
    private void putActivityProperties(JSONObject props, ActivityBean curActivity) throws JSONException {
        if (curActivity == null) {
            return;
        }
        props.put("course_id", String.valueOf(curActivity.getCourseId()));
        // course_title 课程名称
        props.put("course_title", curActivity.getCourseTitle());
        // course_minutes 计划时长
        props.put("course_minutes", curActivity.getCourseMinute());

        // Activities of type "track" get the fixed coach name "自由跑" instead of the activity's
        // coach.
        if (curActivity.getType().equals("track")) {
            // coach_name 教练信息
            props.put("coach_name", "自由跑");
        } else {
            props.put("coach_name", curActivity.getCoacheName());
        }
        // 消耗
        props.put("activity_calorie", curActivity.getCalorie());
        // 距离
        props.put("activity_distance", curActivity.getDistance());
        // 开始时间
        props.put("activity_start_time", DateUtils.formatDateTime(curActivity.getStartTime()));
        // 时长（分钟，不足一分钟按一分钟）
        int activity_minutes = curActivity.getSeconds() / 60;
        // 45 seconds gives 45 / 60 = 0, which is sent as 1; 125 seconds gives 2. Integer division
        // drops any partial minute above the first.
        props.put("activity_minutes", activity_minutes == 0 ? 1 : activity_minutes);
        // 步数
        props.put("activity_steps", curActivity.getSteps());
        // 爬升
        props.put("activity_climb", curActivity.getClimb());
        // 平均配速
        props.put("activity_avg_pace", AppUtil.paceFromSpeed((int) (curActivity.getAvgSpeed() * 10.0)));
        // 平均步频
        props.put("activity_avg_step", curActivity.getAvgStep());
        // 平均速度
        props.put("activity_avg_speed", curActivity.getAvgSpeed());
    }

    /**
     * Writes course keys for a shared activity; null adds nothing. When called after
     * putActivityProperties, it overwrites course_id (now a string built with ""), course_title,
     * course_minutes and coach_name, so a "track" activity ends up with its real coach name, and
     * it adds course_start_time.
     */
    private void putShareActivityProperties(JSONObject props, ActivityBean activity) throws JSONException {
        if (activity == null) {
            return;
        }
        props.put("course_id", "" + activity.getCourseId());
        props.put("course_title", activity.getCourseTitle());
        props.put("course_minutes", activity.getCourseMinute());
        props.put("coach_name", activity.getCoacheName());
        props.put("course_start_time", DateUtils.formatDateTime(activity.getStartTime()));
    }

    /**
     * Every track method in this class ends here. While enabled is false, the event is dropped
     * without error. The SDK install event in init2 does not pass through here, so it is not
     * gated.
     */
    private void trackEvent(String eventName, JSONObject properties) {
        if (!enabled) {
            return;
        }
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    /**
     * Read from the SDK instance, so it is meaningful only after init2 has started the SDK.
     */
    public String getAnonymousId() {
        return SensorsDataAPI.sharedInstance().getAnonymousId();
    }

    /**
     * 通用上报
     *
     * @param eventName 上报事件名称
     */
    public void trackRawEvent(String eventName, JSONObject json) {
        // Passes the caller's JSONObject on as is; the enabled check in trackEvent still applies.
        trackEvent(eventName, json);
    }

    /**
     * 通用上报
     *
     * @param eventName 上报事件名称
     */
    public void trackMap(String eventName, Map<String, ?> JSONStringMap) {
        // Converts a map into JSON properties and sends it; this is the common path for every
        // HashMap-based method below.
        JSONObject JSONResult = new JSONObject();
        if (null != JSONStringMap) {
            for (Map.Entry<String, ?> entry : JSONStringMap.entrySet()) {
                try {
                    // A put that fails is skipped for that entry alone, so the event still goes
                    // out with the remaining keys. org.json rejects, for example, NaN or infinite
                    // doubles.
                    JSONResult.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        // A null map still sends the event, with no properties.
        trackEvent(eventName, JSONResult);
    }

    /**
     * Sends a course event built from the course keys plus the extras, with extras overwriting
     * course keys of the same name. A null course sends only the extras, and a failing put stops
     * the event and logs an error.
     */
    public void trackCourseEvent(String eventName, Course course, HashMap<String, Object> additionProps) {
        try {
            JSONObject result = new JSONObject();
            putCourseProperties(result, course);
            if (additionProps != null) {
                for (Map.Entry<String, Object> entry : additionProps.entrySet()) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
            trackEvent(eventName, result);
        } catch (JSONException e) {
            Logger2.error(TAG, "trackCourseEvent() Exception " + e.getMessage());
        }
    }

    /**
     * Same flow as trackCourseEvent with string-valued extras; trackCourseFeedback uses it.
     */
    public void trackCourseEventWithStrings(String eventName, Course course, HashMap<String, String> additionProps) {
        try {
            JSONObject result = new JSONObject();
            putCourseProperties(result, course);
            if (additionProps != null) {
                for (Map.Entry<String, String> entry : additionProps.entrySet()) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
            trackEvent(eventName, result);
        } catch (JSONException e) {
            Logger2.error(TAG, "trackCourseEvent() Exception " + e.getMessage());
        }
    }

    /**
     * Same flow as trackCourseEvent for a CourseLive; trackCourseClickSubscribed uses it.
     */
    public void trackCourseLiveEvent(String eventName, CourseLive course, HashMap<String, Object> additionProps) {
        try {
            JSONObject result = new JSONObject();
            putCourseProperties(result, course);
            if (additionProps != null) {
                for (Map.Entry<String, Object> entry : additionProps.entrySet()) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
            trackEvent(eventName, result);
        } catch (JSONException e) {
            Logger2.error(TAG, "trackCourseEvent() Exception " + e.getMessage());
        }
    }

    public void trackCourseFeedback(Course course, HashMap<String, String> additionProps) {
        // Unlike trackCourseEvent, a null course sends nothing here.
        if (course == null) {
            return;
        }
        trackCourseEventWithStrings("course_feedback", course, additionProps);
    }

    /**
     * Sends join_in_course with the entry source and how many seconds a live course had already
     * been running; a null course sends nothing.
     */
    public void trackJoinInCourse(Course course, String source) {
        if (course == null) {
            return;
        }
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        if ("live".equals(course.getType())) {
            // 直播已开始的秒数
            JSONStringMap.put("join_in_time", DateUtils.millisSince(course.getStartTime()) / 1000L);
        } else {
            // Playback and other non-live courses report 0 seconds.
            JSONStringMap.put("join_in_time", 0);
        }
        JSONStringMap.put("source", source);
        trackCourseEvent("join_in_course", course, JSONStringMap);
    }

    /**
     * A null course is allowed: the event then carries only refer_page.
     */
    public void trackCourseViewDetail(Course course, String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        trackCourseEvent("course_view_detail", course, JSONStringMap);
    }

    /**
     * The same null rule as trackCourseViewDetail; trackCourseClickSubscribed sends this event
     * name for a CourseLive.
     */
    public void trackCourseSubscribedClick(Course course, String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        trackCourseEvent("course_click_subscribed", course, JSONStringMap);
    }

    /**
     * If is_first cannot be put, the error is printed and the event is still sent without it.
     */
    public void trackCourseStartTreadmillClick(boolean isFirst) {
        JSONObject propertiesJSONObject = new JSONObject();
        try {
            propertiesJSONObject.put("is_first", isFirst);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackEvent("course_click_start_treadmill", propertiesJSONObject);
    }

    /**
     * Sends a camp event from the camp keys plus the string extras. The trackEvent call sits
     * outside the try, so the event is sent even if a put throws, with whatever keys were written;
     * a null camp sends only the extras.
     */
    public void trackCampEvent(String eventName, TrainIndexData.UnderwayBean campData, HashMap<String, String> additionProps) {
        JSONObject result = new JSONObject();
        try {
            putCampProperties(result, campData);
            if (additionProps != null) {
                for (Map.Entry<String, String> entry : additionProps.entrySet()) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackEvent(eventName, result);
    }

    /**
     * A null medal still sends medal_view_detail, with only refer_page.
     */
    public void trackMedalDetail(Medal medal, String refer_page) {
        JSONObject result = new JSONObject();
        try {
            putMedalProperties(result, medal);
            result.put("refer_page", refer_page);
            trackEvent("medal_view_detail", result);
        } catch (JSONException e) {
            Logger2.error(TAG, "trackMedalDetail" + e.getMessage());
        }
    }

    /**
     * Sends share_click for an activity. The activity must be non-null: putActivityProperties
     * returns quietly on null, but getType() below is then dereferenced.
     */
    public void trackShareActivityClick(boolean triggerByScan, ActivityBean activity) {
        JSONObject result = new JSONObject();
        try {
            putActivityProperties(result, activity);
            // The type label uses the same live, playback and other mapping as course_state in
            // putCourseProperties.
            result.put("type", activity.getType().equals("live") ? "直播" : (activity.getType().equals("playback") ? "录播" : "自由跑"));
            result.put("trigger_by_scan", triggerByScan);
            // Overwrites the string course_id written by putActivityProperties with the getter's
            // own value.
            result.put("course_id", activity.getCourseId());
            result.put("activity_id", activity.getId());
            trackEvent("share_click", result);
        } catch (JSONException e) {
            Logger2.error(TAG, "trackMedalDetail" + e.getMessage());
        }
    }

    public void trackShareActivitySucceeded(boolean triggerByScan, ActivityBean activity, String shareTo) {
        // A null activity sends nothing here, unlike trackShareActivityClick.
        if (activity == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            putActivityProperties(result, activity);
            // Runs after putActivityProperties so that the share values win on the course keys
            // both methods write.
            putShareActivityProperties(result, activity);
            result.put("type", activity.getType().equals("live") ? "直播" : (activity.getType().equals("playback") ? "录播" : "自由跑"));
            result.put("trigger_by_scan", triggerByScan);
            result.put("share_to", shareTo);
            trackEvent("share_succeeded", result);
        } catch (JSONException e) {
            Logger2.error(TAG, "trackShareActivitySuccessed" + e.getMessage());
        }
    }

    /**
     * Sends share_click for a medal. The medal must be non-null, because getTitle() is
     * dereferenced after the null-tolerant helper. Title and id are sent twice, as medal_title and
     * title, and as the string medal_id and the raw meadal_id.
     */
    public void trackShareMedalClick(boolean triggerByScan, Medal medal) {
        JSONObject result = new JSONObject();
        try {
            putMedalProperties(result, medal);
            result.put("page_style", "勋章");
            result.put("title", medal.getTitle());
            result.put("meadal_id", medal.getId());
            trackEvent("share_click", result);
        } catch (JSONException e) {
            Logger2.error(TAG, "trackMedalDetail" + e.getMessage());
        }
    }

    /**
     * The success event name is "share", not share_click; the medal must be non-null for the same
     * reason as in trackShareMedalClick.
     */
    public void trackShareMedalSucceeded(boolean triggerByScan, Medal medal, String channel) {
        JSONObject result = new JSONObject();
        try {
            putMedalProperties(result, medal);
            result.put("page_style", "勋章");
            result.put("channel", channel);
            result.put("title", medal.getTitle());
            result.put("meadal_id", medal.getId());
            trackEvent("share", result);
        } catch (JSONException e) {
            Logger2.error(TAG, "trackShareMedalSuccessed" + e.getMessage());
        }
    }

    /**
     * MedalBean overload that writes the same keys to the same "share" event;
     * putMedalBeanProperties already needs a non-null medal.
     */
    public void trackShareMedalSucceeded(boolean triggerByScan, MedalBean medal, String channel) {
        JSONObject result = new JSONObject();
        try {
            putMedalBeanProperties(result, medal);
            result.put("page_style", "勋章");
            result.put("channel", channel);
            result.put("title", medal.getTitle());
            result.put("meadal_id", medal.getId());
            trackEvent("share", result);
        } catch (JSONException e) {
            Logger2.error(TAG, "trackShareMedalSuccessed" + e.getMessage());
        }
    }

    /**
     * Sends the chosen target and the page it was set from as target_set_click.
     */
    public void trackTargetSetClick(int target, String refer_page) {
        JSONObject result = new JSONObject();
        try {
            result.put("target", target);
            result.put("refer_page", refer_page);
            trackEvent("target_set_click", result);
        } catch (JSONException e) {
            Logger2.error(TAG, "trackTargetSet" + e.getMessage());
        }
    }

    /**
     * Sends the new target, the previous target and the actual value as target_set_succeeded.
     */
    public void trackTargetSetSucceeded(int target, int lastTarget, int actual, String refer_page) {
        JSONObject result = new JSONObject();
        try {
            result.put("target", target);
            result.put("actual", actual);
            result.put("last_target", lastTarget);
            result.put("refer_page", refer_page);
            trackEvent("target_set_succeeded", result);
        } catch (JSONException e) {
            Logger2.error(TAG, "trackTargetSet" + e.getMessage());
        }
    }

    /**
     * Sends payment_click from the payment model; data must be non-null. Coupon keys are written
     * first, when a coupon is present, followed by the order keys; a failing put cancels the
     * event.
     */
    public void trackPaymentClick(SenPayCLickData data) {
        JSONObject result = new JSONObject();
        try {
            if (data.getCoupon() != null) {
                putCouponProperties(result, data.getCoupon());
            }
            result.put("pay_method", data.getPay_method());
            result.put("order_type", data.getOrder_type());
            result.put("order_id", data.getOrder_id());
            result.put("refer_page", data.getRefer_page());
            result.put("page_title", data.getPage_title());
            result.put("original_price", data.getOriginal_price());
            result.put("order_time", data.getOrder_time());
            result.put("is_use_coupon", data.isIs_use_coupon());
            result.put("payment_price", data.getPayment_price());
            result.put("is_auto_subscription", data.isIs_auto_subscription());
            result.put("coupon_id", data.getCoupon_id());
            trackEvent("payment_click", result);
        } catch (JSONException e) {
            Logger2.error(TAG, "payment_click" + e.getMessage());
        }
    }

    /**
     * Like trackPaymentClick(data), but adds is_user_first and pay_time instead of order_time, and
     * sends payment_succeeded.
     */
    public void trackPaymentSucceeded(SenPayCLickData data) {
        JSONObject result = new JSONObject();
        try {
            if (data.getCoupon() != null) {
                putCouponProperties(result, data.getCoupon());
            }
            result.put("pay_method", data.getPay_method());
            result.put("order_type", data.getOrder_type());
            result.put("order_id", data.getOrder_id());
            result.put("refer_page", data.getRefer_page());
            result.put("page_title", data.getPage_title());
            result.put("original_price", data.getOriginal_price());
            result.put("is_user_first", data.isIs_user_first());
            result.put("is_use_coupon", data.isIs_use_coupon());
            result.put("is_user_first", data.isIs_user_first());
            result.put("payment_price", data.getPayment_price());
            result.put("pay_time", data.getPay_time());
            result.put("is_auto_subscription", data.isIs_auto_subscription());
            result.put("coupon_id", data.getCoupon_id());
            trackEvent("payment_succeeded", result);
        } catch (JSONException e) {
            Logger2.error(TAG, "payment_succeeded" + e.getMessage());
        }
    }

    /**
     * Shares the payment_view_vip_page event name with the four-argument overload and with
     * trackViewVipPage, which sends only source.
     */
    public void trackPaymentViewVipPage(String refer_page, String page_title) {
        JSONObject result = new JSONObject();
        try {
            result.put("refer_page", refer_page);
            result.put("page_title", page_title);
            trackEvent("payment_view_vip_page", result);
        } catch (JSONException e) {
            Logger2.error(TAG, "payment_view_vip_page" + e.getMessage());
        }
    }

    /**
     * Adds the caller's login and vip flags to the same event; these can differ from the is_login
     * and is_vip super properties.
     */
    public void trackPaymentViewVipPage(String refer_page, String page_title, boolean isLogin, boolean isVip) {
        JSONObject result = new JSONObject();
        try {
            result.put("refer_page", refer_page);
            result.put("page_title", page_title);
            result.put("is_login", isLogin);
            result.put("is_vip", isVip);
            trackEvent("payment_view_vip_page", result);
        } catch (JSONException e) {
            Logger2.error(TAG, "payment_view_vip_page" + e.getMessage());
        }
    }

    /**
     * Sends the survey string as the only property.
     */
    public void trackActivatePhilipsZone(String survey) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey", survey);
        getInstance().trackMap("activate_philips_zone", JSONStringMap);
    }

    /**
     * Both ids are sent as the caller's strings, with no conversion.
     */
    public void trackConnectBikeLine(String course_id, String course_category) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("course_id", course_id);
        JSONStringMap.put("course_category", course_category);
        trackMap("connect_bike_line", JSONStringMap);
    }

    /**
     * 社区自由跑点击 event_name="click_social_run"
     * */
    public void trackSocialRunClick(int value) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        // 1 maps to the "我的页面" source and 2 to the "首页" source; any other value leaves source out
        // but still sends click_social_run.
        if(value == 1){
            JSONStringMap.put("source", "我的页面");
        }else if(value == 2){
            JSONStringMap.put("source", "首页");
        }
        trackMap("click_social_run", JSONStringMap);
    }

    /**
     * 添加微信入口点击 event_name="click_addwechat_entrance"
     * */
    public void trackAddWechatEntranceClick(String entrance_name) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        // Sends the entrance name as the only property.
        JSONStringMap.put("entrance_name", entrance_name);
        getInstance().trackMap("click_addwechat_entrance", JSONStringMap);
    }

    /**
     * event_name="click_portrait"
     * */
    public void trackPortraitClick(String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        // Sends the given source as the only property of click_portrait.
        JSONStringMap.put("source", source);
        trackMap("click_portrait", JSONStringMap);
    }

    /**
     * event_name="my_banner_click"
     * */
    public void trackMyBannerClick() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        // Sent with an empty property map, so only super properties and SDK defaults go with it.
        getInstance().trackMap("my_banner_click", JSONStringMap);
    }

    /**
     * event_name="course_banner_click"
     * */
    public void trackCourseBannerClick() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("course_banner_click", JSONStringMap);
    }

    /**
     * event_name="share_fission"
     * */
    public void trackShareFission(String to) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("to", to);
        // The share destination goes under the key "to".
        trackMap("share_fission", JSONStringMap);
    }

    /**
     * 开屏<br/>
     * open_screen_click<br/>
     */
    public void trackOpenScreenClick() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        // The three open-screen methods each send their own event with no properties.
        getInstance().trackMap("open_screen_click", JSONStringMap);
    }

    /**
     * 开屏<br/>
     * open_screen_show<br/>
     */
    public void trackOpenScreenShow() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("open_screen_show", JSONStringMap);
    }

    /**
     * 开屏<br/>
     * open_screen_close<br/>
     */
    public void trackOpenScreenClose() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("open_screen_close", JSONStringMap);
    }

    /**
     * 开屏弹窗关闭
     */
    public void trackOpenScreenPopClose() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        // A separate event from open_screen_close, for closing the pop-up.
        getInstance().trackMap("open_screen_pop_close_click", JSONStringMap);
    }

    public void trackFreeRunningStart() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        // The no-argument form fixes running_mode to "操场跑"; the overload below takes the mode from
        // the caller.
        JSONStringMap.put("running_mode", "操场跑");
        trackMap("free_running_start", JSONStringMap);
    }

    public void trackFreeRunningStart(String mode) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("running_mode", mode);
        getInstance().trackMap("free_running_start", JSONStringMap);
    }

    public void trackFreeRunningStartFirst(String mode, boolean isFirst) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("running_mode", mode);
        // Same event name as the two methods above, with an extra "first" flag.
        JSONStringMap.put("first", isFirst);
        getInstance().trackMap("free_running_start", JSONStringMap);
    }

    public void trackSocialPartyClick(String clickPosition) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("click_position", clickPosition);
        trackMap("social_party_click", JSONStringMap);
    }

    public void trackSocialPartyPositionClick(String clickPosition) {
        // Alternate name; sends the same social_party_click event.
        trackSocialPartyClick(clickPosition);
    }

    public void trackSocialPartyPageView(String socialPartyTitle) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("page_name", socialPartyTitle);
        trackMap("social_party_page_view", JSONStringMap);
    }

    public void trackSocialPartyRoomMemberSwitch(int position) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        // The property key is page_direction, and the int position is sent as is.
        JSONStringMap.put("page_direction", position);
        trackMap("social_party_room_member_page_switch", JSONStringMap);
    }

    public void trackSocialPartyWorkoutTimer(int status) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        // The int status goes under the key workout_duration.
        JSONStringMap.put("workout_duration", status);
        trackMap("social_party_workout_timer_status", JSONStringMap);
    }

    public void trackSocialPartyCameraPermission(String status) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("permission_status", status);
        trackMap("social_party_camera_permission_result", JSONStringMap);
    }

    public void trackSocialPartyAvatarSelect(String role, String mode, int equipment) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("join_mode", mode);
        // Role and equipment are added only in "avatar" mode; any other mode, including null,
        // sends just join_mode.
        if ("avatar".equals(mode)) {
            JSONStringMap.put("select_role", role);
            // The equipment code becomes a name through getEquipmentName, so 7 gives "Dumbbell"
            // and an unknown code gives "Bodyweight".
            JSONStringMap.put("select_equipment", getEquipmentName(equipment));
        }
        trackMap("social_party_avatar_select", JSONStringMap);
    }

    /**
     * 自由跑结束（操场跑）
     */
    public void trackFreeRunningFinishedOutdoor(boolean isAbove20m, int activityMinutes, int activityDistance, int activityCalorie, String activityStartTime) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        // Outdoor variant: running_mode is fixed, and the other values are sent as the caller
        // gives them, with no unit conversion.
        JSONStringMap.put("running_mode", "操场跑");
        JSONStringMap.put("is_above_20m", isAbove20m);
        JSONStringMap.put("activity_distance", activityDistance);
        JSONStringMap.put("activity_minutes", activityMinutes);
        JSONStringMap.put("activity_calorie", activityCalorie);
        JSONStringMap.put("activity_start_time", activityStartTime);
        trackMap("free_running_finished", JSONStringMap);
    }

    /**
     * 自由跑结束（模式跑）
     */
    public void trackFreeRunningFinishedMode(boolean isAbove20m, int activityMinutes, int activityDistance, int activityCalorie, String activityStartTime) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        // Same keys and event as the outdoor variant; only the running_mode label differs.
        JSONStringMap.put("running_mode", "模式跑");
        JSONStringMap.put("is_above_20m", isAbove20m);
        JSONStringMap.put("activity_distance", activityDistance);
        JSONStringMap.put("activity_minutes", activityMinutes);
        JSONStringMap.put("activity_calorie", activityCalorie);
        JSONStringMap.put("activity_start_time", activityStartTime);
        trackMap("free_running_finished", JSONStringMap);
    }

    /**
     * 自由跑结束（实景跑，带目标）
     */
    public void trackFreeRunningFinishedWithTarget(boolean isAbove20m, int activityMinutes, int activityDistance, int activityCalorie, String activityStartTime, CustomTargetRuleDialog.Target target) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        // target must be non-null, because getTargetType() is dereferenced below.
        JSONStringMap.put("running_mode", "实景跑");
        JSONStringMap.put("is_above_20m", isAbove20m);
        JSONStringMap.put("activity_distance", activityDistance);
        JSONStringMap.put("activity_minutes", activityMinutes);
        JSONStringMap.put("activity_calorie", activityCalorie);
        JSONStringMap.put("activity_start_time", activityStartTime);
        // A type other than "none" sets has_target true and target_category; only "time" and
        // "distance" also add target_value and is_completed, so any other type is sent without
        // them.
        if (!"none".equals(target.getTargetType())) {
            JSONStringMap.put("target_category", target.getTargetType());
            if ("time".equals(target.getTargetType())) {
                // Time targets are multiplied by 60: a value of 0.5 gives 30.0, and is_completed
                // compares activityMinutes against that, so 35 gives true and 25 gives false.
                JSONStringMap.put("target_value", target.getTargetValue() * 60.0F);
                JSONStringMap.put("is_completed", activityMinutes >= target.getTargetValue() * 60.0F);
            } else if ("distance".equals(target.getTargetType())) {
                // Distance targets are multiplied by 1000: a value of 3 gives 3000.0, so an
                // activityDistance of 3200 counts as completed and 2800 does not.
                JSONStringMap.put("target_value", target.getTargetValue() * 1000.0F);
                JSONStringMap.put("is_completed", activityDistance >= target.getTargetValue() * 1000.0F);
            }
            JSONStringMap.put("has_target", Boolean.TRUE);
        } else {
            JSONStringMap.put("has_target", Boolean.FALSE);
        }
        trackMap("free_running_finished", JSONStringMap);
    }

    public void trackDeviceHeartConnection() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        // Device heart connection and heart connection success are separate events, both with no
        // properties.
        getInstance().trackMap("device_heart_connection", JSONStringMap);
    }

    public void trackHeartConnectionSuccess() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("heart_connection_success", JSONStringMap);
    }

    public void trackEquipmentPageShow(String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        // Sends the page the equipment page was opened from.
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("equipment_page_show", JSONStringMap);
    }

    /**
     * 每日公里
     */
    public void trackPollDailyKilometersClick(String option,String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        // The poll click methods share one shape: the chosen option goes under survey_options and
        // the page under refer_page; only the event name changes.
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_daily_running_kilometers", JSONStringMap);
    }

    /**
     * 每日仰卧起坐
     */
    public void trackPollDailySitupsClick(String option,String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_daily_situps", JSONStringMap);
    }

    /**
     * 每日饮食状态
     */
    public void trackPollDailyDietClick(String option,String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_daily_diet_click", JSONStringMap);
    }

    /**
     * 期待好身材
     */
    public void trackPollExpectBetterFigureClick(String option,String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        // Same two keys as the other poll clicks.
        getInstance().trackMap("poll_expect_better_figure", JSONStringMap);
    }

    /**
     * 期待运动效果
     */
    public void trackPollExpectAttractiveClick(String option,String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_expect_attractive", JSONStringMap);
    }

    /**
     * 期待运动强度
     */
    public void trackPollDesiredExerciseIntensityClick(String option,String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_desired_exercise_intensity", JSONStringMap);
    }

    /**
     * 期望速成
     */
    public void trackPollExpectSuccessShow(String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        // The poll show methods send only refer_page; only the event name differs.
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_expect_success", JSONStringMap);
    }

    /**
     * 期待良好开始
     */
    public void trackPollGoodStartShow(String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_good_start", JSONStringMap);
    }

    /**
     * 好好呼吸
     */
    public void trackPollBreathingShow(String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_breathing_important", JSONStringMap);
    }
    /**
     * Sent as poll_breathing_pattern; the option goes under survey_options.
     */
    public void trackPollBreathingPatternClick(String option,String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_breathing_pattern", JSONStringMap);
    }

    /**
     * 部位瘦身
     */
    public void trackPollBodyfatClick(String option,String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_bodyfat_click", JSONStringMap);
    }
    /**
     * Sends only refer_page, under its own animation event name.
     */
    public void trackPollBodyfatAnimationClick(String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_bodyfat_animation_click", JSONStringMap);
    }

    /**
     * 训练器械
     */
    public void trackPollEquipmentClick(String option,String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_equipment_click", JSONStringMap);
    }

    /**
     * Sends only refer_page.
     */
    public void trackPollEquipmentBurnQuickly(String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_equipment_burn_quickly", JSONStringMap);
    }

    /**
     * 使用跑步机
     */
    public void trackPollHowUseDeviceShow(String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_how_use_device", JSONStringMap);
    }

    /**
     * The click event for the how-to-use question; the show event above has a different name.
     */
    public void trackPollHowUseDeviceClick(String option,String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_how_use_device_click", JSONStringMap);
    }

    /**
     * The chosen option goes under survey_options.
     */
    public void trackPollPurchasingEquipmentClick(String option,String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_purchasing_equipment_power_click", JSONStringMap);
    }

    /**
     * Sent as poll_areasfocus_click.
     */
    public void trackPollAreasFocusClick(String option, String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_areasfocus_click", JSONStringMap);
    }

    /**
     * 性别
     */
    public void trackPollGenderShow(String refer_page) {
        // The show event for the gender question; trackPollGenderClick sends poll_gender_click.
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_gender_show", JSONStringMap);
    }

    /*
     * 性别
     */
    public void trackPollGenderClick(String option, String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_gender_click", JSONStringMap);
    }

    /**
     * Numeric poll answers (age here, weight, goal weight and height below) go under
     * survey_options as numbers, not strings.
     */
    public void trackPollAgeClick(int option, String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_age_click", JSONStringMap);
    }

    /**
     * The weight is sent as a float.
     */
    public void trackPollWeightClick(float option, String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_weight_click", JSONStringMap);
    }

    public void trackPollGoalWeightClick(float option, String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_goalweight_click", JSONStringMap);
    }

    public void trackPollHeightClick(float option, String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_height_click", JSONStringMap);
    }

    /**
     * Unlike the numeric answers above, the goal body fat answer is a string.
     */
    public void trackPollGoalBodyfatClick(String option, String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_goalbodyfat_click", JSONStringMap);
    }

    public void trackPollInjuriesClick(String option, String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_injuries_click", JSONStringMap);
    }

    public void trackPollNormalStateClick(String option, String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_normal_state_click", JSONStringMap);
    }

    /**
     * The two numbered questions each have their own event; trackBgQuestion1Answer and
     * trackBgQuestion2Answer forward here.
     */
    public void trackPollQuestion1Click(String option, String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_question1_click", JSONStringMap);
    }

    public void trackPollQuestion2Click(String option, String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_question2_click", JSONStringMap);
    }

    /**
     * Sends the option and page.
     */
    public void trackPollRewardYourself(String option, String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_reward_yourself", JSONStringMap);
    }

    public void trackPollSportsGainsClick(String option, String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_sports_gains_click", JSONStringMap);
    }

    public void trackPollExerciseFrequencyClick(String option, String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_exercise_frequency", JSONStringMap);
    }

    /**
     * The show counterpart of poll_exercise_frequency.
     */
    public void trackPollExerciseFrequencyShow(String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_exercise_frequency_show", JSONStringMap);
    }

    /**
     * This and the following poll page methods each send refer_page alone under their own event
     * name.
     */
    public void trackPollPlanGenerated(String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_plan_generated", JSONStringMap);
    }

    public void trackPollProgramOverview(String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_program_overview", JSONStringMap);
    }

    public void trackPollStartPageShow(String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_start_page_show", JSONStringMap);
    }

    public void trackPollUserReviews(String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_user_reviews", JSONStringMap);
    }

    public void trackPollComeRightPlace(String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_come_right_place", JSONStringMap);
    }

    public void trackPollDesignedForYou(String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_designed_foryou", JSONStringMap);
    }

    public void trackPollFacialChanges(String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_facial_changes", JSONStringMap);
    }

    public void trackPollFreshStartClick(String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_fresh_start_click", JSONStringMap);
    }

    public void trackPollGreatPotential(String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_great_potential", JSONStringMap);
    }

    public void trackPollHealthyDietClick(String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("poll_healthy_diet_click", JSONStringMap);
    }

    /**
     * Sends a pay-button click on the retention page. survey_options carries the long option.
     * exit_method and pay_method are omitted when null, source falls back to refer_page when null,
     * and pay_jump_method records which payment flow the app is set to use.
     */
    public void trackPollRetainPagePayButtonClick(String refer_page, String order_type, String payment_price, long option, String exit_method, String product_id, String source, String pay_method, boolean agreement_status) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("order_type", order_type);
        JSONStringMap.put("payment_price", payment_price);
        JSONStringMap.put("refer_page", refer_page);
        if (exit_method != null) {
            JSONStringMap.put("exit_method", exit_method);
        }
        JSONStringMap.put("product_id", product_id);
        // A null source is replaced by refer_page, so the event always has a source; the other
        // poll and plan methods below follow the same rule.
        if (source == null) {
            JSONStringMap.put("source", refer_page);
        } else {
            JSONStringMap.put("source", source);
        }
        if (pay_method != null) {
            JSONStringMap.put("pay_method", pay_method);
        }
        JSONStringMap.put("agreement_status", agreement_status);
        // AppConfig.isPayMethodPageEnabled() chooses the label: false gives "直接跳转三方" and true
        // gives "展示支付方式页". The other pay-button events below use the same rule.
        if (!AppConfig.isPayMethodPageEnabled()) {
            JSONStringMap.put("pay_jump_method", "直接跳转三方");
        } else {
            JSONStringMap.put("pay_jump_method", "展示支付方式页");
        }
        getInstance().trackMap("poll_retain_page_pay_button_click", JSONStringMap);
    }

    public void trackPollRetainPagePayButtonClick(String refer_page, String order_type, String payment_price, long option, String product_id, String source, String pay_method, boolean agreement_status) {
        // Overload without exit_method: forwards null, so the exit_method key is left out.
        trackPollRetainPagePayButtonClick(refer_page, order_type, payment_price, option, null, product_id, source, pay_method, agreement_status);
    }

    /**
     * Same keys and fallbacks as the retention-page pay click, minus exit_method, under its own
     * event name.
     */
    public void trackPollVipPagePayButtonClick(String refer_page, long option, String order_type, String payment_price, String product_id, String source, String pay_method, boolean agreement_status) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("order_type", order_type);
        JSONStringMap.put("payment_price", payment_price);
        JSONStringMap.put("refer_page", refer_page);
        JSONStringMap.put("product_id", product_id);
        if (source == null) {
            JSONStringMap.put("source", refer_page);
        } else {
            JSONStringMap.put("source", source);
        }
        if (pay_method != null) {
            JSONStringMap.put("pay_method", pay_method);
        }
        JSONStringMap.put("agreement_status", agreement_status);
        if (!AppConfig.isPayMethodPageEnabled()) {
            JSONStringMap.put("pay_jump_method", "直接跳转三方");
        } else {
            JSONStringMap.put("pay_jump_method", "展示支付方式页");
        }
        getInstance().trackMap("poll_vip_page_pay_button_click", JSONStringMap);
    }

    /**
     * Sends the option and page, with source falling back to refer_page.
     */
    public void trackPollVipPageShow(long option, String refer_page, String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        if (source == null) {
            JSONStringMap.put("source", refer_page);
        } else {
            JSONStringMap.put("source", source);
        }
        getInstance().trackMap("poll_vip_page_show", JSONStringMap);
    }

    /**
     * Same fallback; survey_options carries the option.
     */
    public void trackPollVipRetainChangePageClose(String refer_page, long option, String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        if (source == null) {
            JSONStringMap.put("source", refer_page);
        } else {
            JSONStringMap.put("source", source);
        }
        getInstance().trackMap("poll_vip_retain_change_page_close_click", JSONStringMap);
    }

    /**
     * pay_method is added only when non-null.
     */
    public void trackPollVipRetainChangePageShow(String refer_page, long option, String source, String pay_method) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        JSONStringMap.put("survey_options", option);
        if (source == null) {
            JSONStringMap.put("source", refer_page);
        } else {
            JSONStringMap.put("source", source);
        }
        if (pay_method != null) {
            JSONStringMap.put("pay_method", pay_method);
        }
        getInstance().trackMap("poll_vip_retain_change_page_show", JSONStringMap);
    }

    /**
     * Adds product_id, agreement_status and the pay_jump_method label to the change-page show
     * keys.
     */
    public void trackPollVipRetainChangePageShowClick(String refer_page, long option, String product_id, String source, String pay_method, boolean agreement_status) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("product_id", product_id);
        if (source == null) {
            JSONStringMap.put("source", refer_page);
        } else {
            JSONStringMap.put("source", source);
        }
        if (pay_method != null) {
            JSONStringMap.put("pay_method", pay_method);
        }
        JSONStringMap.put("agreement_status", agreement_status);
        if (!AppConfig.isPayMethodPageEnabled()) {
            JSONStringMap.put("pay_jump_method", "直接跳转三方");
        } else {
            JSONStringMap.put("pay_jump_method", "展示支付方式页");
        }
        getInstance().trackMap("poll_vip_retain_change_page_show_click", JSONStringMap);
    }

    public void trackPollVipRetainPageClose(String refer_page, long option, String source) {
        // Overload without exit_method; forwards null so the key is left out.
        trackPollVipRetainPageClose(refer_page, option, null, source);
    }

    /**
     * exit_method is added only when non-null, and source falls back to refer_page.
     */
    public void trackPollVipRetainPageClose(String refer_page, long option, String exit_method, String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        if (exit_method != null) {
            JSONStringMap.put("exit_method", exit_method);
        }
        if (source == null) {
            JSONStringMap.put("source", refer_page);
        } else {
            JSONStringMap.put("source", source);
        }
        getInstance().trackMap("poll_vip_retain_page_close_click", JSONStringMap);
    }

    public void trackPollVipRetainPageShow(long option, String refer_page, String source, String pay_method) {
        // Forwards with a null exit_method.
        trackPollVipRetainPageShow(option, refer_page, null, source, pay_method);
    }

    /**
     * The source fallback, and exit_method and pay_method only when non-null.
     */
    public void trackPollVipRetainPageShow(long option, String refer_page, String exit_method, String source, String pay_method) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        if (source == null) {
            JSONStringMap.put("source", refer_page);
        } else {
            JSONStringMap.put("source", source);
        }
        if (exit_method != null) {
            JSONStringMap.put("exit_method", exit_method);
        }
        if (pay_method != null) {
            JSONStringMap.put("pay_method", pay_method);
        }
        getInstance().trackMap("poll_vip_retain_page_show", JSONStringMap);
    }

    public void trackGeneratePlanJoinWxClick(long option) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        // Carries only the option number.
        JSONStringMap.put("survey_options", option);
        getInstance().trackMap("generateplan_succeeded_join_wx_click", JSONStringMap);
    }

    /**
     * Sends the option and page.
     */
    public void trackGeneratePlanSucceededPageShow(long option, String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("generateplan_succeeded_page_show", JSONStringMap);
    }

    /**
     * This and the next event carry only the option.
     */
    public void trackWechatGroupInviteExposed(long option) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        getInstance().trackMap("wechat_group_invite_exposed_non_vip", JSONStringMap);
    }

    public void trackWechatGroupInviteJoinClick(long option) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("survey_options", option);
        getInstance().trackMap("wechat_group_invite_join_click", JSONStringMap);
    }

    /**
     * The plan id and page are sent, with source falling back to refer_page when null.
     */
    public void trackCustomizedPlanOverview(String plan_id, String refer_page, String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("plan_id", plan_id);
        JSONStringMap.put("refer_page", refer_page);
        if (source == null) {
            JSONStringMap.put("source", refer_page);
        } else {
            JSONStringMap.put("source", source);
        }
        getInstance().trackMap("overview_inproduct_customizedplan", JSONStringMap);
    }

    /**
     * Both arguments may be null; trackMap's JSONObject.put then leaves that key out, so the close
     * event may carry no properties.
     */
    public void trackCustomizedPlanOverviewClose(@Nullable String plan_id, @Nullable String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("plan_id", plan_id);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("overview_inproduct_customizedplan_close", JSONStringMap);
    }

    /**
     * Plan pay click: plan and product fields, pay_method only when non-null, and the
     * pay_jump_method label from AppConfig.
     */
    public void trackCustomizedPlanPayButtonClick(String refer_page, String plan_id, String product_id, String product_name, String source, String pay_method, boolean agreement_status) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        JSONStringMap.put("plan_id", plan_id);
        JSONStringMap.put("product_id", product_id);
        JSONStringMap.put("product_name", product_name);
        if (source == null) {
            JSONStringMap.put("source", refer_page);
        } else {
            JSONStringMap.put("source", source);
        }
        if (pay_method != null) {
            JSONStringMap.put("pay_method", pay_method);
        }
        JSONStringMap.put("agreement_status", agreement_status);
        if (!AppConfig.isPayMethodPageEnabled()) {
            JSONStringMap.put("pay_jump_method", "直接跳转三方");
        } else {
            JSONStringMap.put("pay_jump_method", "展示支付方式页");
        }
        getInstance().trackMap("overview_inproduct_customizedplan_pay_button_click", JSONStringMap);
    }

    /**
     * The clicked element goes under "click".
     */
    public void trackCustomizedPlanCardClick(String plan_id, String click, String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("plan_id", plan_id);
        JSONStringMap.put("click", click);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("customizedplan_card_click", JSONStringMap);
    }

    /**
     * exit_method is always put, even when null, unlike the poll methods that check it first;
     * source still falls back to refer_page.
     */
    public void trackExperienceCompletedPage(String course_id, String plan_id, String refer_page, String exit_method, String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("plan_id", plan_id);
        JSONStringMap.put("refer_page", refer_page);
        JSONStringMap.put("course_id", course_id);
        JSONStringMap.put("exit_method", exit_method);
        if (source == null) {
            JSONStringMap.put("source", refer_page);
        } else {
            JSONStringMap.put("source", source);
        }
        getInstance().trackMap("experience_completed_page", JSONStringMap);
    }

    /**
     * The payment click on the completion page adds product id and name to the completion page
     * keys.
     */
    public void trackExperienceCompletedPaymentClick(String course_id, String plan_id, String product_id, String product_name, String refer_page, String exit_method, String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("plan_id", plan_id);
        JSONStringMap.put("refer_page", refer_page);
        JSONStringMap.put("course_id", course_id);
        JSONStringMap.put("product_id", product_id);
        JSONStringMap.put("product_name", product_name);
        JSONStringMap.put("exit_method", exit_method);
        if (source == null) {
            JSONStringMap.put("source", refer_page);
        } else {
            JSONStringMap.put("source", source);
        }
        getInstance().trackMap("experience_completed_payment_click", JSONStringMap);
    }

    /**
     * The same keys as trackExperienceCompletedPage under the payment-page event name.
     */
    public void trackExperienceCompletedPaymentPage(String course_id, String plan_id, String refer_page, String exit_method, String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("plan_id", plan_id);
        JSONStringMap.put("refer_page", refer_page);
        JSONStringMap.put("exit_method", exit_method);
        JSONStringMap.put("course_id", course_id);
        if (source == null) {
            JSONStringMap.put("source", refer_page);
        } else {
            JSONStringMap.put("source", source);
        }
        getInstance().trackMap("experience_completed_payment_page", JSONStringMap);
    }

    /**
     * Unlike the completed variants, there is no exit_method key.
     */
    public void trackExperienceEndedPaymentClick(String course_id, String plan_id, String product_id, String product_name, String refer_page, String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("plan_id", plan_id);
        JSONStringMap.put("refer_page", refer_page);
        JSONStringMap.put("course_id", course_id);
        JSONStringMap.put("product_id", product_id);
        JSONStringMap.put("product_name", product_name);
        if (source == null) {
            JSONStringMap.put("source", refer_page);
        } else {
            JSONStringMap.put("source", source);
        }
        getInstance().trackMap("experience_ended_payment_click", JSONStringMap);
    }

    /**
     * Course, page and plan, with the usual source fallback.
     */
    public void trackExperienceEndedPaymentPage(String course_id, String plan_id, String refer_page, String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("course_id", course_id);
        JSONStringMap.put("refer_page", refer_page);
        JSONStringMap.put("plan_id", plan_id);
        if (source == null) {
            JSONStringMap.put("source", refer_page);
        } else {
            JSONStringMap.put("source", source);
        }
        getInstance().trackMap("experience_ended_payment_page", JSONStringMap);
    }

    public void trackMarketingVideos(String plan_id, String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("plan_id", plan_id);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("marketing_videos", JSONStringMap);
    }

    /**
     * playtime is sent as the int the caller gives.
     */
    public void trackMarketingVideosClose(String plan_id, int playtime, String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("plan_id", plan_id);
        JSONStringMap.put("refer_page", refer_page);
        JSONStringMap.put("playtime", playtime);
        getInstance().trackMap("marketing_videos_click_close", JSONStringMap);
    }

    /**
     * Sends plan and page when the video plays to the end.
     */
    public void trackMarketingVideosCompleted(String plan_id, String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("plan_id", plan_id);
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("marketing_videos_play_completed", JSONStringMap);
    }

    /**
     * Sends the same payment_click event name as trackPaymentClick(SenPayCLickData), but from
     * plain arguments and with order_price instead of payment_price. extra is added only when
     * non-null and non-empty; source is sent as given, with no refer_page fallback.
     */
    public void trackPaymentClick(String refer_page, String pay_method, String order_type, boolean is_auto_subscription, String order_price, String extra, String product_id, String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        JSONStringMap.put("pay_method", pay_method);
        JSONStringMap.put("order_type", order_type);
        JSONStringMap.put("is_auto_subscription", is_auto_subscription);
        JSONStringMap.put("order_price", order_price);
        if (extra != null && !extra.isEmpty()) {
            JSONStringMap.put("extra", extra);
        }
        JSONStringMap.put("product_id", product_id);
        JSONStringMap.put("source", source);
        getInstance().trackMap("payment_click", JSONStringMap);
    }

    /**
     * extra and order_price are each left out when null or empty; interface_result is always sent.
     */
    public void trackPaymentMethodCancel(String refer_page, String pay_method, String extra, boolean interface_result, String product_id, String order_price, String order_type, String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        JSONStringMap.put("pay_method", pay_method);
        if (extra != null && !extra.isEmpty()) {
            JSONStringMap.put("extra", extra);
        }
        JSONStringMap.put("interface_result", interface_result);
        JSONStringMap.put("product_id", product_id);
        if (order_price != null && !order_price.isEmpty()) {
            JSONStringMap.put("order_price", order_price);
        }
        JSONStringMap.put("order_type", order_type);
        JSONStringMap.put("source", source);
        getInstance().trackMap("payment_method_cancel", JSONStringMap);
    }

    /**
     * Same keys and omission rules as trackPaymentMethodCancel, under the selection-page event.
     */
    public void trackPaymentMethodSelectionPage(String refer_page, String pay_method, String extra, boolean interface_result, String product_id, String order_price, String order_type, String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        JSONStringMap.put("pay_method", pay_method);
        if (extra != null && !extra.isEmpty()) {
            JSONStringMap.put("extra", extra);
        }
        JSONStringMap.put("interface_result", interface_result);
        JSONStringMap.put("product_id", product_id);
        if (order_price != null && !order_price.isEmpty()) {
            JSONStringMap.put("order_price", order_price);
        }
        JSONStringMap.put("order_type", order_type);
        JSONStringMap.put("source", source);
        getInstance().trackMap("payment_method_selection_page", JSONStringMap);
    }

    /**
     * Sends payment_succeeded from plain arguments; extra is left out when null or empty, and
     * payment_price is sent as a float.
     */
    public void trackPaymentSucceeded(String refer_page, String pay_method, String order_id, String order_type, boolean is_auto_subscription, String pay_time, String order_price, String extra, String product_id,
            float payment_price, String source, boolean isBuyEntry) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        JSONStringMap.put("pay_method", pay_method);
        JSONStringMap.put("order_id", order_id);
        JSONStringMap.put("order_type", order_type);
        JSONStringMap.put("is_auto_subscription", is_auto_subscription);
        JSONStringMap.put("pay_time", pay_time);
        JSONStringMap.put("order_price", order_price);
        if (extra != null && !extra.isEmpty()) {
            JSONStringMap.put("extra", extra);
        }
        JSONStringMap.put("product_id", product_id);
        JSONStringMap.put("payment_price", payment_price);
        JSONStringMap.put("source", source);
        // isBuyEntry true marks the payment as coming from "buy"; false marks it as "popup".
        if (isBuyEntry) {
            JSONStringMap.put("payment_entry", "buy");
        } else {
            JSONStringMap.put("payment_entry", "popup");
        }
        getInstance().trackMap("payment_succeeded", JSONStringMap);
    }

    /**
     * Shares the payment_view_vip_page event name with the two trackPaymentViewVipPage overloads,
     * but sends only source.
     */
    public void trackViewVipPage(String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("source", source);
        getInstance().trackMap("payment_view_vip_page", JSONStringMap);
    }

    /**
     * Four-argument form: product_id, order_price and order_type are each added only when
     * non-null, and pay_jump_method is always added.
     */
    public void trackVipPagePayClick(String refer_page, String product_id, String order_price, String order_type) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        if (product_id != null) {
            JSONStringMap.put("product_id", product_id);
        }
        if (order_price != null) {
            JSONStringMap.put("order_price", order_price);
        }
        if (order_type != null) {
            JSONStringMap.put("order_type", order_type);
        }
        if (!AppConfig.isPayMethodPageEnabled()) {
            JSONStringMap.put("pay_jump_method", "直接跳转三方");
        } else {
            JSONStringMap.put("pay_jump_method", "展示支付方式页");
        }
        getInstance().trackMap("payment_view_vip_page_pay_click", JSONStringMap);
    }

    /**
     * Six-argument form under the same event name: every argument is put, including nulls, and
     * pay_jump_method is added.
     */
    public void trackVipPagePayClick(String source, String product_id, String order_price, String order_type, String pay_method, boolean agreement_status) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("source", source);
        JSONStringMap.put("product_id", product_id);
        JSONStringMap.put("order_price", order_price);
        JSONStringMap.put("order_type", order_type);
        JSONStringMap.put("pay_method", pay_method);
        JSONStringMap.put("agreement_status", agreement_status);
        if (!AppConfig.isPayMethodPageEnabled()) {
            JSONStringMap.put("pay_jump_method", "直接跳转三方");
        } else {
            JSONStringMap.put("pay_jump_method", "展示支付方式页");
        }
        getInstance().trackMap("payment_view_vip_page_pay_click", JSONStringMap);
    }

    /**
     * Sent with no properties.
     */
    public void trackPayResultFailPopupExposure() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("pay_result_fail_popup_exposure", JSONStringMap);
    }

    /**
     * Sends the pay method, source and agreement flag.
     */
    public void trackMorePaymentOptionsClick(String pay_method, String source, boolean agreement_status) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("source", source);
        JSONStringMap.put("pay_method", pay_method);
        JSONStringMap.put("agreement_status", agreement_status);
        getInstance().trackMap("click_more_payment_options", JSONStringMap);
    }

    /**
     * Records the outcome reported by the third-party payment, with the price as a float and the
     * result and code as the strings given.
     */
    public void trackThirdPayCallbackResult(String source, String payment_result, float payment_price, String product_id, String pay_method, String order_id, String order_type, String payment_code) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("source", source);
        JSONStringMap.put("payment_result", payment_result);
        JSONStringMap.put("payment_price", payment_price);
        JSONStringMap.put("pay_method", pay_method);
        JSONStringMap.put("product_id", product_id);
        JSONStringMap.put("order_id", order_id);
        JSONStringMap.put("order_type", order_type);
        JSONStringMap.put("payment_code", payment_code);
        getInstance().trackMap("thirdpay_callback_result", JSONStringMap);
    }

    /**
     * Unlike the other pay clicks, pay_jump_method comes from the caller rather than from
     * AppConfig.
     */
    public void trackAuthorizationMemberBuyClick(String source, String order_type, String payment_price, String product_id, String pay_method, String pay_jump_method, boolean agreement_status) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("source", source);
        JSONStringMap.put("order_type", order_type);
        JSONStringMap.put("payment_price", payment_price);
        JSONStringMap.put("product_id", product_id);
        JSONStringMap.put("pay_method", pay_method);
        JSONStringMap.put("pay_jump_method", pay_jump_method);
        JSONStringMap.put("agreement_status", agreement_status);
        getInstance().trackMap("authorization_member_buy_click", JSONStringMap);
    }

    public void trackAuthorizationMemberCloseClick() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("authorization_member_close_click", JSONStringMap);
    }

    public void trackAuthorizationMemberShow(String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("source", source);
        getInstance().trackMap("authorization_member_show", JSONStringMap);
    }

    /**
     * coupon_id is left out when null or empty; price is an int.
     */
    public void trackActiveFloatingWindow(String page_link, String coupon_id, int price, String validity) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("page_link", page_link);
        if (coupon_id != null && !coupon_id.isEmpty()) {
            JSONStringMap.put("coupon_id", coupon_id);
        }
        JSONStringMap.put("price", price);
        JSONStringMap.put("validity", validity);
        getInstance().trackMap("active_floating_window", JSONStringMap);
    }

    /**
     * Same keys and coupon rule as the window show event.
     */
    public void trackActiveFloatingWindowClick(String page_link, String coupon_id, int price, String validity) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("page_link", page_link);
        if (coupon_id != null && !coupon_id.isEmpty()) {
            JSONStringMap.put("coupon_id", coupon_id);
        }
        JSONStringMap.put("price", price);
        JSONStringMap.put("validity", validity);
        getInstance().trackMap("active_floating_window_click", JSONStringMap);
    }

    /**
     * Sends source under the app_bind_phone event.
     */
    public void trackSvcBindPhoneSource(String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("source", source);
        getInstance().trackMap("app_bind_phone", JSONStringMap);
    }

    /**
     * Sends source and the result string of the automatic login attempt.
     */
    public void trackInProductLoginAutomaticResult(String source, String result) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("source", source);
        JSONStringMap.put("result", result);
        getInstance().trackMap("app_inproduct_login_page_automatic_result", JSONStringMap);
    }

    public void trackInProductLoginClickAutomatic(String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("source", source);
        getInstance().trackMap("app_inproduct_login_page_click_automatic", JSONStringMap);
    }

    public void trackInProductLoginClickOtherPhone(String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("source", source);
        getInstance().trackMap("app_inproduct_login_page_click_other_phone", JSONStringMap);
    }

    public void trackInProductLoginPageShow(String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("source", source);
        getInstance().trackMap("app_inproduct_login_page_show", JSONStringMap);
    }

    public void trackLoginClick() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("app_login_click", JSONStringMap);
    }

    /**
     * Sends the phone string as a property, and submit_result from the flag: true gives "提交成功",
     * false gives "提交失败".
     */
    public void trackLoginGetVerificationCode(String phone, String source, boolean submitted) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("source", source);
        JSONStringMap.put("phone", phone);
        if (submitted) {
            JSONStringMap.put("submit_result", "提交成功");
        } else {
            JSONStringMap.put("submit_result", "提交失败");
        }
        getInstance().trackMap("app_login_get_verification_code", JSONStringMap);
    }

    /**
     * Sent with no properties.
     */
    public void trackLoginPageShow() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("app_login_page_show", JSONStringMap);
    }

    public void trackLoginPhoneNumberPageShow(String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("source", source);
        getInstance().trackMap("app_login_phonenumber_page_show", JSONStringMap);
    }

    public void trackLoginStartClick() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("app_login_start_click", JSONStringMap);
    }

    /**
     * trackExistingUserLogin forwards here with the same source.
     */
    public void trackLoginSuccess(String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("source", source);
        getInstance().trackMap("app_login_success", JSONStringMap);
    }

    /**
     * Same keys and label rule as trackLoginGetVerificationCode, under the confirm event.
     */
    public void trackLoginVerificationCodeConfirm(String phone, String source, boolean submitted) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("source", source);
        JSONStringMap.put("phone", phone);
        if (submitted) {
            JSONStringMap.put("submit_result", "提交成功");
        } else {
            JSONStringMap.put("submit_result", "提交失败");
        }
        getInstance().trackMap("app_login_verification_code_confirm", JSONStringMap);
    }

    public void trackLoginVerificationCodePageShow(String phone, String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("source", source);
        JSONStringMap.put("phone", phone);
        getInstance().trackMap("app_login_verification_code_page_show", JSONStringMap);
    }

    /**
     * Both trackRegisterSuccess and trackRegister(String) forward here, so both send
     * app_register_success.
     */
    public void trackAppRegisterSuccess(String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("source", source);
        getInstance().trackMap("app_register_success", JSONStringMap);
    }

    /**
     * Sends the registration step name under "process".
     */
    public void trackRegistrationProcess(String process) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("process", process);
        trackMap("registration_process", JSONStringMap);
    }

    public void trackBluetoothUnauthorizedPopCloseClick(String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("bluetooth_unauthorized_pop_close_click", JSONStringMap);
    }

    public void trackBluetoothUnauthorizedPopNoClick(String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("bluetooth_unauthorized_pop_no_click", JSONStringMap);
    }

    /**
     * The show event is the one of the three pop-up events here that sends source.
     */
    public void trackBluetoothUnauthorizedPopShow(String source) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("source", source);
        getInstance().trackMap("bluetooth_unauthorized_pop_show", JSONStringMap);
    }

    /**
     * Sends source and the state string.
     */
    public void trackBluetoothUnauthorizedState(String source, String state) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("source", source);
        JSONStringMap.put("state", state);
        getInstance().trackMap("bluetooth_unauthorized_state", JSONStringMap);
    }

    public void trackSettingUnauthorizedShow() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("setting_unauthorized_show", JSONStringMap);
    }

    public void trackGiftButtonClick() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("click_gift_button", JSONStringMap);
    }

    public void trackProgramRunClick() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("click_program_run", JSONStringMap);
    }

    public void trackScenicRunClick() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("click_scenic_run", JSONStringMap);
    }

    public void trackPlanChallengeJoinClick() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("planpage_challenge_join_button_click", JSONStringMap);
    }

    public void trackPlanChallengePopShow() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("planpage_challenge_pop_show", JSONStringMap);
    }

    public void trackHomeBottomPopupClick() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("home_bottom_popup_click", JSONStringMap);
    }

    public void trackHomeBottomPopupCloseClick() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("home_bottom_popup_close_click", JSONStringMap);
    }

    public void trackHomeBottomPopupShow() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("home_bottom_popup_show", JSONStringMap);
    }

    /**
     * Sends the chosen option of the rating prompt under "type".
     */
    public void trackRateGuidePopupClick(String type) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("type", type);
        getInstance().trackMap("rateguide_popup_click", JSONStringMap);
    }

    public void trackRateGuidePopupShow() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("rateguide_popup_show", JSONStringMap);
    }

    public void trackVipCouponPopupShow() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("vip_coupon_popup_show", JSONStringMap);
    }

    public void trackWeekVipPopupClick() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("week_vip_popup_click", JSONStringMap);
    }

    public void trackWeekVipPopupCloseClick() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("week_vip_popup_close_click", JSONStringMap);
    }

    public void trackWeekVipPopupShow() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("week_vip_popup_show", JSONStringMap);
    }

    /**
     * Sends the id under sf_id.
     */
    public void trackSfDialogClick(String sf_id) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("sf_id", sf_id);
        getInstance().trackMap("sf_dialog_click", JSONStringMap);
    }

    public void trackSfOperationView(String sf_id) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("sf_id", sf_id);
        getInstance().trackMap("sf_operation_view", JSONStringMap);
    }

    public void trackNicknamePageShow(String refer_page) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        getInstance().trackMap("nickname_page_show", JSONStringMap);
    }

    /**
     * Sends the kind of video that finished.
     */
    public void trackVideoPlayFinished(String video_type) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("video_type", video_type);
        getInstance().trackMap("videoplay_finished", JSONStringMap);
    }

    public void trackSkipCustomizeProgram() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        getInstance().trackMap("skip_customize_new_program", JSONStringMap);
    }

    /**
     * source is fixed to "App 首页" whatever screen calls this.
     */
    public void trackTagClick(String tagName) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("tag_name", tagName);
        JSONStringMap.put("source", "App 首页");
        trackMap("click_tag", JSONStringMap);
    }

    /**
     * Comment on a course: comment_object "1" plus course fields. trackCommentClick sends the same
     * event with "2" and no course fields.
     */
    public void trackCommentCourse(String courseId, String coachName, String type) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("comment_object", "1");
        JSONStringMap.put("course_id", courseId);
        JSONStringMap.put("coach_name", coachName);
        JSONStringMap.put("course_category", type);
        trackMap("click_comment", JSONStringMap);
    }

    public void trackCommentClick() {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("comment_object", "2");
        trackMap("click_comment", JSONStringMap);
    }

    public void trackReturnReminderClick(boolean returnOrNot) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("return_or_not", returnOrNot);
        trackMap("click_return_reminder", JSONStringMap);
    }

    /**
     * hifive_object comes from the caller; trackHifiveCourse fixes it to "1" and adds the course
     * fields.
     */
    public void trackHifiveClick(String hifiveObject) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("hifive_object", hifiveObject);
        trackMap("click_hifive", JSONStringMap);
    }

    public void trackHifiveCourse(String courseId, String coachName, String type) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("hifive_object", "1");
        JSONStringMap.put("course_id", courseId);
        JSONStringMap.put("coach_name", coachName);
        JSONStringMap.put("course_category", type);
        trackMap("click_hifive", JSONStringMap);
    }

    /**
     * The description argument goes under the coach_name key.
     */
    public void trackPublishTrendsClick(String source, String course_id, String description, String course_category) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("source", source);
        JSONStringMap.put("course_id", course_id);
        JSONStringMap.put("coach_name", description);
        JSONStringMap.put("course_category", course_category);
        trackMap("click_publish_trends", JSONStringMap);
    }

    /**
     * Also writes the description under coach_name; trackCourseExposure forwards here.
     */
    public void trackViewCourseDiscuess(String course_id, String description, String course_category) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("course_id", course_id);
        JSONStringMap.put("coach_name", description);
        JSONStringMap.put("course_category", course_category);
        trackMap("view_course_discuess", JSONStringMap);
    }

    /**
     * Sends the source and profile state strings.
     */
    public void trackViewProfile(String source, String profile_state) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("source", source);
        JSONStringMap.put("profile_state", profile_state);
        trackMap("view_profile", JSONStringMap);
    }

    /**
     * Sends the caller's map as is under the "share" event, the same name the medal
     * share-succeeded methods use.
     */
    public void trackShare(HashMap JSONStringMap) {
        trackMap("share", JSONStringMap);
    }

    /**
     * Sends the pop-up title.
     */
    public void trackViewPopup(String title) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("popup_title", title);
        getInstance().trackMap("view_popup", JSONStringMap);
    }

    /**
     * description goes under coach_name, and the three flags say what the post is linked to.
     */
    public void trackTrendsClick(String source, String course_id, String description, boolean is_relate_pic, boolean is_relate_result, boolean is_relate_location) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("source", source);
        JSONStringMap.put("course_id", course_id);
        JSONStringMap.put("coach_name", description);
        JSONStringMap.put("is_relate_pic", is_relate_pic);
        JSONStringMap.put("is_relate_result", is_relate_result);
        JSONStringMap.put("is_relate_location", is_relate_location);
        trackMap("click_trends", JSONStringMap);
    }

    public void trackViewTrendsDetail(String source, String course_id, String description, boolean is_relate_pic, boolean is_relate_result, boolean is_relate_location) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("source", source);
        JSONStringMap.put("course_id", course_id);
        JSONStringMap.put("coach_name", description);
        JSONStringMap.put("is_relate_pic", is_relate_pic);
        JSONStringMap.put("is_relate_result", is_relate_result);
        JSONStringMap.put("is_relate_location", is_relate_location);
        trackMap("view_trends_detail", JSONStringMap);
    }

    public void trackPopupClick(String popup_type) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("popup_type", popup_type);
        getInstance().trackMap("click_popup", JSONStringMap);
    }

    /**
     * Sends share_click through trackShareClickMap with page_style "预约"; course must be non-null,
     * and course_id is sent as a string.
     */
    public void trackShareSubscribeCourse(SubscribeCourseBean course) {
        HashMap JSONStringMap = new HashMap<>();
        JSONStringMap.put("page_style", "预约");
        JSONStringMap.put("title", course.getTitle());
        JSONStringMap.put("course_id", String.valueOf(course.getId()));
        JSONStringMap.put("course_category", course.getCourse_type_desc());
        getInstance().trackShareClickMap(JSONStringMap);
    }

    /**
     * Sends share_click with page_style "月报" and the report title.
     */
    public void trackMonthlyReport(String title) {
        HashMap JSONStringMap = new HashMap<>();
        JSONStringMap.put("page_style", "月报");
        JSONStringMap.put("title", title);
        getInstance().trackShareClickMap(JSONStringMap);
    }

    //share
    public void trackShareClickMap(HashMap JSONStringMap) {
        // share_click is also the event name of the activity and medal share clicks, which build
        // their own JSONObject instead.
        trackMap("share_click", JSONStringMap);
    }

    // Names under which the screens call the events above.

    public void track(String eventName, Map<String, ?> props) {
        // Resolves to the Map overload of trackEvent, not the private JSONObject one, so the
        // properties go through trackMap.
        trackEvent(eventName, props);
    }

    /**
     * Overloads the private trackEvent(String, JSONObject) for Map properties; the call is chosen
     * by argument type.
     */
    public void trackEvent(String eventName, Map<String, ?> props) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        if (props != null) {
            // Copies into a new map so the caller's map is not passed on; null props give an event
            // with no properties.
            JSONStringMap.putAll(props);
        }
        trackMap(eventName, JSONStringMap);
    }

    public void trackRegisterSuccess(String source) {
        trackAppRegisterSuccess(source);
    }

    /** One-key login: a new user was registered from the given page. */
    public void trackRegister(String source) {
        // Overloads trackRegister(Map); this String form sends app_register_success, not the two
        // registration events.
        trackAppRegisterSuccess(source);
    }

    /** One-key login: a known user signed in from the given page. */
    public void trackExistingUserLogin(String source) {
        trackLoginSuccess(source);
    }

    /**
     * Forwards to trackSvcBindPhoneSource, which sends app_bind_phone.
     */
    public void trackAppBindPhone(String source) {
        trackSvcBindPhoneSource(source);
    }

    /**
     * Sends app_inproduct_login_page_show.
     */
    public void trackAuthPageShown(String source) {
        trackInProductLoginPageShow(source);
    }

    /**
     * Sends app_inproduct_login_page_click_automatic.
     */
    public void trackTokenSuccess(String source) {
        trackInProductLoginClickAutomatic(source);
    }

    /**
     * Sends app_inproduct_login_page_automatic_result with the given result.
     */
    public void trackOneKeyResult(String source, String result) {
        trackInProductLoginAutomaticResult(source, result);
    }

    /**
     * Sends app_inproduct_login_page_click_other_phone.
     */
    public void trackSwitchToSms(String source) {
        trackInProductLoginClickOtherPhone(source);
    }

    public void trackLoginPageOpen() {
        trackLoginPageShow();
    }

    /**
     * Sends the get-verification-code event, not the confirm event.
     */
    public void trackLoginVerificationCodeSubmit(String phone, String source, boolean submitted) {
        trackLoginGetVerificationCode(phone, source, submitted);
    }

    /**
     * This and trackShareClick both send share_click, and need a non-null activity.
     */
    public void trackActivityShareClick(boolean triggerByScan, ActivityBean activity) {
        trackShareActivityClick(triggerByScan, activity);
    }

    public void trackShareClick(boolean triggerByScan, ActivityBean activity) {
        trackShareActivityClick(triggerByScan, activity);
    }

    /**
     * This and trackShareSucceeded both send share_succeeded; a null activity sends nothing.
     */
    public void trackActivityShare(boolean triggerByScan, ActivityBean activity, String shareTo) {
        trackShareActivitySucceeded(triggerByScan, activity, shareTo);
    }

    public void trackShareSucceeded(boolean triggerByScan, ActivityBean activity, String shareTo) {
        trackShareActivitySucceeded(triggerByScan, activity, shareTo);
    }

    /**
     * Sends share_click with the monthly-report page style.
     */
    public void trackReportShareClick(String title) {
        trackMonthlyReport(title);
    }

    public void trackShareShow(HashMap<String, Object> props) {
        // Sends the caller's map as share_click.
        trackShareClickMap(props);
    }

    public void trackShareChannel(HashMap<String, Object> props) {
        // Sends the caller's map as "share".
        trackShare(props);
    }

    /**
     * Sends medal_view_detail.
     */
    public void trackMedalViewDetail(Medal medal, String refer_page) {
        trackMedalDetail(medal, refer_page);
    }

    /**
     * Sends share_click for a medal, which must be non-null.
     */
    public void trackMedalShareClick(boolean triggerByScan, Medal medal) {
        trackShareMedalClick(triggerByScan, medal);
    }

    /**
     * Sends "share" for a Medal; the overload below does the same for a MedalBean.
     */
    public void trackMedalShareSucceeded(boolean triggerByScan, Medal medal, String channel) {
        trackShareMedalSucceeded(triggerByScan, medal, channel);
    }

    public void trackMedalBeanShareSucceeded(boolean triggerByScan, MedalBean medal, String channel) {
        trackShareMedalSucceeded(triggerByScan, medal, channel);
    }

    /**
     * Sends course_view_detail.
     */
    public void trackCourseDetail(Course course, String refer_page) {
        trackCourseViewDetail(course, refer_page);
    }

    /** Same event as trackCourseSubscribedClick, for a live course. */
    public void trackCourseClickSubscribed(CourseLive course, String refer_page) {
        // Goes through trackCourseLiveEvent so a CourseLive can be passed; the event name matches
        // trackCourseSubscribedClick.
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("refer_page", refer_page);
        trackCourseLiveEvent("course_click_subscribed", course, JSONStringMap);
    }

    /**
     * Sends course_click_subscribed for a plain Course.
     */
    public void trackSubscribeClick(Course course, String refer_page) {
        trackCourseSubscribedClick(course, refer_page);
    }

    /**
     * Same arguments and behaviour as trackCourseEvent.
     */
    public void trackCourseEvent2(String eventName, Course course, HashMap<String, Object> additionProps) {
        trackCourseEvent(eventName, course, additionProps);
    }

    /**
     * Sends join_in_course; a null course sends nothing.
     */
    public void trackEnterCourse(Course course, String source) {
        trackJoinInCourse(course, source);
    }

    /**
     * Sends course_click_start_treadmill.
     */
    public void trackCourseStartTreadmill(boolean isFirst) {
        trackCourseStartTreadmillClick(isFirst);
    }

    /**
     * Sends the booking share through share_click.
     */
    public void trackSubscribeShare(SubscribeCourseBean course) {
        trackShareSubscribeCourse(course);
    }

    /**
     * Sends course_subscribe_success with the title, the id as a string and the type description;
     * course must be non-null, and there is no page_style key, unlike the share form.
     */
    public void trackSubscribeSuccess(SubscribeCourseBean course) {
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("title", course.getTitle());
        JSONStringMap.put("course_id", String.valueOf(course.getId()));
        JSONStringMap.put("course_category", course.getCourse_type_desc());
        trackMap("course_subscribe_success", JSONStringMap);
    }

    /**
     * Sends view_course_discuess.
     */
    public void trackCourseExposure(String course_id, String coach_name, String course_category) {
        trackViewCourseDiscuess(course_id, coach_name, course_category);
    }

    /**
     * Sends click_comment with comment_object "1".
     */
    public void trackCommentCourseClick(String course_id, String coach_name, String course_category) {
        trackCommentCourse(course_id, coach_name, course_category);
    }

    /**
     * Sends click_hifive with hifive_object "1".
     */
    public void trackHifiveCourseClick(String course_id, String coach_name, String course_category) {
        trackHifiveCourse(course_id, coach_name, course_category);
    }

    /**
     * Sends click_hifive with the caller's object.
     */
    public void trackLike(String hifiveObject) {
        trackHifiveClick(hifiveObject);
    }

    /**
     * This and trackPublishEntry both send click_publish_trends.
     */
    public void trackPostClick(String source, String course_id, String coach_name, String course_category) {
        trackPublishTrendsClick(source, course_id, coach_name, course_category);
    }

    public void trackPublishEntry(String source, String course_id, String coach_name, String course_category) {
        trackPublishTrendsClick(source, course_id, coach_name, course_category);
    }

    /**
     * Sends view_profile.
     */
    public void trackUserProfileView(String source, String profile_state) {
        trackViewProfile(source, profile_state);
    }

    /**
     * Sends click_tag with the fixed home-page source.
     */
    public void trackLabelYellowClick(String tagName) {
        trackTagClick(tagName);
    }

    public void trackQuestionnaireClose() {
        // Sends click_popup with popup_type fixed to "questionnaire_close".
        trackPopupClick("questionnaire_close");
    }

    /**
     * The banner methods send the home_bottom_popup show, click and close events.
     */
    public void trackBannerShow() {
        trackHomeBottomPopupShow();
    }

    public void trackBannerClick() {
        trackHomeBottomPopupClick();
    }

    public void trackBannerClose() {
        trackHomeBottomPopupCloseClick();
    }

    /**
     * Sends my_banner_click.
     */
    public void trackWechatBannerClick() {
        trackMyBannerClick();
    }

    /**
     * Sends click_program_run.
     */
    public void trackModelEntryClick() {
        trackProgramRunClick();
    }

    /**
     * Sends click_scenic_run.
     */
    public void trackSceneEntryClick() {
        trackScenicRunClick();
    }

    /**
     * Sends free_running_start with the given mode.
     */
    public void trackFreeRunningStartMode(String mode) {
        trackFreeRunningStart(mode);
    }

    /**
     * Sends free_running_start with the mode and the "first" flag.
     */
    public void trackDeviceStart(String mode, boolean isFirst) {
        trackFreeRunningStartFirst(mode, isFirst);
    }

    /**
     * Sends social_party_click.
     */
    public void trackSocialPartyClickAgain(String clickPosition) {
        trackSocialPartyClick(clickPosition);
    }

    /**
     * One of three trackPayClick overloads that send different events: this one sends
     * payment_click from the payment model, the three-argument one sends
     * click_more_payment_options, and the eight-argument one sends
     * poll_retain_page_pay_button_click.
     */
    public void trackPayClick(SenPayCLickData data) {
        trackPaymentClick(data);
    }

    /**
     * Also sends payment_click from the model.
     */
    public void trackPaymentClickData(SenPayCLickData data) {
        trackPaymentClick(data);
    }

    /**
     * Sends payment_succeeded from the model.
     */
    public void trackPayFinish(SenPayCLickData data) {
        trackPaymentSucceeded(data);
    }

    /**
     * Sends pay_result_fail_popup_exposure.
     */
    public void trackPayFailPopupExposure() {
        trackPayResultFailPopupExposure();
    }

    /**
     * Sends payment_view_vip_page with source only.
     */
    public void trackPaymentViewVipPageSource(String source) {
        trackViewVipPage(source);
    }

    /**
     * Sends poll_breathing_important.
     */
    public void trackPollBreathingImportant(String refer_page) {
        trackPollBreathingShow(refer_page);
    }

    /**
     * The remaining poll aliases each forward to the method whose name they shorten, with the same
     * arguments.
     */
    public void trackPollBreathingPattern(String option, String refer_page) {
        trackPollBreathingPatternClick(option, refer_page);
    }

    public void trackPollDesiredExerciseIntensity(String option, String refer_page) {
        trackPollDesiredExerciseIntensityClick(option, refer_page);
    }

    public void trackPollExerciseFrequency(String option, String refer_page) {
        trackPollExerciseFrequencyClick(option, refer_page);
    }

    public void trackPollExpectSuccess(String refer_page) {
        trackPollExpectSuccessShow(refer_page);
    }

    public void trackPollGoodStart(String refer_page) {
        trackPollGoodStartShow(refer_page);
    }

    public void trackPollHowUseDevice(String refer_page) {
        trackPollHowUseDeviceShow(refer_page);
    }

    public void trackPollPurchasingEquipment(String option, String refer_page) {
        trackPollPurchasingEquipmentClick(option, refer_page);
    }

    /** Off after setEnabled(false): no event is sent from then on. */
    private boolean enabled = true;

    /**
     * Changes only this instance's flag; events routed through getInstance() check the shared
     * instance's flag instead. Passing true sends events again.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Sends poll_question1_click.
     */
    public void trackBgQuestion1Answer(String option, String refer_page) {
        trackPollQuestion1Click(option, refer_page);
    }

    /**
     * Sends poll_question2_click.
     */
    public void trackBgQuestion2Answer(String option, String refer_page) {
        trackPollQuestion2Click(option, refer_page);
    }

    /**
     * Forwards with a null exit_method, so the close event has no exit_method key.
     */
    public void trackCloseClick(String refer_page, long option, String source) {
        trackPollVipRetainPageClose(refer_page, option, source);
    }

    /**
     * Forwards with a null exit_method to the retention page show event.
     */
    public void trackPageShow(long option, String refer_page, String source, String pay_method) {
        trackPollVipRetainPageShow(option, refer_page, source, pay_method);
    }

    /**
     * Sends click_more_payment_options, the same event as the three-argument trackPayClick.
     */
    public void trackOtherPayClick(String pay_method, String source, boolean agreement_status) {
        trackMorePaymentOptionsClick(pay_method, source, agreement_status);
    }

    public void trackPayClick(String pay_method, String source, boolean agreement_status) {
        trackMorePaymentOptionsClick(pay_method, source, agreement_status);
    }

    /**
     * Forwards to the overload that passes a null exit_method.
     */
    public void trackPayClick(String refer_page, String order_type, String payment_price, long option, String product_id, String source, String pay_method, boolean agreement_status) {
        trackPollRetainPagePayButtonClick(refer_page, order_type, payment_price, option, product_id, source, pay_method, agreement_status);
    }

    /**
     * Keeps exit_method, which is sent only when non-null.
     */
    public void trackPollRetainPayClick(String refer_page, String order_type, String payment_price, long option, String exit_method, String product_id, String source, String pay_method, boolean agreement_status) {
        trackPollRetainPagePayButtonClick(refer_page, order_type, payment_price, option, exit_method, product_id, source, pay_method, agreement_status);
    }

    /**
     * Sends poll_vip_page_pay_button_click.
     */
    public void trackPollVipPagePayClick(String refer_page, long option, String order_type, String payment_price, String product_id, String source, String pay_method, boolean agreement_status) {
        trackPollVipPagePayButtonClick(refer_page, option, order_type, payment_price, product_id, source, pay_method, agreement_status);
    }

    /**
     * Sends poll_vip_retain_change_page_close_click.
     */
    public void trackPollVipRetainChangeCloseClick(String refer_page, long option, String source) {
        trackPollVipRetainChangePageClose(refer_page, option, source);
    }

    /**
     * Sends poll_vip_retain_change_page_show.
     */
    public void trackPollVipRetainChangeShow(String refer_page, long option, String source, String pay_method) {
        trackPollVipRetainChangePageShow(refer_page, option, source, pay_method);
    }

    /**
     * Sends poll_vip_retain_change_page_show_click.
     */
    public void trackPollVipRetainChangeShowClick(String refer_page, long option, String product_id, String source, String pay_method, boolean agreement_status) {
        trackPollVipRetainChangePageShowClick(refer_page, option, product_id, source, pay_method, agreement_status);
    }

    /**
     * Sends poll_vip_retain_page_close_click with exit_method.
     */
    public void trackPollVipRetainPageCloseClick(String refer_page, long option, String exit_method, String source) {
        trackPollVipRetainPageClose(refer_page, option, exit_method, source);
    }

    /**
     * Sends generateplan_succeeded_page_show.
     */
    public void trackGeneratePlanPageShow(long option, String refer_page) {
        trackGeneratePlanSucceededPageShow(option, refer_page);
    }

    /**
     * Sends experience_completed_page, where exit_method is put even when null.
     */
    public void trackExperienceCompleted(String course_id, String plan_id, String refer_page, String exit_method, String source) {
        trackExperienceCompletedPage(course_id, plan_id, refer_page, exit_method, source);
    }

    /**
     * Sends marketing_videos_click_close.
     */
    public void trackMarketingVideosCloseClick(String plan_id, int playtime, String refer_page) {
        trackMarketingVideosClose(plan_id, playtime, refer_page);
    }

    /**
     * Sends experience_ended_payment_click.
     */
    public void trackVipCourseProductClick(String course_id, String plan_id, String product_id, String product_name, String refer_page, String source) {
        trackExperienceEndedPaymentClick(course_id, plan_id, product_id, product_name, refer_page, source);
    }

    /**
     * Sends experience_ended_payment_page.
     */
    public void trackVipCourseProductExposure(String course_id, String plan_id, String refer_page, String source) {
        trackExperienceEndedPaymentPage(course_id, plan_id, refer_page, source);
    }

    /**
     * Sends payment_view_vip_page_pay_click through the six-argument form, which puts every value.
     */
    public void trackVipPayClickWithPrice(String source, String product_id, String order_price, String order_type, String pay_method, boolean agreement_status) {
        trackVipPagePayClick(source, product_id, order_price, order_type, pay_method, agreement_status);
    }

    /**
     * Sends overview_inproduct_customizedplan.
     */
    public void trackZalraTorShow(String plan_id, String refer_page, String source) {
        trackCustomizedPlanOverview(plan_id, refer_page, source);
    }

    /**
     * Sends overview_inproduct_customizedplan_close.
     */
    public void trackZalraTorClose(String plan_id, String refer_page) {
        trackCustomizedPlanOverviewClose(plan_id, refer_page);
    }

    /**
     * Sends overview_inproduct_customizedplan_pay_button_click.
     */
    public void trackZalraTorPayClick(String refer_page, String plan_id, String product_id, String product_name, String source, String pay_method, boolean agreement_status) {
        trackCustomizedPlanPayButtonClick(refer_page, plan_id, product_id, product_name, source, pay_method, agreement_status);
    }

    /**
     * Sends payment_click from plain arguments.
     */
    public void trackOrderSubmit(String refer_page, String pay_method, String order_type, boolean is_auto_subscription, String order_price, String extra, String product_id, String source) {
        trackPaymentClick(refer_page, pay_method, order_type, is_auto_subscription, order_price, extra, product_id, source);
    }

    /**
     * Sends payment_method_cancel.
     */
    public void trackPayCancel(String refer_page, String pay_method, String extra, boolean interface_result, String product_id, String order_price, String order_type, String source) {
        trackPaymentMethodCancel(refer_page, pay_method, extra, interface_result, product_id, order_price, order_type, source);
    }

    /**
     * Sends payment_method_selection_page.
     */
    public void trackPayPageShow(String refer_page, String pay_method, String extra, boolean interface_result, String product_id, String order_price, String order_type, String source) {
        trackPaymentMethodSelectionPage(refer_page, pay_method, extra, interface_result, product_id, order_price, order_type, source);
    }

    /**
     * Sends thirdpay_callback_result.
     */
    public void trackPayResult(String source, String payment_result, float payment_price, String product_id, String pay_method, String order_id, String order_type, String payment_code) {
        trackThirdPayCallbackResult(source, payment_result, payment_price, product_id, pay_method, order_id, order_type, payment_code);
    }

    public void trackPaySuccess(String refer_page, String pay_method, String order_id, String order_type, boolean is_auto_subscription, String pay_time, String order_price, String extra, String product_id,
            float payment_price, String source, boolean isBuyEntry) {
        // Sends payment_succeeded from plain arguments, with payment_entry from isBuyEntry.
        trackPaymentSucceeded(refer_page, pay_method, order_id, order_type, is_auto_subscription, pay_time, order_price, extra, product_id, payment_price, source, isBuyEntry);
    }

    /**
     * Sends bluetooth_unauthorized_pop_show with source.
     */
    public void trackBluetoothPopShowPlaceholder(String source) {
        trackBluetoothUnauthorizedPopShow(source);
    }

    /** A button on a page was pressed. */
    public void trackButtonClick(String page_title, String button_name) {
        // Sends the page title and button name as button_click.
        HashMap<String, Object> JSONStringMap = new HashMap<>();
        JSONStringMap.put("page_title", page_title);
        JSONStringMap.put("button_name", button_name);
        trackMap("button_click", JSONStringMap);
    }

    /**
     * Sends free_running_finished through the target-aware method; target must be non-null.
     */
    public void trackSceneFinish(boolean isAbove20m, int activityMinutes, int activityDistance, int activityCalorie, String activityStartTime, CustomTargetRuleDialog.Target target) {
        trackFreeRunningFinishedWithTarget(isAbove20m, activityMinutes, activityDistance, activityCalorie, activityStartTime, target);
    }

}
