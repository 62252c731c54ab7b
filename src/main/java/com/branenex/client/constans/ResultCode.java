/*
 * Integer codes for screen results. Request codes run from 20000 to 20007 and result codes from
 * 11001 to 11006, so the two ranges never overlap and any value shows which kind it is. A new code
 * should keep to its range and stay unique.
 */
package com.branenex.client.constans;

public class ResultCode {

    /**
     * 帖子详情删除
     */
    public static final int POSE_DETAIL_DELETE_REQUEST_CODE = 20000;

    /**
     * Result returned with the post-detail delete request (20000), so the caller can tell the post
     * was removed.
     */
    public static final int POSE_DETAIL_DELETE_RESULT_CODE = 11003;

    /**
     * wallpaper choice
     */
    public static final int WALLPAPER_CHOICE_REQUEST_CODE = 20001;

    public static final int WALLPAPER_CHOICE_RESULT_CODE = 11004;

    /**
     * 课程发帖
     */
    public static final int COURSE_PUBLISH_REQUEST_CODE = 20002;

    /**
     * 用户发帖
     */
    public static final int USER_PUBLISH_REQUEST_CODE = 20003;

    /**
     * 账号封面
     */
    public static final int IMAGE_GRID_ACTIVITY_REQUEST_CODE = 20004;

    /**
     * 图片发帖
     */
    public static final int IMAGE_PUBLISH_GRID_ACTIVITY_REQUEST_CODE = 20005;

    /**
     * 编辑个人资料
     */
    public static final int EDIT_USER_PROFILE_REQUEST_CODE = 20006;

    /**
     * 详情页 --> 课程页面 同步时间表状态
     */
    public static final int COURSE_DETAIL_SYNC_TIME_TABLE_REQUEST_CODE = 20007;

    /**
     * 选择地理位置
     */
    public static final int LOCATION_RESULT_CODE = 11001;

    /**
     * 拍照
     */
    public static final int IMAGE_PICKER_CAMERA_RESULT_CODE = 11002;

    /**
     * 11006 is set apart from the publish result 11005 just below, so one caller can tell an
     * edited profile from a new post.
     */
    public static final int EDIT_PROFILE_RESULT_CODE = 11006;

    public static final int PUBLISH_RESULT_CODE = 11005;
}
