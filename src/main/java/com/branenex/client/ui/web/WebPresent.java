/*
 * Presenter for CommonWebActivity. It maps an intent action name to a page URL, setting the screen
 * title as a side effect, and dispatches JSON commands from page scripts to the activity's
 * methods. Both go through getView(), so they need the view to be attached. Each title call has
 * its own try/catch, so a failure there still lets the URL be returned.
 */
package com.branenex.client.ui.web;

import android.text.TextUtils;

import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.AchievementData;
import com.branenex.client.models.pojo.UserMedal;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.frame.util.parser.JsonUtil;
import com.zennovan.frame.baseui.mvp.BasePresent;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPresent extends BasePresent<CommonWebActivity> {

    /**
     * A null action gives an empty string. An action without a mapped URL, which covers the empty
     * cases below and unknown names, gives null. Callers test the result with TextUtils.isEmpty,
     * which treats both the same way.
     */
    public String getUrlFromAction(String action){
        if(action == null) return "";
        String url = null;
        switch (action){
            case "landing_page_web":{

            }break;
            // This case sets url and leaves the switch, unlike the two cases below, which return
            // directly.
            case "credits_list":{
                url = APIManager.URL_CREDIT_DETAIL;
                try {
                    getView().setTitle("积分详情");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }break;
            case "fission":{

            }break;
            case "parties":{

            }break;
            case "payment":{

            }break;
            case "credits_mall":{

            }break;
            case "novice_tasks":{
                try {
                    getView().setTitle("新手任务");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return WebUrlMatching.WEB_URL_NEW_TASK;
            }
            case "check_in":{
                try {
                    getView().setTitle("签到");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return WebUrlMatching.WEB_URL_SIGN_IN;
            }
        }
        return url;
    }

    /**
     * Expects {"action": name, "params": text}. The medal and record actions turn the whole
     * message, not just params, into their types, while the others read value, which is empty when
     * absent. Listed actions with an empty body and unknown names are accepted and ignored.
     */
    public void handleJsAction(String params) {
        try {
            // A null params throws NullPointerException here, which the generic catch below logs.
            params.toString();
            JSONObject json = new JSONObject(params);
            String action = json.optString("action");
            String value=json.optString("params");
            switch (action) {
                case "tomedal":
                    UserMedal userMedal=JsonUtil.getInstance().fromJson(params,UserMedal.class);
                    getView().showMadel(userMedal);
                    break;
                case "torecord":
                    AchievementData.RecordsBean bean = JsonUtil.getInstance().fromJson(params, AchievementData.RecordsBean.class);
                    getView().gotoRecord(bean);
                    break;
                case "toaction":
                    break;
                case "payment":
                    break;
                case "page_back":
                    getView().goback();
                    break;
                case "click_training_camp":
                    break;
                case "click_course":
                    break;
                case "window_onload":
                    break;
                case "click_user_question":
                    break;
                case "popopen":
                    break;
                case "click_copy":
                    break;
                case "click_bottombtn":
                    getView().startPay("APP积分攻略");
                    break;
                case "click_section":
                    break;
                case "callAppSubEvent":
                    JSONObject jsonObject=new JSONObject(value);
                    String SubEventName = jsonObject.optString("event");
                    // The event properties come from the nested object's parames key and are null
                    // when that key is missing; events without a name are dropped.
                    JSONObject subEventDes=jsonObject.optJSONObject("parames");
                    if(!TextUtils.isEmpty(SubEventName)){
                        SensorsDataUtil.getInstance().sendEvent(SubEventName,subEventDes);
                    }
                    break;
                case "jumpNextPage":
                    break;
                case "challenge_click_page":
                    break;
                case "challenge_scan_page":
                    break;
                case "landing_page_btn":
                    break;
                case "open_new_page":
                    JSONObject params_open=new JSONObject(value);
                    String referPage_open = params_open.optString("refer_page");
                    String web_url=params_open.optString("web_url");
                    // A non-empty web_url opens a new CommonWebActivity; otherwise the url field
                    // goes to the scheme router.
                    if(!TextUtils.isEmpty(web_url)){
                        getView().startNewWeb(web_url,referPage_open);
                    }else{
                        String url = params_open.optString("url");
                        getView().startScheme(url,referPage_open);
                    }
                    break;
                case "change_status_color":
                    JSONObject json_changeStatus=new JSONObject(value);
                    getView().changeStatusColor(json_changeStatus.optString("status","0"));
                    break;
                case "show_title":
                    getView().showTitle(value);
                    break;
                case "close_page":
                    getView().closePage();
                    break;
                case "share_cut":
                    //share_cut 在此页面分享链接
                    getView().goToShareUrl(value);
                    break;
                case "share_url":
                    //share_url 在此页面分享截图
                    getView().goToShareView();
                    break;
                case "shareFission":
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
