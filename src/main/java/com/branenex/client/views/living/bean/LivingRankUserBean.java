/*
 * Immutable entry of the live room ranking: the constructor sets all four values once, and the
 * getters only read them back.
 */
package com.branenex.client.views.living.bean;

import java.io.Serializable;

/**
 * 直播间排行榜中的一个用户
 */
public class LivingRankUserBean implements Serializable {
    private String id;
    private String nickName;
    private String avatar;
    /**
     * The class defines no ordering and no equals, so two entries with the same id are still
     * distinct objects, and the ranking order comes from whoever builds the list.
     */
    private int score;

    public LivingRankUserBean(String id, String nickName, String avatar, int score) {
        this.id = id;
        this.nickName = nickName;
        this.avatar = avatar;
        this.score = score;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getScore() {
        return score;
    }
}
