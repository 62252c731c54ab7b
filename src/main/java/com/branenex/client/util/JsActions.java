package com.branenex.client.util;

/**
 * 与js交互的数据
 */
public class JsActions {

    /**
     * 页面加载完成
     */
    public static final String PAGE_LOAD_COMPLETED = "window_onload";
    /**
     * 关闭js
     */
    public static final String CLOSE_PAGE = "close_page";
    /**
     * 调取app支付
     */
    public static final String PAYMENT = "payment";
    /**
     * 跳转下一页
     */
    public static final String JUMP_NEXT_PAGE = "jumpNextPage";
    /**
     * 设置状态栏颜色
     */
    public static final String CHANGE_STATUS_COLOR = "change_status_color";
    /**
     * 返回
     */
    public static final String PAGE_BACK = "page_back";
    /**
     * 跳转活动
     */
    public static final String TOACTION = "toaction";
    /**
     * 页面状态
     */
    public static final String SET_PAGE_STATE = "set_page_state";
    /**
     * 显示footer
     */
    public static final String SHOW_FOOTER = "showfooter";
    /**
     * 显示页面标题
     */
    public static final String SHOW_TILTE = "show_title";
    /**
     * 跳转before_Results
     */
    public static final String TO_RECORD = "torecord";
    /**
     * 跳转奖章
     */
    public static final String TO_MEDAL = "tomedal";
    /**
     * 打开页面
     * func:open_new_page
     * data:open_url|open_title :传入此页面打开另一个页面的url,title需要
     * 回调函数 无
     */
    public static final String  OPEN_NEW_PAGE = "open_new_page";
    /**
     * 底部按钮事件
     * func:click_bottombtn
     * data:无
     * 回调函数 无
     */
    public static final String CLICK_BOTTOMBTN = "click_bottombtn";
    /**
     * 首页可能想要认识的人按钮事件
     * func:click_user_question
     * data:
     * 回调函数 无
     */
    public static final String CLICK_USER_QUESTION = "click_user_question";
    /**
     * 首页点击全部课程入口
     * func:click_course
     * data:
     * 回调函数 无
     */
    public static final String CLICK_COURSE = "click_course";
    /**
     * 专区
     * func:click_training_camp
     * data:
     * 回调函数 无
     */
    public static final String CLICK_TRAINING_CAME = "click_training_camp";
    /**
     * 特权
     * func:click_privileges
     * data:
     * 回调函数 无
     */
    public static final String CLICK_PRIVILEGES = "click_privileges";
    /**
     * 分区
     * func:click_section
     * data:
     * 回调函数 无
     */
    public static final String CLICK_SECTION = "click_section";
    /**
     * 积分产品
     * func:click_points_prod
     * data:
     * 回调函数 无
     */
    public static final String CLICK_POINTS_PORD = "click_points_prod";
    /**
     * 落地页按钮
     * func:landing_page_btn
     * data:在url 里面加chip_id
     * 回调函数 无
     */
    public static final String LANDING_PAGE_BTN = "landing_page_btn";
    /**
     * 去支付
     * func:goto_payment
     * data:在url 里面加chip_id
     * 回调函数 无
     */
    public static final String GOTO_PAYMENT = "goto_payment";

    /**
     * These action names must match, character for character, the strings the web page sends; a
     * change on one side alone breaks that action silently.
     */
    public static final String POP_OPEN = "popopen";
    /**
     * Like every constant here, compared as an exact string, so case and underscores matter.
     */
    public static final String SEND_DATA = "senddata";
    public static final String SHARE_CUT = "share_cut";
    /**
     * Share by link rather than by screenshot, which uses share_cut.
     */
    public static final String SHARE_URL = "share_url";
    /**
     * 卡路里粉碎
     * func:shareFission
     * data：分享的中奖金额
     * 回调函数 无
     */
    public static final String FISSION_SHARE = "shareFission";
    /**
     * 挑战分享
     * func:challenge_click_page
     * data：activity_id：活动ID
     * 回调函数:{
     *     func:{
     *         “status”：状态，200代表成功
     * 		    “errorMessage”：错误提示，0代表无错误提示
     * 		    “activity_id”：活动ID
     *     }
     * }
     */
    public static final String CHALLENGE_CLICK_PAGE = "challenge_click_page";
    /**
     * 挑战页打卡
     * func:challenge_scan_page
     * data：activity_id：活动ID
     * 回调函数:{
     *     func:{
     *         “status”：状态，200代表成功
     * 		    “errorMessage”：错误提示，0代表无错误提示
     * 		    “activity_id”：活动ID
     *     }
     * }
     */
    public static final String CHALLENGE_SCAN_PAGE = "challenge_scan_page";
    /**
     * 挑战复制分享
     * func:click_copy
     * data：原生复制
     * 回调函数:{
     *     func:{
     *         “status”：状态，200代表成功
     * 		    “errorMessage”：错误提示，0代表无错误提示
     *     }
     * }
     */
    public static final String CLICK_COPY = "click_copy";
    /**
     * app回调js
     * func:callAppHandle
     */
    public static final String CALL_APP_HANDLE = "callAppHandle";
    /**
     * app主动触发js页面事件
     * func:callAppSubEvent
     */
    public static final String CALL_APP_SUB_EVENT = "callAppSubEvent";


}
