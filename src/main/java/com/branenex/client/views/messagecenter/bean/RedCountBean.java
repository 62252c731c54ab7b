/*
 * Mutable holder of unread counts. Every count is an int that stays 0 when its key is absent, so a
 * missing kind shows no badge. allCount and tabCount are kept as set and are not computed from the
 * four kind counts here.
 */
package com.branenex.client.views.messagecenter.bean;

/**
 * Unread counts of the message centre (/message/red_count): one count per notice kind, their sum,
 * and the count that the main screen's "mine" tab shows on its badge.
 */
public class RedCountBean {

    /**
     * This starts as an empty string, so getUserId returns a non-null value until setUserId stores
     * null.
     */
    private String userId = "";

    // 公告未读数量
    private int systemUnreadCount;

    // 点赞，评论未读数量
    private int likeUnreadCount;

    // 动态未读数量
    private int feedUnreadCount;

    //新增粉丝数量
    private int fansUnreadCount;

    /**
     * Nothing in this class sums the four kind counts into allCount; it holds whatever value was
     * received or set.
     */
    private int allCount;

    // 底部"我的"标签角标数量
    private int tabCount;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getTabCount() {
        return tabCount;
    }

    public void setTabCount(int tabCount) {
        this.tabCount = tabCount;
    }

    public int getSystemUnreadCount() {
        return systemUnreadCount;
    }

    public void setSystemUnreadCount(int systemUnreadCount) {
        this.systemUnreadCount = systemUnreadCount;
    }

    public int getLikeUnreadCount() {
        return likeUnreadCount;
    }

    public void setLikeUnreadCount(int likeUnreadCount) {
        this.likeUnreadCount = likeUnreadCount;
    }

    public int getFeedUnreadCount() {
        return feedUnreadCount;
    }

    public void setFeedUnreadCount(int feedUnreadCount) {
        this.feedUnreadCount = feedUnreadCount;
    }

    public int getFansUnreadCount() {
        return fansUnreadCount;
    }

    public void setFansUnreadCount(int fansUnreadCount) {
        this.fansUnreadCount = fansUnreadCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
