/*
 * Wraps the Sensors Analytics SDK for the app's event tracking. init starts the SDK, registers the
 * super properties, enables auto-tracking and reports an install event. Every other method reaches
 * the SDK through sharedInstance, so init is called first. Each public track, click or view method
 * builds a JSONObject of event properties and passes it to the private track, which forwards it to
 * the SDK. Shared property sets (course, activity, medal, coupon, sport, camp) are written into
 * the caller's JSONObject by load helpers, and caller extras are copied in afterwards, so an extra
 * key replaces a helper key of the same name. registerSuperProperties can be called again whenever
 * user or device data changes, and it replaces the whole super-property set each time.
 */
package com.branenex.client.util;

import android.content.Context;

import com.brinetor.model.TreadmillDataInfo;
import app.api.ApiManager;
import com.branenex.client.models.pojo.ActivityBean;
import com.branenex.client.models.pojo.Course;
import com.branenex.client.models.pojo.Device;
import com.branenex.client.models.pojo.Medal;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.models.pojo.SenPayCLickData;
import com.branenex.client.models.pojo.TrainIndexData;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.frame.util.log.Logger;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single instance is shared through getInstance, and all event calls end in the SDK's shared
 * instance, so the class itself holds almost no state.
 */
public class SensorsDataUtil {

    /**
     * Created on the first getInstance call and reused for the life of the process.
     */
    private static SensorsDataUtil sInstance;
    /**
     * Sent as the platform super property and as both utm values of the install event.
     */
    private static final String PLATFORM = "Android";
    private Context mContext;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SensorsDataUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SensorsDataUtil();
        }
        return sInstance;
    }

    /**
     * The order matters: the SDK is started first, then super properties are registered, and only
     * then are auto-tracking and the install event set up, so those events already carry the super
     * properties.
     */
    public void init(Context context) {
        mContext = context;
        // 初始化 SDK
        String SA_SERVER_URL = "http://analytics.example:8006/sa?project=production&token=YOUR_SA_TOKEN";
        // Builds the SDK's shared instance with crash collection on; every later sharedInstance
        // call in this class depends on it.
        SensorsDataAPI.startWithConfigOptions(
                context,                               // 传入 Context
                new SAConfigOptions(SA_SERVER_URL)          // 数据接收的 URL
                        .enableTrackAppCrash());   // 崩溃采集 (Debug 模式默认关闭)
        Logger.i("init() on debug ? false");
        // At first launch ApiManager may have no user yet, so the set can hold only platform,
        // is_login and whatever connected device is known; it is rebuilt by later calls.
        registerSuperProperties();

        // 开启崩溃采集(见上面的配置)和全埋点自动埋点

        try {
            // Turns on automatic app start, app end, screen view and click events, so screens and
            // clicks need no manual track calls.
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);

            // Both utm keys get the same PLATFORM value, because the install event is attributed
            // by platform only.
            JSONObject properties = new JSONObject();
            properties.put("$utm_source", PLATFORM);
            properties.put("$utm_campaign", PLATFORM);

            // The catch takes any exception, JSONException or an SDK failure, and only logs it;
            // init still returns normally with the SDK started and super properties registered.
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            Logger.e("init() exception " + e.getMessage());
        }

    }

    /**
     * Returns the SDK's current anonymous id, which identifies the device before any login id
     * exists.
     */
    public String getAnonymousId() {
        return SensorsDataAPI.sharedInstance().getAnonymousId();
    }

    /**
     * Sends an empty property object; the event still carries the registered super properties,
     * which the SDK merges into every tracked event.
     */
    public void trackAppLogin() {
        JSONObject properties = new JSONObject();
        track("app_login", properties);

    }

    /**
     * Like trackAppLogin, the event carries only the super properties.
     */
    public void trackAppRegister() {
        JSONObject properties = new JSONObject();
        track("register", properties);
    }

    /**
     * 点击“课程详情”
     */
    public void trackViewCourseDetail(Course course, String refer) {
        // refer_page is copied in after the course properties by trackCourseEvent, so it appears
        // next to the full course set.
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("refer_page", refer);
        trackCourseEvent("course_view_detail", course, extra);
    }

    /**
     * 点击课程预约
     */
    public void trackCourseSubscribed(Course course, String referPage) {
        // Same shape as trackViewCourseDetail; only the event name differs.
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("refer_page", referPage);
        trackCourseEvent("course_click_subscribed", course, extra);
    }

    /**
     * 勋章点击（详情）
     */
    public void trackMedalDetail(Medal medal, String refer) {
        // Medal id and title come from loadMedalProperties; refer_page is added after them.
        JSONObject properties = new JSONObject();
        try {
            loadMedalProperties(properties, medal);
            properties.put("refer_page", refer);

            track("medal_view_detail", properties);
        } catch (JSONException e) {
            Logger.e("trackMedalDetail" + e.getMessage());
        }
    }

    /**
     * The id is turned into a string so it is sent as text, not as a number; org.json removes a
     * key when it is put with a null value, so a null title leaves medal_title out.
     */
    private void loadMedalProperties(JSONObject properties, Medal medal) throws JSONException {
        properties.put("medal_id", String.valueOf(medal.getId()));
        properties.put("medal_title", medal.getTitle());

    }

    /**
     * 活动分享 (点击分享)
     */
    public void trackShareActivity(boolean scan, ActivityBean activityBean) {

        // The activity fields come first, and then the type, scan flag and event name are added
        // for a share click.
        JSONObject properties = new JSONObject();
        try {
            loadActivityProperties(properties, activityBean);

            String type;
            // Only live and playback get their own labels; every other type value, track included,
            // is sent with the free-run label.
            if (activityBean.getType().equals("live")) {
                type = "直播";
            } else if (activityBean.getType().equals("playback")) {
                type = "录播";
            } else {
                type = "自由跑";
            }
            properties.put("type", type);
            properties.put("trigger_by_scan", scan);//扫码触发

            track("share_click", properties);
        } catch (JSONException e) {
            Logger.e("trackMedalDetail" + e.getMessage());
        }
    }

    /**
     * 勋章分享 (点击分享)
     */
    public void trackShareMedal(boolean scan, Medal medal) {

        // Uses the same share_click event as activity sharing; the fixed medal type label tells
        // the two apart.
        JSONObject properties = new JSONObject();
        try {
            loadMedalProperties(properties, medal);
            properties.put("type", "勋章");
            properties.put("trigger_by_scan", scan);//扫码触发

            track("share_click", properties);
        } catch (JSONException e) {
            Logger.e("trackMedalDetail" + e.getMessage());
        }
    }

    /**
     * 勋章分享 (分享成功)
     */
    public void trackShareMedalSuccessed(boolean scan, Medal medal, String sharedTo) {

        // Differs from trackShareMedal by the share_to target and the share_succeeded event name.
        JSONObject properties = new JSONObject();
        try {
            loadMedalProperties(properties, medal);
            properties.put("type", "勋章");
            properties.put("trigger_by_scan", scan);//扫码触发
            properties.put("share_to", sharedTo);

            track("share_succeeded", properties);
        } catch (JSONException e) {
            Logger.e("trackShareMedalSuccessed" + e.getMessage());
        }
    }

    /**
     * 点击“重设目标”
     */
    public void trackTargetSet(int newTarget, String referPage) {
        // Only the new target and the page are sent at click time; the old and actual values come
        // with trackTargetSetSuccess.
        JSONObject properties = new JSONObject();
        try {
            properties.put("target", newTarget);
            properties.put("refer_page", referPage);

            track("target_set_click", properties);
        } catch (JSONException e) {
            Logger.e("trackTargetSet" + e.getMessage());
        }
    }

    /**
     * 目标设置成功
     */
    public void trackTargetSetSuccess(int newTarget, int oldTarget, int actual, String referPage) {
        // Sends the new target, the previous one and the actual value together, so the change can
        // be compared within one event.
        JSONObject properties = new JSONObject();
        try {
            properties.put("target", newTarget);
            properties.put("actual", actual);
            properties.put("last_target", oldTarget);
            properties.put("refer_page", referPage);

            track("target_set_succeeded", properties);
        } catch (JSONException e) {
            Logger.e("trackTargetSet" + e.getMessage());
        }
    }

    /**
     * 查看会员支付页
     */
    public void trackPayPageView(String pageName, boolean isLogin, boolean isVip) {
        // Login and VIP state are passed in by the caller rather than read from the super
        // properties, so they show the state at the moment the page opened.
        JSONObject properties = new JSONObject();
        try {
            properties.put("refer_page", pageName);
            properties.put("is_login", isLogin);
            properties.put("is_vip", isVip);

            track("payment_view_vip_page", properties);


        } catch (JSONException e) {
            Logger.e("payment_view_vip_page" + e.getMessage());
        }
    }

    /**
     * A null coupon adds nothing, so a payment without a coupon carries no coupon keys.
     */
    private void loadCouponProperties(JSONObject properties, SenPayCLickData.CouponMai couponMai) throws JSONException {
        if (couponMai == null) {
            return;
        }
        properties.put("coupon_title_inside", couponMai.getCoupon_title_inside());
        properties.put("coupon_title_outside", couponMai.getCoupon_title_outside());
        properties.put("coupon_category", couponMai.getCoupon_category());
        // Negative values are clamped: a discount of -1 is sent as 0, while 15 stays 15;
        // coupon_max_reduce below follows the same rule.
        properties.put("coupon_discount", couponMai.getCoupon_discount() < 0 ? 0 : couponMai.getCoupon_discount());
        properties.put("coupon_price", couponMai.getCoupon_price());
        properties.put("coupon_limits", couponMai.getCoupon_limits());
        properties.put("coupon_max_reduce", couponMai.getCoupon_max_reduce() < 0 ? 0 : couponMai.getCoupon_max_reduce());
        properties.put("coupon_start_date", couponMai.getCoupon_start_date());
        properties.put("coupon_end_date", couponMai.getCoupon_end_date());
        properties.put("is_cost_control", couponMai.isIs_cost_control());
        // Concatenating with an empty string sends the sheet limit as text, for example 3 becomes
        // "3".
        properties.put("coupon_limit_sheets", couponMai.getCoupon_limit_sheets() + "");
    }

    /**
     * 点击立即支付
     */
    public void trackPayCLick(SenPayCLickData payData) {
        // Coupon fields are written first, then the order fields; no order key shares a name with
        // a coupon key, so nothing is overwritten.
        JSONObject properties = new JSONObject();

        try {
            if (payData.getCoupon() != null) {
                loadCouponProperties(properties, payData.getCoupon());
            }

            properties.put("pay_method", payData.getPay_method());
            properties.put("order_type", payData.getOrder_type());
            properties.put("order_id", payData.getOrder_id());
            properties.put("refer_page", payData.getRefer_page());
            properties.put("original_price", payData.getOriginal_price());
            properties.put("order_time", payData.getOrder_time());
            properties.put("is_use_coupon", payData.isIs_use_coupon());

            properties.put("payment_price", payData.getPayment_price());
            // Always sent as false; no caller value is read for auto-subscription.
            properties.put("is_auto_subscription", false);

            properties.put("coupon_id", payData.getCoupon_id());

            track("payment_click", properties);
        } catch (JSONException e) {
            Logger.e("payment_click" + e.getMessage());
        }


    }

    /**
     * Sends the payment_succeeded event; compared with trackPayCLick it adds is_user_first and
     * sends pay_time in place of order_time.
     */
    public void trackPayFinish(SenPayCLickData payData) {
        JSONObject properties = new JSONObject();

        try {
            if (payData.getCoupon() != null) {
                loadCouponProperties(properties, payData.getCoupon());
            }
            properties.put("pay_method", payData.getPay_method());
            properties.put("order_type", payData.getOrder_type());
            properties.put("order_id", payData.getOrder_id());
            properties.put("refer_page", payData.getRefer_page());
            properties.put("original_price", payData.getOriginal_price());
            properties.put("is_user_first", payData.isIs_user_first());
            properties.put("is_use_coupon", payData.isIs_use_coupon());
            properties.put("is_user_first", payData.isIs_user_first());
            properties.put("payment_price", payData.getPayment_price());

            properties.put("pay_time", payData.getPay_time());
            properties.put("is_auto_subscription", false);

            properties.put("coupon_id", payData.getCoupon_id());

            track("payment_succeeded", properties);
        } catch (JSONException e) {
            Logger.e("payment_succeeded" + e.getMessage());
        }

    }


    /**
     * 活动分享 (分享成功)
     */
    public void trackShareActivitySuccessed(boolean scan, ActivityBean activityBean, String sharedTo) {

        // A null activity sends no event at all, while trackShareActivity has no such check.
        if (activityBean == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            loadActivityProperties(properties, activityBean);
            // Runs after loadActivityProperties and writes the same course_id, course_title,
            // course_minutes and coach_name keys again. Its coach_name therefore replaces the
            // free-run label written for track activities, and it adds course_start_time.
            loadCourseProperties(properties, activityBean);
            String type;
            if (activityBean.getType().equals("live")) {
                type = "直播";
            } else if (activityBean.getType().equals("playback")) {
                type = "录播";
            } else {
                type = "自由跑";
            }
            properties.put("type", type);
            properties.put("trigger_by_scan", scan);//扫码触发
            properties.put("share_to", sharedTo);
            track("share_succeeded", properties);
        } catch (JSONException e) {
            Logger.e("trackShareActivitySuccessed" + e.getMessage());
        }
    }

    /**
     * The ActivityBean form of the course set: the id is turned into a string by concatenation,
     * and the start time is passed through DateUtils.toDateTimeYYYYMMddhhmmss.
     */
    private void loadCourseProperties(JSONObject properties, ActivityBean activityBean) throws JSONException {

        if (activityBean == null) {
            return;
        }

        properties.put("course_id", "" + activityBean.getCourseId());
        properties.put("course_title", activityBean.getCourseTitle());
        properties.put("course_minutes", activityBean.getCourseMinute());
        properties.put("coach_name", activityBean.getCoacheName());
        properties.put("course_start_time", DateUtils.toDateTimeYYYYMMddhhmmss(activityBean.getStartTime()));

    }

    /**
     * Writes course identity plus the activity results (calorie, distance, time, steps, climb,
     * pace, stride, speed) from one ActivityBean.
     */
    private void loadActivityProperties(JSONObject properties, ActivityBean activityBean) throws JSONException {
        if (activityBean == null) {
            return;
        }
        properties.put("course_id", String.valueOf(activityBean.getCourseId()));
        properties.put("course_title", activityBean.getCourseTitle());
        properties.put("course_minutes", activityBean.getCourseMinute());
        // For track activities the coach name is replaced by the free-run label, because those
        // activities have no coach.
        if (activityBean.getType().equals("track")) {
            properties.put("coach_name", "自由跑");
        } else {
            properties.put("coach_name", activityBean.getCoacheName());
        }
        properties.put("activity_calorie", activityBean.getCalorie());
        properties.put("activity_distance", activityBean.getDistance());
        properties.put("activity_start_time", DateUtils.toDateTimeYYYYMMddhhmmss(activityBean.getStartTime()));
        // 不足一分钟按一分钟计
        int minutes = activityBean.getSeconds() / 60;
        // Integer division drops the remainder: 59 seconds gives 0, which is sent as 1, and 150
        // seconds gives 2.
        properties.put("activity_minutes", (minutes == 0) ? 1 : minutes);
        properties.put("activity_steps", activityBean.getSteps());
        properties.put("activity_climb", activityBean.getClimb());
        // The average speed is scaled by 10 and truncated before Helper.speedToPaceFloat, so 8.56
        // is passed as 85 and the second decimal is lost.
        properties.put("activity_avg_pace", Helper.speedToPaceFloat((int) (activityBean.getAvgSpeed() * 10.0)));
        properties.put("activity_avg_step", activityBean.getAvgStep());
        properties.put("activity_avg_speed", activityBean.getAvgSpeed());
    }

    //课程相关埋点
    public void trackCourseEvent(String eventName, Course course, HashMap<String, Object> extraData) {

        // Course properties go in first and the extras second, so an extra key such as course_id
        // overrides the course value. A null course sends only the extras.
        try {
            JSONObject properties = new JSONObject();

            // Static overload resolution picks the Course version here, because the argument is
            // declared as Course.
            loadCourseProperties(properties, course);
            if (extraData != null) {
                for (Map.Entry<String, Object> entry : extraData.entrySet()) {
                    properties.put(entry.getKey(), entry.getValue());
                }
            }

            track(eventName, properties);

        } catch (JSONException e) {
            Logger.e("trackCourseEvent() Exception " + e.getMessage());
        }
    }

    /**
     * 应用于数字以外个人评价等 埋点
     */
    public void trackCourseStringEvent(String eventName, Course course, HashMap<String, String> extraData) {

        // Identical to trackCourseEvent except that extras are typed String, for text values such
        // as ratings and written feedback.
        try {
            JSONObject properties = new JSONObject();

            loadCourseProperties(properties, course);
            if (extraData != null) {
                for (Map.Entry<String, String> entry : extraData.entrySet()) {
                    properties.put(entry.getKey(), entry.getValue());
                }
            }

            track(eventName, properties);

        } catch (JSONException e) {
            Logger.e("trackCourseEvent() Exception " + e.getMessage());
        }
    }

    /**
     * Each nested field (category, level, coach, music type) is written only when both the object
     * and its field are non-null, so missing data leaves the key out instead of sending null.
     */
    private void loadCourseProperties(JSONObject properties, Course course) throws JSONException {
        if (course == null) {
            return;
        }

        properties.put("course_id", String.valueOf(course.getId()));
        properties.put("course_title", course.getTitle());
        properties.put("course_minutes", course.getMinute());

        if (course.getCategory() != null && course.getCategory().getTitle() != null) {
            properties.put("course_type", course.getCategory().getTitle());
        }
        if (course.getLevel() != null && course.getLevel().getDescription() != null) {
            properties.put("course_level", course.getLevel().getDescription());
        }
        if (course.getCoach() != null && course.getCoach().getNickName() != null) {
            properties.put("coach_name", course.getCoach().getNickName());
        }
        // The start time is formatted by DateUtils.toDateTimeYYYYMMddhhmmss before sending.
        properties.put("course_start_time", DateUtils.toDateTimeYYYYMMddhhmmss(course.getStartTime()));

        if (course.getMusicType() != null && course.getMusicType().getTitle() != null) {
            properties.put("course_music_type", course.getMusicType().getTitle());
        }

        // Calorie, distance and top speed are turned into strings by concatenation, so they reach
        // the SDK as text.
        properties.put("course_calorie", "" + course.getCalorie());
        properties.put("course_distance", "" + course.getDistance());
        properties.put("course_highest_speed", "" + course.getMaxSpeed());

        properties.put("course_category", course.getCourseTypeDesc());

        //多个运动部位 全部添加
        if (course.getExerciseParts() != null) {
            // Joins the part descriptions with commas but adds none after the last one: parts A, B
            // and C give "A,B,C", and an empty list gives an empty string.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < course.getExerciseParts().size(); i++) {
                builder.append(course.getExerciseParts().get(i).getDescription());
                if (i != course.getExerciseParts().size() - 1) {
                    builder.append(",");
                }
            }
            properties.put("course_exercise_part", builder.toString());
        }

        properties.put("course_sku", course.getSkuName());

        String type;
        // Gives the same three-way label as the share methods: live, playback, or the free-run
        // label for any other value.
        if (course.getType().equals("live")) {
            type = "直播";
        } else if (course.getType().equals("playback")) {
            type = "录播";
        } else {
            type = "自由跑";
        }
        properties.put("course_state", type);

    }

    //课程相关埋点用于课程记录，课程中英文名称和详情中不一样
    private void loadCourseProperties(JSONObject properties, RecordDetail.RecordItem course) throws JSONException {
        // Same keys as the Course version, read through the record's snake_case getters. Nested
        // objects are checked only for null themselves, and a null title, description or nick_name
        // removes that key through org.json's put.
        if (course == null) {
            return;
        }

        properties.put("course_id", String.valueOf(course.getId()));
        properties.put("course_title", course.getTitle());
        properties.put("course_minutes", course.getMinute());

        if (course.getCategory() != null) {
            properties.put("course_type", course.getCategory().getTitle());
        }
        if (course.getLevel() != null) {
            properties.put("course_level", course.getLevel().getDescription());
        }
        if (course.getCoach() != null) {
            properties.put("coach_name", course.getCoach().getNick_name());
        }
        properties.put("course_start_time", DateUtils.toDateTimeYYYYMMddhhmmss(course.getStart_time()));

        if (course.getMusic_type() != null) {
            properties.put("course_music_type", course.getMusic_type().getTitle());
        }

        properties.put("course_calorie", "" + course.getCalorie());
        properties.put("course_distance", "" + course.getDistance());
        properties.put("course_highest_speed", "" + course.getMax_speed());

        properties.put("course_category", course.getCourse_type_desc());

        //多个运动部位 全部添加
        if (course.getExercise_parts() != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < course.getExercise_parts().size(); i++) {
                builder.append(course.getExercise_parts().get(i).getDescription());
                if (i != course.getExercise_parts().size() - 1) {
                    builder.append(",");
                }
            }
            properties.put("course_exercise_part", builder.toString());
        }

        properties.put("course_sku", course.getSku_name());

        String type;
        if (course.getType().equals("live")) {
            type = "直播";
        } else if (course.getType().equals("playback")) {
            type = "录播";
        } else {
            type = "自由跑";
        }
        properties.put("course_state", type);

    }

    /**
     * Same pattern as trackCourseEvent but for a RecordItem: record course properties first,
     * extras second, so extras win on duplicate keys.
     */
    public void trackLivingCourse(String eventName, RecordDetail.RecordItem course, HashMap<String, Object> extraData) {
        try {
            JSONObject properties = new JSONObject();

            loadCourseProperties(properties, course);
            if (extraData != null) {
                for (Map.Entry<String, Object> entry : extraData.entrySet()) {
                    properties.put(entry.getKey(), entry.getValue());
                }
            }
            track(eventName, properties);

        } catch (JSONException e) {
            Logger.e("trackCourseEvent() Exception " + e.getMessage());
        }
    }

    /**
     * 课程完成页上报
     */
    public void trackViewResultEvent(RecordDetail.RecordItem course, TreadmillDataInfo sport, HashMap<String, Object> extraData) {
        // Properties are added in three layers: record course fields, then treadmill sport fields,
        // then extras. The last layer to write a key wins, so extras can override either of the
        // others.
        JSONObject properties = new JSONObject();
        try {
            loadCourseProperties(properties, course);
            loadSportProperties(properties, sport);

            if (extraData != null) {
                for (Map.Entry<String, Object> entry : extraData.entrySet()) {
                    properties.put(entry.getKey(), entry.getValue());
                }
            }

            track("course_finished", properties);

        } catch (JSONException e) {
            Logger.e("trackCourseStateEvent" + e.getMessage());
        }
    }

    /**
     * A null sport adds nothing, so course_finished then carries only course data and extras.
     */
    private void loadSportProperties(JSONObject properties, TreadmillDataInfo sport) throws JSONException {
        if (sport == null) {
            return;
        }

        properties.put("activity_distance", sport.distance);
        properties.put("activity_calorie", sport.energy);
        // The start timestamp is passed through DateUtils.getStartTime before sending.
        properties.put("activity_start_time", DateUtils.getStartTime(sport.startTimeStamp));

        // activity_minutes here is the raw sport duration; unlike loadActivityProperties, there is
        // no conversion from seconds and no one-minute floor.
        properties.put("activity_minutes", sport.duration);
        properties.put("activity_steps", 0);//缺少
        properties.put("activity_avg_pace", 0);//缺少
        // activity_max_pace and activity_max_speed below both take the same maxSpeed value.
        properties.put("activity_max_pace", sport.maxSpeed);
        properties.put("activity_avg_step", 0);//缺少
        properties.put("activity_avg_speed", 0);//缺少
        properties.put("activity_max_speed", sport.maxSpeed);
        // The heart-rate field is sent under the max heart-rate key.
        properties.put("activity_max_hr", sport.heartRate);
    }

    /**
     * The only path from this class to SensorsDataAPI.track apart from the install event; the SDK
     * merges the super properties into each event.
     */
    private void track(String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    /**
     * Builds a complete super-property set from the current user and device, then replaces the old
     * set with it.
     */
    public void registerSuperProperties() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("platform", PLATFORM);

            // With a null user only platform, any connected-device keys and is_login are sent; no
            // user id, VIP or payment keys appear.
            UserProfile user = ApiManager.getInstance().getUser();
            boolean is_vip_user = false;
            // The VIP label starts with a default, is then overwritten by getMemberType, and
            // finally by a fixed label when getVip_type is free, trial, vip or svip.
            String vip_type = "无";

            if (user != null) {

                //用户ID
                properties.put("spax_user_id", String.valueOf(user.getId()));
                //添加是否是vip
                if (user.getStatistics() != null) {
                    is_vip_user = user.getStatistics().isIsMember();
                    vip_type = user.getStatistics().getMemberType();
                }
                // When statistics are absent, is_vip keeps its initial false.
                properties.put("is_vip", is_vip_user);
                //会员类型、是否有跑步机、是否付费
                if (user.getStatistics() != null) {
                    // Any other getVip_type value keeps the getMemberType result. For example,
                    // memberType X with vip_type trial sends the trial label, and X with an
                    // unknown vip_type sends X.
                    if ("free".equals(user.getStatistics().getVip_type())) {
                        vip_type = "非会员";
                    } else if ("trial".equals(user.getStatistics().getVip_type())) {
                        vip_type = "体验会员";
                    } else if ("vip".equals(user.getStatistics().getVip_type())) {
                        vip_type = "付费会员";
                    } else if ("svip".equals(user.getStatistics().getVip_type())) {
                        vip_type = "年费会员";
                    }
                    properties.put("has_treadmill", user.getStatistics().getHas_treadmill());
                    properties.put("is_paid", user.getStatistics().isIs_paid());
                } else {
                    // Without statistics both flags are sent as false, so these keys are present
                    // for every logged-in user.
                    properties.put("has_treadmill", false);
                    properties.put("is_paid", false);
                }
                properties.put("new_vip_type", vip_type);
            }

            //设备属性
            if (user != null && user.getDevice() != null) {
                properties.put("device_type", user.getDevice().getType());//设备类型
                if (user.getDevice().getExtra() != null) {
                    if (user.getDevice().getExtra().equals("slope")) {
                    }
                }
                // The serial number is sent only when Empty.check reports it as not empty, so a
                // blank serial leaves the key out.
                if (!Empty.check(user.getDevice().getSerialNumber())) {
                    properties.put("device_serial_number", user.getDevice().getSerialNumber());//设备序列号
                }
                properties.put("device_manufacturer", user.getDevice().getManufacturer());//设备厂商（品牌）
            } else {
                Device connected = ApiManager.getInstance().getDevice();
                if (connected != null) {
                    properties.put("device_type", connected.getType());//设备类型
                    if (connected.getExtra() != null) {
                        if (connected.getExtra().equals("slope")) {
                        }
                    }
                    if (!Empty.check(connected.getSerialNumber())) {
                        properties.put("device_serial_number", connected.getSerialNumber());
                    }
                    properties.put("device_manufacturer", connected.getManufacturer());//设备厂商（品牌）
                }
            }

            // Always sent as true, including when no user is available.
            properties.put("is_login", true);//是否已登录

            // Clearing first makes sure keys from an earlier call, such as a previous user's id or
            // device serial, do not remain when this set lacks them.
            SensorsDataAPI.sharedInstance().clearSuperProperties();
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);

        } catch (JSONException e) {
            Logger.e("registerSuperProperties() Exception " + e.getMessage());
        }
    }

    //训练 进行中 营地 打点部分
    private void loadTrainUnderwayCampProperties(JSONObject properties, TrainIndexData.UnderwayBean underwayBean) {

        // A null bean adds nothing. Any exception inside the try stops the filling and is caught
        // here, so the event still goes out with whatever keys were written before it.
        if (underwayBean == null) {
            return;
        }
        try {
            properties.put("camp_id", String.valueOf(underwayBean.getId()));//营地ID
            properties.put("camp_title", underwayBean.getTitle());//营地title
            properties.put("camp_sub_title", underwayBean.getDescription());//营地副标题
            properties.put("camp_start_time", underwayBean.getStart_time());//营地开始时间
            properties.put("camp_periods", underwayBean.getIssue_no());//营地期数
            properties.put("camp_days", underwayBean.getDuration_days());
            // Average minutes per training day, using integer division with zero days treated as
            // one: 95 minutes over 4 days gives 23, and 40 minutes over 0 days gives 40.
            properties.put("camp_avg_minutes", underwayBean.getTraining_minute_count() / (underwayBean.getTraining_days() == 0 ? 1 : underwayBean.getTraining_days()));//平均训练分钟
            properties.put("camp_total_courses", underwayBean.getCourse_count());//总课程数
            properties.put("camp_coach", underwayBean.getCoach().getNick_name());
            // The mission count is sent as a string, and the loop numbers missions from 1, so list
            // index 0 becomes camp_mission_title_1, camp_mission_award_1 and
            // camp_mission_target_1.
            properties.put("camp_total_missions", "" + underwayBean.getCompletion_schedule().size());
            for (int i = 1; i <= underwayBean.getCompletion_schedule().size(); i++) {
                properties.put("camp_mission_title_" + i, underwayBean.getCompletion_schedule().get(i - 1).getName());
                properties.put("camp_mission_award_" + i, underwayBean.getCompletion_schedule().get(i - 1).getReward());
                properties.put("camp_mission_target_" + i, String.valueOf(underwayBean.getCompletion_schedule().get(i - 1).getTarget_count()));
            }
        } catch (Exception e) {

        }

    }


    //训练 进行中 营地 打点
    public void trackUnderwayCamp(String eventName, TrainIndexData.UnderwayBean underwayBean, HashMap<String, String> extraData) {
        // track is called outside the try, so the event is sent even if copying an extra fails,
        // with whatever properties were added before the failure.
        JSONObject properties = new JSONObject();
        try {
            loadTrainUnderwayCampProperties(properties, underwayBean);
            if (extraData != null) {
                for (Map.Entry<String, String> entry : extraData.entrySet()) {
                    properties.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track(eventName, properties);
    }

    //普通打点 无用户信息过直接传Map
    public void trackWithPublicData(String eventName, HashMap<String, Object> extraData) {
        // Each put has its own try, so one failing entry is skipped and the others are still sent;
        // a null map sends an event with only super properties.
        JSONObject properties = new JSONObject();

        if (extraData != null) {
            for (Map.Entry<String, Object> entry : extraData.entrySet()) {
                try {
                    properties.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        track(eventName, properties);
    }

    /**
     * 新用户注册流程
     */
    public void trackRegistrationData(String process) {
        // The registration step is the only property; this and the methods below go through
        // trackWithPublicData without any course or user loading.
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("process", process);
        trackWithPublicData("registration_process", extra);
    }

    /**
     * 查看课程评论点击
     */
    public void viewCourseDiscuess(String course_id, String course_name, String course_category) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("course_id", course_id);
        extra.put("coach_name", course_name);
        extra.put("course_category", course_category);
        trackWithPublicData("view_course_discuess", extra);
    }

    /**
     * 进入直播间
     */
    public void entryLivingRoom(Course course, String source) {
        // A null course sends no event.
        if (course == null) return;
        HashMap<String, Object> extra = new HashMap<>();
        if ("live".equals(course.getType())) {
            // For live courses the join time comes from DateUtils.getCurrentSenecds on the start
            // time, divided by 1000 with integer division; every other type sends 0.
            long joinTime = DateUtils.getCurrentSenecds(course.getStartTime()) / 1000;
            extra.put("join_in_time", joinTime);
        } else {
            extra.put("join_in_time", 0);
        }
        extra.put("source", source);
        trackCourseEvent("join_in_course", course, extra);
    }

    /**
     * 课程评价点击
     */
    public void courseEvaluationBuryingPoint(Course course, HashMap<String, String> map) {
        // A null course sends no event; the text feedback goes in as String extras after the
        // course properties.
        if (course == null) return;
        trackCourseStringEvent("course_feedback", course, map);
    }

    /**
     * 操场跑横幅点击
     *
     * @param source 1：我的 2：首页
     */
    public void playGroundBannerPoint(int source) {
        HashMap<String, Object> extra = new HashMap<>();
        // Only 1 and 2 are mapped to a source label; any other value sends the event with no
        // source key.
        if (source == 1) {
            extra.put("source", "我的页面");
        } else if (source == 2) {
            extra.put("source", "首页");
        }
        trackWithPublicData("click_social_run", extra);
    }

    /**
     * 自由跑结束埋点
     */
    public void playGroundExitPoint(boolean target, int duration, int distance, int calorie, String startTime) {
        // The running mode is fixed to the playground mode, and the time and totals are sent as
        // the caller passes them.
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("running_mode", "操场跑");
        extra.put("is_above_20m", target);
        extra.put("activity_distance", distance);
        extra.put("activity_minutes", duration);
        extra.put("activity_calorie", calorie);
        extra.put("activity_start_time", startTime);
        trackWithPublicData("free_running_finished", extra);
    }

    /**
     * 自由跑 开始
     */
    public void playGroundStartPoint() {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("running_mode", "操场跑");
        trackWithPublicData("free_running_start", extra);
    }

    /**
     * 分享裂变
     */
    public void trackShareFission(String to) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("to", to);
        trackWithPublicData("share_fission", extra);
    }

    /**
     * 分享
     */
    public void trackShare(HashMap extra) {
        // The raw HashMap type is accepted unchecked, so any key and value types reach
        // trackWithPublicData as they are.
        trackWithPublicData("share", extra);
    }

    /**
     * 发送事件
     */
    public void sendEvent(String eventName, JSONObject jsonObject) {
        // The caller's JSONObject is sent as it is, without any helper properties being added.
        track(eventName, jsonObject);
    }

    /**
     * 查看个人资料
     */
    public void viewProfile(String source, String profileState) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("source", source);//信息来源
        map.put("profile_state", profileState);
        trackWithPublicData("view_profile", map);
    }

    /**
     * 点击头像
     */
    public void clickAvatar(String source) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("source", source);//动态处来源
        trackWithPublicData("click_portrait", map);
    }

    /**
     * 点击动态
     *
     * @param source      动态处来源
     * @param course_id   课程id
     * @param coach_name  教练名称
     * @param has_image   是否有照片
     * @param has_kcal    是否有成绩数据
     * @param has_address 是否有地址
     */
    public void clickTrends(String source, String course_id, String coach_name, boolean has_image, boolean has_kcal, boolean has_address) {
        // Each boolean says whether the post has a picture, result data or a location, and is sent
        // under the is_relate keys.
        HashMap<String, Object> map = new HashMap<>();
        map.put("source", source);//动态处来源
        map.put("course_id", course_id);
        map.put("coach_name", coach_name);
        map.put("is_relate_pic", has_image);
        map.put("is_relate_result", has_kcal);
        map.put("is_relate_location", has_address);
        trackWithPublicData("click_trends", map);
    }

    /**
     * Same properties as clickTrends but with the view_trends_detail event, so clicks and detail
     * views can be counted apart.
     */
    public void viewTrendsDetail(String source, String course_id, String coach_name, boolean has_image, boolean has_kcal, boolean has_address) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("source", source);//动态处来源
        map.put("course_id", course_id);
        map.put("coach_name", coach_name);
        map.put("is_relate_pic", has_image);
        map.put("is_relate_result", has_kcal);
        map.put("is_relate_location", has_address);
        trackWithPublicData("view_trends_detail", map);
    }

    /**
     * 点击发布动态
     */
    public void clickPublishTrends(String source, String course_id, String coach_name, String course_category) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("source", source);//进入动态发布页面来源
        map.put("course_id", course_id);
        map.put("coach_name", coach_name);
        map.put("course_category", course_category);
        trackWithPublicData("click_publish_trends", map);
    }

    /**
     * 点击点赞行为
     */
    public void clickLike(String course_id, String coach_name, String course_category) {
        HashMap<String, Object> map = new HashMap<>();
        // The course-linked like always sends hifive_object "1"; the one-argument overload lets
        // the caller set the target.
        map.put("hifive_object", "1");
        map.put("course_id", course_id);
        map.put("coach_name", coach_name);
        map.put("course_category", course_category);
        trackWithPublicData("click_hifive", map);
    }

    /**
     * 点击点赞行为
     *
     * @param zan 点赞目标
     */
    public void clickLike(String zan) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("hifive_object", zan);
        trackWithPublicData("click_hifive", map);
    }

    /**
     * 点击评论行为
     */
    public void clickComment(String course_id, String coach_name, String course_category) {
        HashMap<String, Object> map = new HashMap<>();
        // The course-linked comment sends comment_object "1", while the no-argument overload below
        // sends "2".
        map.put("comment_object", "1");
        map.put("course_id", course_id);
        map.put("coach_name", coach_name);
        map.put("course_category", course_category);
        trackWithPublicData("click_comment", map);
    }

    public void clickComment() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("comment_object", "2");
        trackWithPublicData("click_comment", map);
    }

    public void clickCoursePlayReviewDlg(boolean return_or_not) {
        HashMap<String, Object> map = new HashMap<>();
        // Records the user's choice in the return reminder dialog as a boolean.
        map.put("return_or_not", return_or_not);
        trackWithPublicData("click_return_reminder", map);
    }

    public void clickRecommondTag(String tag_name) {
        HashMap<String, Object> map = new HashMap<>();
        // Sends only the tag name with the click_tag event.
        map.put("tag_name", tag_name);
        trackWithPublicData("click_tag", map);
    }
}
