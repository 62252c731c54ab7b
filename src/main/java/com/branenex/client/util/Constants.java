package com.branenex.client.util;

import app.api.ApiManager;

/**
 * Settings and shared state of the older screens. The hosts start from the app's host setting
 * ({@link ApiManager#apiHost} and friends) and may be replaced by the server config.
 */
public class Constants {

    public static String HOST = ApiManager.apiHost;
    public static String HOST_WEB = ApiManager.webHost;
    public static String HOST_LIVING = ApiManager.liveHost;
    /** Where the base config can be fetched, tried in order. */
    public static String[] HOST_CONFIG = {ApiManager.apiHost + "/app_config"};

    /** Community features on (the server config may switch them off). */
    public static boolean SHOW_SOCIAL = true;

    /** Preference key: the Huawei Health link is authorised. */
    public static final String SP_HUAWEI_AUTHOR_KEY = "huawei_authorized";

    /** Tip types. */
    public static final String COACH_TIPS = "coach";
    public static final String MAINTAB_TIPS = "maintab";

    /** Port of the local server that serves media to a cast (DLNA) device. */
    public static final int JETTY_SERVER_PORT = 8192;

    /** Live state shared by the screens: people in the live room, heart-rate readings so far. */
    public static int TotalLivingNum;
    public static int heartCount;
}
