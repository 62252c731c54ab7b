/*
 * Collects fixed web page addresses, each built once from host fields in ApiManager when the class
 * is initialized, so later changes to those hosts do not affect these constants. Several names
 * alias the same value: baseUrl and inviteUrl share one address, and the upper-case constants
 * repeat their lower-case counterparts.
 */
package app.bridge;

import app.api.ApiManager;

public class WebUrls {
    /**
     * 积分商城
     */
    public static final String creditsMallUrl = ApiManager.apiHost + "/api/v1/credits/mall/home";

    /**
     * 积分余额
     */
    public static final String pointBalanceUrl = ApiManager.webHost + "/spax_app/pointbalance";

    public static final String baseUrl = ApiManager.fissionUrl;

    /**
     *邀请好友（裂变页）
     */
    public static final String inviteUrl = ApiManager.fissionUrl;

    /**
     *积分攻略
     */
    public static final String pointsRaidersUrl = ApiManager.apiHost + "/points_raiders";

    public static final String termsUrl = ApiManager.partiesUrl;

    /**
     *蓝牙连接帮助
     */
    public static final String bluetoothHelpUrl = ApiManager.apiHost + "/help/bluetooth/how_to_connect";

    /**
     *新手任务
     */
    public static final String newTaskUrl = ApiManager.webHost + "/new_task";

    /**
     *定制课
     */
    public static final String customPlanUrl = ApiManager.webHost + "/spax_app/cusPlanDes";

    /**
     *签到
     */
    public static final String checkInUrl = ApiManager.signUrl;

    public static final String rewardsUrl = ApiManager.richmanUrl;

    /**
     * 积分详情
     */
    public static final String creditsListUrl =  ApiManager.creditDetailUrl;

    /**
     * Upper-case aliases that hold the same strings as the fields above.
     */
    public static final String CREDITS_MALL_URL = creditsMallUrl;
    public static final String POINTS_RAIDERS_URL = pointsRaidersUrl;
    public static final String BLUETOOTH_HELP_URL = bluetoothHelpUrl;
}
