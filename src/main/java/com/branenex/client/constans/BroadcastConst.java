/*
 * String actions for broadcasts that carry state between screens: course time-table status, post
 * status in the social feed, and follow state.
 */
package com.branenex.client.constans;

public class BroadcastConst {

    /**
     * 详情页-->课程页面 同步时间表状态
     */
    public static final String ACTION_COURSE_DETAIL_SYNC_TIME_TABLE = "action_course_detail_sync_time_table";

    /**
     * 帖子详情页-->社交 帖子状态同步
     */
    public static final String ACTION_POST_DETAIL_SYNC_FEED = "action_post_detail_sync_feed";

    /**
     * 同步 follow 状态
     */
    public static final String ACTION_SYNC_FOLLOW_STATE = "action_sync_follow_state";
}
