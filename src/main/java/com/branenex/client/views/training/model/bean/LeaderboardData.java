/*
 * A leaderboard entry as parsed from JSON with Gson: rank, id, star count, whether the entry is
 * starred, VIP type, nickname, avatar, background URL and a list of named achievements. It holds
 * no logic, only plain getters and setters.
 */
package com.branenex.client.views.training.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaderboardData {
    private int rank;
    private int id;
    private int star;
    private boolean star_it;
    private String vip_type;
    private String nick_name;
    private String avatar;
    /**
     * Only this field is renamed; the rest match JSON keys that are spelled exactly like the field
     * names, underscores included.
     */
    @SerializedName("background_url")
    private String backgroundUrl;
    /**
     * Gson leaves this null, not empty, when the key is absent from the JSON.
     */
    private List<Achievement> achievement;

    /**
     * One key/name/int-value triple within an entry's achievement list.
     */
    public static class Achievement {
        private String key;
        private String name;
        private int value;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }


    public int getRank() {
        return rank;
    }

    public int getId() {
        return id;
    }


    public int getStar() {
        return star;
    }

    /**
     * The boolean getter keeps the underscored field name, so it reads isStar_it.
     */
    public boolean isStar_it() {
        return star_it;
    }

    public String getVip_type() {
        return vip_type;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public List<Achievement> getAchievement() {
        return achievement;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setStar_it(boolean star_it) {
        this.star_it = star_it;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setAchievement(List<Achievement> achievement) {
        this.achievement = achievement;
    }
}
