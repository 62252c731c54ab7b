/*
 * Mutable configuration holder with two integer intervals and a base avatar URL string. A config
 * that never set the intervals reports 0 for each, and the URL reads as null.
 */
package com.branenex.client.course.model;

public class SocketConfigBean {

    //用户成绩更新间隔
    private int get_scores_interval;
    //用户成绩上传间隔
    private int upload_score_interval;

    /**
     * Stored exactly as given; no joining, trimming or validation happens here.
     */
    private String base_avatar_url;

    public int getGet_scores_interval() {
        return get_scores_interval;
    }

    public void setGet_scores_interval(int get_scores_interval) {
        this.get_scores_interval = get_scores_interval;
    }

    public int getUpload_score_interval() {
        return upload_score_interval;
    }

    public void setUpload_score_interval(int upload_score_interval) {
        this.upload_score_interval = upload_score_interval;
    }

    public String getBase_avatar_url() {
        return base_avatar_url;
    }

    public void setBase_avatar_url(String base_avatar_url) {
        this.base_avatar_url = base_avatar_url;
    }
}
