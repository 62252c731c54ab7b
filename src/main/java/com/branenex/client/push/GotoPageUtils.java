/*
 * Turns push payloads into app navigation. A payload carries an action, params and title (plus
 * content for notifications), either as a JSONObject or as the Bundle that showNotification packs
 * into a broadcast. gotoPage and gotoPageByBundle map the action to an Intent for the target
 * screen. The StartUpAPP overloads launch that Intent on top of MainActivity when the app process
 * is alive, or start the launcher activity otherwise. Some actions navigate at once and return no
 * Intent, so callers must allow null, and showMessageView posts an EventBus event instead of
 * opening a screen.
 */
package com.branenex.client.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.branenex.client.R;
import com.branenex.client.main.view.MainActivity;
import com.branenex.client.pay.PayActivity;
import com.branenex.client.push.getui.NotificationReceiver;
import com.branenex.client.push.getui.NotificationUtils;
import com.branenex.client.push.getui.SystemUtils;
import com.branenex.client.ui.best_results.RecordDetailsActivity;
import com.branenex.client.ui.coursedetail.CourseDetailActivity;
import com.branenex.client.ui.history_training_camp.HistoryCampActivity;
import com.branenex.client.ui.live.LiveDetailActivity;
import com.branenex.client.ui.main.RecordActivity;
import com.branenex.client.ui.messagecenter.MessageCenterActivity;
import com.branenex.client.ui.my.DiscountActivity;
import com.branenex.client.ui.my.ProfileActivity;
import com.branenex.client.ui.my.WebActivity;
import com.branenex.client.ui.rank.NoticeActivity;
import com.branenex.client.ui.rank.RankActivity;
import com.branenex.client.ui.train_plan.view.MelmeTraActivity;
import com.branenex.client.ui.training.MakeUpActivity;
import com.branenex.client.ui.training.TrainingPlanDetailsActivity;
import com.branenex.client.ui.training.TrainingPlanDetailsShareActivity;
import com.branenex.client.ui.training.TrainingPlanPushShareActivity;
import com.branenex.client.ui.web.BaseWebViewActivity;
import com.branenex.client.util.Constants;
import com.zennovan.frame.baseui.kit.ActivityCollector;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GotoPageUtils {

    /**
     * optString yields an empty string for a missing key, so a payload with no action reaches the
     * default branch and opens MainActivity. Returns null when the action was handled in place:
     * training_plan_list or course_calendar with a live MainActivity, or the novice-tasks page.
     * Otherwise it returns an Intent that has not been started; launching it is the caller's job.
     */
    public static Intent gotoPage(Context context, JSONObject json) {
        String action = json.optString("action");
        String params = json.optString("params");
        String title = json.optString("title");

        Intent intent = null;
        switch (action) {
            case "home":
                intent = new Intent(context, MainActivity.class);
                break;
            case "course_detail":
                // Constants.SHOW_SOCIAL picks the course screen; both variants get the same
                // extras, with params passed as the course id string.
                if (Constants.SHOW_SOCIAL) {
                    intent = new Intent(context, CourseDetailActivity.class);
                } else {
                    intent = new Intent(context, LiveDetailActivity.class);
                }
                intent.putExtra("course_id", params);
                intent.putExtra("refer_page", "app push");
                break;
            case "course_player":
                intent = new Intent(context, MainActivity.class);
                break;
            case "messages":
                if (Constants.SHOW_SOCIAL) {
                    intent = new Intent(context, MessageCenterActivity.class);
                } else {
                    intent = new Intent(context, NoticeActivity.class);
                }
                break;
            case "coupons":
                intent = new Intent(context, DiscountActivity.class);
                break;
            case "activities":
                intent = new Intent(context, RecordActivity.class);
                break;
            case "activity":
                // Here params is the record id, and the push title is forwarded as the screen
                // title.
                intent = new Intent(context, RecordDetailsActivity.class);
                intent.putExtra("id", params);
                intent.putExtra("title", title);
                break;
            case "user":
                intent = new Intent(context, ProfileActivity.class);
                break;
            case "web":
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", params);
                break;
            case "payment":
                intent = new Intent(context, PayActivity.class);
                intent.putExtra("entranceType", "APP push");
                break;
            case "ranking":
                intent = new Intent(context, RankActivity.class);
                break;
            case "training_plan": {
                intent = new Intent(context, MelmeTraActivity.class);
                try {
                    // params is itself JSON here: {"plan_id":3,"user_plan_id":17} gives plan_id 3
                    // and user_plan_id 17. getInt throws on a missing or non-numeric key, and the
                    // catch only logs. The screen then still opens with whatever extras were set
                    // before the throw, for example only plan_id when user_plan_id is absent, and
                    // without mSourceType.
                    JSONObject dataObj = new JSONObject(params);
                    intent.putExtra("plan_id", dataObj.getInt("plan_id"));
                    intent.putExtra("user_plan_id", dataObj.getInt("user_plan_id"));
                    intent.putExtra("mSourceType", "APP push");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case "user_training_plan_list":
                intent = new Intent(context, HistoryCampActivity.class);
                //我的训练营
                intent.putExtra("where", 2);
                break;
            case "training_plan_list":
                // If ActivityCollector holds a MainActivity and isActiving is true, that activity
                // switches to the course list itself and intent stays null. Otherwise a new
                // MainActivity is started with Push_Tag 1030, which is distinct from
                // course_calendar's 1020.
                MainActivity mainActivity = ActivityCollector.getActivity(MainActivity.class);
                if (mainActivity != null && mainActivity.isActiving()) {
                    mainActivity.gotoCourseList(0, 0, null);
                } else {
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("Push_Tag", 1030);
                }
                break;
            // These fall-through actions share one target screen. params must be a decimal camp
            // id; see campIntent.
            case "camp_begin":
            case "new_camp_online":
            case "came_end":
            case "camp_signup_success":
                intent = campIntent(context, TrainingPlanDetailsActivity.class, params);
                break;
            case "camp_absent":
            case "camp_absent_finish":
                intent = campIntent(context, MakeUpActivity.class, params);
                break;
            case "camp_share_day":
                intent = campIntent(context, TrainingPlanPushShareActivity.class, params);
                break;
            case "camp_share_finish":
                intent = campIntent(context, TrainingPlanDetailsShareActivity.class, params);
                break;
            case "course_calendar":
                // Same pattern as training_plan_list: a live MainActivity switches to the live
                // list, otherwise MainActivity starts with Push_Tag 1020.
                MainActivity main = ActivityCollector.getActivity(MainActivity.class);
                if (main != null && main.isActiving()) {
                    main.gotoLiveList();
                } else {
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("Push_Tag", 1020);
                }
                break;
            case "spax://novice_tasks":
                // The web page is opened here directly, so null is returned and the caller starts
                // nothing further.
                BaseWebViewActivity.startFromAction(context, "novice_tasks");

                intent = null;
                break;
            default:
                intent = new Intent(context, MainActivity.class);
                break;
        }
        return intent;
    }

    /**
     * Bundle counterpart of gotoPage, reading the keys that showNotification stores. getString
     * with a default gives an empty string for absent keys, but the bundle itself must not be
     * null. The mapping matches gotoPage except where noted below.
     */
    public static Intent gotoPageByBundle(Context context, Bundle bundle) {
        String action = bundle.getString("action","");
        String params = bundle.getString("params","");
        String title = bundle.getString("title","");
        String content = bundle.getString("content","");

        Intent intent = null;
        switch (action) {
            case "home":
                intent = new Intent(context, MainActivity.class);
                break;
            case "course_detail":
                if (Constants.SHOW_SOCIAL) {
                    intent = new Intent(context, CourseDetailActivity.class);
                } else {
                    intent = new Intent(context, LiveDetailActivity.class);
                }
                intent.putExtra("course_id", params);
                intent.putExtra("refer_page", "app push");
                break;
            case "course_player":
                intent = new Intent(context, MainActivity.class);
                break;
            case "messages":
                if (Constants.SHOW_SOCIAL) {
                    intent = new Intent(context, MessageCenterActivity.class);
                } else {
                    intent = new Intent(context, NoticeActivity.class);
                }
                break;
            case "coupons":
                intent = new Intent(context, DiscountActivity.class);
                break;
            case "activities":
                intent = new Intent(context, RecordActivity.class);
                break;
            case "activity":
                // Unlike gotoPage, this action puts no title extra.
                intent = new Intent(context, RecordDetailsActivity.class);
                intent.putExtra("id", params);
                break;
            case "user":
                intent = new Intent(context, ProfileActivity.class);
                break;
            case "web":
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", params);
                break;
            case "payment":
                intent = new Intent(context, PayActivity.class);
                intent.putExtra("entranceType", "APP push");
                break;
            case "ranking":
                intent = new Intent(context, RankActivity.class);
                break;
            case "training_plan": {
                intent = new Intent(context, MelmeTraActivity.class);
                try {
                    JSONObject dataObj = new JSONObject(params);
                    intent.putExtra("plan_id", dataObj.getInt("plan_id"));
                    intent.putExtra("user_plan_id", dataObj.getInt("user_plan_id"));
                    intent.putExtra("mSourceType", "APP push");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case "user_training_plan_list":
                intent = new Intent(context, HistoryCampActivity.class);
                //我的训练营
                intent.putExtra("where", 2);
                break;
            case "training_plan_list":
                MainActivity mainActivity = ActivityCollector.getActivity(MainActivity.class);
                // Only null is checked here, so any registered MainActivity is reused whatever
                // isActiving says; course_calendar below checks both.
                if (mainActivity != null) {
                    mainActivity.gotoCourseList(0, 0, null);
                } else {
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("Push_Tag", 1030);
                }
                break;
            case "camp_begin":
            case "new_camp_online":
            case "came_end":
            case "camp_signup_success":
                intent = campIntent(context, TrainingPlanDetailsActivity.class, params);
                break;
            case "camp_absent":
            case "camp_absent_finish":
                intent = campIntent(context, MakeUpActivity.class, params);
                break;
            case "camp_share_day":
                intent = campIntent(context, TrainingPlanPushShareActivity.class, params);
                break;
            case "camp_share_finish":
                intent = campIntent(context, TrainingPlanDetailsShareActivity.class, params);
                break;
            case "course_calendar":
                MainActivity main = ActivityCollector.getActivity(MainActivity.class);
                if (main != null && main.isActiving()) {
                    main.gotoLiveList();
                } else {
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("Push_Tag", 1020);
                }
                break;
            case "spax://novice_tasks":
                BaseWebViewActivity.startFromAction(context, "novice_tasks");

                intent = null;
                break;
            default:
                intent = new Intent(context, MainActivity.class);
                break;
        }
        return intent;
    }


    /**
     * Posts a system notification for a push payload without opening anything yet; tapping it
     * broadcasts the payload to NotificationReceiver. Nothing is shown when both title and content
     * are empty, but either one alone is enough.
     */
    public static void showNotification(Context context, JSONObject json) {
        String title = json.optString("title");
        String content = json.optString("content");
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            return;
        }

        String action = json.optString("action");
        String params = json.optString("params");

        Intent intent = new Intent(context, NotificationReceiver.class);
        // These four keys are exactly the ones gotoPageByBundle reads back.
        Bundle mBundle = new Bundle();
        mBundle.putString("action", action);
        mBundle.putString("params", params);
        mBundle.putString("title", title);
        mBundle.putString("content", content);
        intent.putExtras(mBundle);

        // Each notification takes its request code from NotificationUtils.getRandowReqCode. Two
        // PendingIntents with an equal code and matching intent count as one, and
        // FLAG_UPDATE_CURRENT would then replace the earlier notification's extras with the newest
        // payload.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, NotificationUtils.getRandowReqCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationUtils.showNotification(context, title, content, pendingIntent, R.mipmap.ic_launcher);

    }


    /**
     * 启动的Bundle
     */
    public static void StartUpAPP(Context context, Intent intent){
        // The page intent is built before the aliveness check. So actions that navigate inside
        // gotoPageByBundle (novice tasks, or switching a registered MainActivity) take effect in
        // both branches. The intent must carry extras, because gotoPageByBundle needs a non-null
        // Bundle.
        Bundle bundle = intent.getExtras();
        Intent pageIntent = GotoPageUtils.gotoPageByBundle(context, bundle);

        if (SystemUtils.isAppAlive(context, context.getPackageName())) {
            //应用正常启动 打开Activity
            //构建指向首页的Intent
            Intent mainIntent = new Intent(context, MainActivity.class);
            // startActivities from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on the
            // first intent. The array becomes a back stack with the last intent on top, so
            // pressing back from the target page lands on MainActivity.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            List<Intent> intentList = new ArrayList<>();
            intentList.add(mainIntent);
            if (pageIntent != null) {
                intentList.add(pageIntent);
            }

            context.startActivities(intentList.toArray(new Intent[intentList.size()]));
        } else {
            // When the process is not alive, the launcher activity is started instead and gets the
            // raw push extras (action, params, title, content) copied onto it.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            launchIntent.putExtras(bundle);
            context.startActivity(launchIntent);
        }
    }


    /**
     * 启动的Json
     */
    public static void StartUpAPP(Context context, JSONObject json){
        // Same two-branch launch as the Bundle overload, but the launcher activity gets the page
        // intent's own extras rather than the raw payload. For example, course_detail with params
        // "42" passes course_id "42" and refer_page, not action or params. bundle is null when no
        // page intent was built or it has no extras, hence the guard below.
        Intent pageIntent = GotoPageUtils.gotoPage(context, json);
        Bundle bundle = pageIntent != null ? pageIntent.getExtras() : null;

        if (SystemUtils.isAppAlive(context, context.getPackageName())) {
            //构建指向首页的Intent
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            List<Intent> intentList = new ArrayList<>();
            intentList.add(mainIntent);
            if (pageIntent != null) {
                intentList.add(pageIntent);
            }
            context.startActivities(intentList.toArray(new Intent[intentList.size()]));
        } else {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            if (bundle != null) {
                launchIntent.putExtras(bundle);
            }
            context.startActivity(launchIntent);
        }
    }

    /**
     * Handles messages that update state instead of opening a screen. Only setting_push is acted
     * on: params is parsed as JSON, and its message_unread count is posted as a MessageEvent on
     * the default EventBus. optInt makes that count 0 when the key is absent or not numeric. Other
     * actions, and params that fail to parse, post nothing.
     */
    public static void showMessageView(JSONObject json) {
        String action = json.optString("action");
        String params = json.optString("params");
        String title = json.optString("title");
        switch (action) {
            case "setting_push":{
                try {
                    JSONObject dataObj = new JSONObject(params);
                    MessageEvent event = new MessageEvent(dataObj.optInt("message_unread"));
                    EventBus.getDefault().post(event);
                }  catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Parses params as the int extra CampId, so "128" gives CampId 128. Empty, non-numeric or
     * out-of-range params make parseInt throw, and a plain MainActivity intent is returned
     * instead, so camp actions never yield null.
     */
    private static Intent campIntent(Context context, Class<?> cls, String params) {
        try {
            int campId = Integer.parseInt(params);
            Intent intent = new Intent(context, cls);
            intent.putExtra("CampId", campId);
            return intent;
        } catch (NumberFormatException e) {
            return new Intent(context, MainActivity.class);
        }
    }

}
