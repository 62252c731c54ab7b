/*
 * Turns page requests into calls on the CommonWebActivity view. resolveTitleUrl maps an entry key
 * to a screen title and a URL. handleAction parses a JSON message of the form {action, params},
 * maps the action name to a numeric type, and then dispatches on that number to view methods.
 * Action names that have no case in the second switch (types 0–2 and 6–16) are parsed but do
 * nothing here. Every failure, including a missing view, is caught and printed, so a bad message
 * never reaches the caller.
 */
package app.bridge;

import app.api.ApiManager;

import android.text.TextUtils;

import com.branenex.frame.util.parser.JsonUtil;
import app.util.SensorsTracker;

import com.branenex.client.models.pojo.AchievementData;
import com.branenex.client.models.pojo.UserMedal;
import com.branenex.client.views.web.CommonWebActivity;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 网页页面的业务处理
 **/
public class WebActionPresenter extends BasePresenter<CommonWebActivity> {


    /**
     * 根据入口类型设置标题并返回对应的网页地址
     */
    public String resolveTitleUrl(String action) {
        // Null gives an empty string, while an unknown non-null key falls through to null; callers
        // must handle both results.
        if (action == null) return "";
        String requestUrl = null;
        switch (action) {
            case "check_in":
                // The title is set inside its own guard, so if it fails (for example when no view
                // is attached) the URL is still returned.
                try {
                    getView().setTitle("签到");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                requestUrl = ApiManager.signUrl;
                break;

            case "novice_tasks":
                try {
                    getView().setTitle("新手任务");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                requestUrl = ApiManager.webHost + "/new_task";
                break;
            case "credits_list":
                requestUrl = ApiManager.creditDetailUrl;
                try {
                    getView().setTitle("积分详情");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return requestUrl;
    }


    /**
     * 处理h5页的各种行为
     */
    public void handleAction(String actionInfo) {
        try {
            // A null message throws here and is swallowed by the generic catch, so nothing
            // happens.
            actionInfo.toString();
            JSONObject jsonObject = new JSONObject(actionInfo);
            String action = jsonObject.optString("action");
            // When params is a nested object, optString yields its JSON text, which the cases
            // below parse again.
            String params = jsonObject.optString("params");
            // -1 marks an unrecognized action; no dispatch case matches it, so the message is
            // ignored.
            int type = -1;
            switch (action) {
                case "payment":
                    type = 0;
                    break;

                case "toaction":
                    type = 1;
                    break;

                case "popopen":
                    type = 2;
                    break;

                case "tomedal":
                    type = 3;
                    break;

                case "torecord":
                    type = 4;
                    break;

                case "click_bottombtn":
                    type = 5;
                    break;

                case "click_training_camp":
                    type = 6;
                    break;

                case "click_course":
                    type = 7;
                    break;

                case "click_user_question":
                    type = 8;
                    break;

                case "click_copy":
                    type = 9;
                    break;

                case "click_section":
                    type = 10;
                    break;

                case "window_onload":
                    type = 11;
                    break;

                case "jumpNextPage":
                    type = 12;
                    break;

                case "challenge_click_page":
                    type = 13;
                    break;

                case "challenge_scan_page":
                    type = 14;
                    break;

                case "landing_page_btn":
                    type = 15;
                    break;

                case "shareFission":
                    type = 16;
                    break;

                case "page_back":
                    type = 17;
                    break;

                case "show_title":
                    type = 18;
                    break;

                case "close_page":
                    type = 19;
                    break;

                case "change_status_color":
                    type = 20;
                    break;

                case "callAppSubEvent":
                    type = 21;
                    break;
                case "open_new_page":
                    type = 22;
                    break;
                case "share_cut":
                    type = 23;
                    break;
                case "share_url":
                    type = 24;
                    break;
            }
            // Types 3 and 4 deserialize the whole message, not params, so the model fields must
            // sit at the top level of the message.
            switch (type) {
                case 3:
                    UserMedal userMedal = JsonUtil.getInstance().fromJson(actionInfo, UserMedal.class);
                    getView().showMedalDialog(userMedal);
                    break;
                case 4:
                    AchievementData.RecordsBean records = JsonUtil.getInstance().fromJson(actionInfo, AchievementData.RecordsBean.class);
                    getView().openAchievementDetails(records);
                    break;
                case 5:
                    getView().openPointsStrategy();
                    break;

                case 17:
                    getView().goBackOrFinish();
                    break;

                case 18:
                    getView().updateTitleBar(params);
                    break;

                case 19:
                    getView().closePage();
                    break;

                case 20:
                    JSONObject colorJsonObject = new JSONObject(params);
                    // Status defaults to "0" when absent: params {"status":"1"} passes "1", while
                    // {} passes "0".
                    String color_status = colorJsonObject.optString("status", "0");
                    getView().applyStatusBarMode(color_status);
                    break;

                case 21:
                    JSONObject object = new JSONObject(params);
                    String event = object.optString("event");
                    // Event properties are read under the key "parames"; a missing key gives null,
                    // which is passed on unchanged.
                    JSONObject eventParams = object.optJSONObject("parames");
                    // An empty event name is dropped rather than tracked.
                    if (!TextUtils.isEmpty(event)) {
                        SensorsTracker.getInstance().trackRawEvent(event, eventParams);
                    }
                    break;
                case 22:
                    JSONObject jsonObject1 = new JSONObject(params);
                    String referPage = jsonObject1.optString("refer_page");
                    String web_url = jsonObject1.optString("web_url");
                    // web_url takes priority. Only when it is empty is url used, through
                    // openUrlInApp; e.g. {"url":"x"} leads to openUrlInApp("x", referPage).
                    if (TextUtils.isEmpty(web_url)){
                        String url = jsonObject1.optString("url");
                        getView().openUrlInApp(url, referPage);
                    } else {
                        getView().openWebPage(web_url, referPage);
                    }
                    break;

                case 23:
                    getView().showShareDialog(params);
                    break;

                case 24:
                    getView().showShareFooter();
                    break;
            }
        } catch (JSONException e) {
            // Reached for a malformed message or params; the broader catch below covers null input
            // and failures inside the view.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
