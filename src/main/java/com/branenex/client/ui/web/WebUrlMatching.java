/*
 * Holds constant page URLs and one action name for the web screens. Most are built from APIManager
 * base URLs plus a path suffix, and each is fixed once set. WebPresent uses WEB_URL_NEW_TASK and
 * WEB_URL_SIGN_IN when it maps action names.
 */
package com.branenex.client.ui.web;

import com.branenex.client.api.APIManager;

public class WebUrlMatching {
    //激活专用页面
    public static final String ONLY_ACTION_LANDING_PAGE = "only_action_landing_page";
    //积分商城
    public static final String WEB_URL_MALL = APIManager.BASE_URL+"/api/v1/credits/mall/home";
    //裂变首页
    public static final String WEB_URL_FISSION = APIManager.URL_FISSION;
    //积分攻略
    public static final String WEB_URL_POINT_RAIDERS = APIManager.BASE_URL+"/points_raiders";
    //分组首页
    public static final String WEB_URL_GROUP = APIManager.URL_GROUP;
    //手环使用教程-如何连接手环
    public static final String WEB_URL_HOW_TO_CONNECT = APIManager.BASE_URL+"/help/bluetooth/how_to_connect";
    //新手任务
    public static final String WEB_URL_NEW_TASK = APIManager.BASE_WEB_URL+"/new_task";
    //签到
    public static final String WEB_URL_SIGN_IN = APIManager.URL_SIGN_IN;
    //积分详情
    public static final String WEB_URL_CREDIT_DETAIL = APIManager.URL_CREDIT_DETAIL;
}
