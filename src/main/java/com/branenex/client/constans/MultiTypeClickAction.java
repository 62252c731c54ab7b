package com.branenex.client.constans;

/**
 * 多类型列表的 item 点击命令字
 */
public class MultiTypeClickAction {

    /**
     * 投屏设备选择页面 点击设备 Item
     */
    public static final int CLICK_CLING_CHOICE_DEVICES_ITEM = 1000;

    /**
     * 排行榜页面 点击 Item 命令
     */
    public static final int PLAY_GROUND_RANK_ITEM = 1010;

    /**
     * 排行榜页面 点掌 Item 命令
     */
    public static final int PLAY_GROUND_RANK_ITEM_CLAP = 1020;

    /**
     * 我的设备页面 点击 Item 蓝牙连接命令
     */
    public static final int MY_DEVICE_HIS_BLUE_CONNECT = 1030;

    /**
     * 我的设备页面 点击掌声按钮命令
     */
    public static final int MY_DEVICE_HIS_LONG_CLAP = 1040;

    /**
     * 我的设备页面 点击彩色掌声按钮
     */
    public static final int MY_DEVICE_HIS_COLOR_CLAP = 1050;


    /**
     * 点击往期一对一课程选项 item
     */
    public static final int PREVIOUS_COURSES_SELECT_OPTION_ITEM_SELECT = 1070;


    /**
     * 点击往期一对一课程头部评级 item
     */
    public static final int COURSE_EVALUATION_ITEM_SELECT = 1060;


    // --------------------------   社交模块   ---------------------------------
    /**
     * Feed 流 item 结果页面 Item 选中
     */
    public static final int FEED_RESULT_RIGHT_ITEM_SELECT = 1080;

    /**
     * Feed 流 item 结果页面 Item 选中
     */
    public static final int FEED_RESULT_LEFT_ITEM_SELECT = 1081;

    /**
     * Feed 流 item 结果页面 点击更多命令
     */
    public static final int FEED_RESULT_MORE_ITEM_SELECT = 1082;

    /**
     * Feed 流 item 结果页面 click 点击 clap 命令
     */
    public static final int FEED_RESULT_CLAP_ITEM_SELECT = 1083;

    /**
     * Feed 流 item 结果页面 点击取消 clap 命令
     */
    public static final int FEED_RESULT_CANCEL_CLAP_ITEM_SELECT = 1084;

    /**
     * FEED 发帖页面 点击 图片 Item 命令
     */
    public static final int FEED_POST_IMAGE_ITEM_SELECT = 1085;

    /**
     * FEED 发帖页面 点击 用户名 Item 命令
     */
    public static final int FEED_POST_USER_ITEM_SELECT = 1086;

    /**
     * FEED 发帖页面 点击 关注 Item 命令
     */
    public static final int FEED_POST_FOLLOW_ITEM_SELECT = 1088;

    /**
     * FEED 内容页面 点击 内容文本 Item 命令
     */
    public static final int FEED_POST_CONTENT_ITEM_SELECT = 1087;


    /**
     * FEED 内容页面 点击 团课标签 Item 命令
     */
    public static final int FEED_POST_COURSE_CARD_ITEM_SELECT = 1089;

    /**
     * FEED 发帖页面 点击 + 图片按钮
     */
    public static final int PUBLISHER_ADD_IMAGE_ITEM_SELECT = 1090;

    /**
     * 封面页面 点击 选择图标
     */
    public static final int PUBLISHER_IMAGE_ITEM_SELECT = 1091;

    /**
     * 图片列表页面 点击 子图标
     */
    public static final int FEED_LIST_IMAGE_CHILD_ITEM_SELECT = 1110;

    /**
     * 用户图片选择页面图片生成点击
     */
    public static final int USER_WALLPAPER_ITEM_SELECT = 1120;

    /**
     * 定位列表默认选择
     */
    public static final int LOCATION_CHOICE_ITEM_SELECT = 1100;

    /**
     * 定位列表搜索选择
     */
    public static final int LOCATION_SEARCH_CHOICE_ITEM_SELECT = 1101;


    /*训练首页*/

    /**
     * 训练首页-我的卡路里点击
     */
    public static final int TRAIN_INDEX_MY_CLAP = 1130;

    /**
     * 训练首页-我的进阶点击
     */
    public static final int TRAIN_INDEX_MY_ADVANCE_CLAP = 1131;

    /**
     * 训练首页-去上课点击
     */
    public static final int TRAIN_INDEX_MY_GO_CLASS = 1132;

    /**
     * 训练首页-查看更多点击
     */
    public static final int TRAIN_INDEX_All_MORE = 1140;


    /**
     * 长按评论
     */
    public static final int COMMENT_ITEM_LONG_CLICK = 1150;
    /**
     * 点击评论
     */
    public static final int COMMENT_ITEM_CLICK = 1151;
    /**
     * 点赞
     */
    public static final int COMMENT_ITEM_LIKE_CLICK = 1153;
    /**
     * 取消点赞
     */
    public static final int COMMENT_ITEM_CANCEL_LIKE_CLICK = 1154;

    /**
     * 更多
     */
    public static final int COMMENT_ITEM_MORE_CLICK = 1155;


    /**
     * 课表
     */
    public static final int LIVE_TIME_TABLE_ITEM_CLICK = 1160;

    /**
     * 课表微信跳转点击
     */
    public static final int LIVE_TIME_TABLE_ITEM_JUMP_CLICK = 1161;


    /**
     * 进入教练聊天页面
     */
    public static final int PLAY_GROUND_CHAT_ICON_CLICK = 1170;


    /**
     * 关注用户头像
     */
    public static final int FOLLOW_USER_ICON_CLICK = 1180;
    /**
     * 关注用户
     */
    public static final int FOLLOW_USER_FOLLOW_CLICK = 1181;
    /**
     * 取消关注用户
     */
    public static final int FOLLOW_USER_UN_FOLLOW_CLICK = 1182;



    /**
     * 点击通知,或者点击"00条新消息"
     */
    public static final int NOTICE_CLICK = 1190;
    /**
     * 通知中点击用户资料
     */
    public static final int NOTICE_PROFILE_CLICK = 1191;
    /**
     * 移除通知
     */
    public static final int NOTICE_REMOVE_CLICK = 1192;
}
