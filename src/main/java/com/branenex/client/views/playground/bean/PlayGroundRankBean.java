/*
 * Holds one page of a playground ranking: the start and end of the range, the total count, a
 * simple-mode flag, the viewer's own entry under "self" and the ranked people under "data". Each
 * PlayGroundRankPeopleBean carries a user's id, name, avatar, score string, rank, distance and
 * hi-five count, plus the is_done_hi_five flag.
 */
package com.branenex.client.views.playground.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlayGroundRankBean {
    @SerializedName("simple_mode")
    private boolean simpleMode;
    private int start;
    private int end;
    private int total;
    /**
     * Has no initializer, so it stays null when the JSON has no "self" key or when the object is
     * built through the constructor.
     */
    @SerializedName("self")
    private PlayGroundRankPeopleBean selfBean;
    /**
     * Starts as an empty list when the object is built with its constructor; setPeopleList can
     * replace it with any list, null included.
     */
    @SerializedName("data")
    private ArrayList<PlayGroundRankPeopleBean> peopleList = new ArrayList<>();

    /**
     * Fills only start, end and simpleMode; total, selfBean and the list keep their defaults until
     * they are set.
     */
    public PlayGroundRankBean(int start, int end, boolean simpleMode) {
        this.start = start;
        this.end = end;
        this.simpleMode = simpleMode;
    }

    public int getEnd() {
        return end;
    }

    public ArrayList<PlayGroundRankPeopleBean> getPeopleList() {
        return peopleList;
    }

    public PlayGroundRankPeopleBean getSelfBean() {
        return selfBean;
    }

    public int getStart() {
        return start;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSimpleMode() {
        return simpleMode;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setPeopleList(ArrayList<PlayGroundRankPeopleBean> peopleList) {
        this.peopleList = peopleList;
    }

    public void setSelfBean(PlayGroundRankPeopleBean selfBean) {
        this.selfBean = selfBean;
    }

    public void setSimpleMode(boolean simpleMode) {
        this.simpleMode = simpleMode;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested, so it is created on its own; its constructor sets every field at once.
     */
    public static class PlayGroundRankPeopleBean {
        private String id;
        @SerializedName("nick_name")
        private String nickName;
        private String avatar;
        /**
         * score is text, so any numeric comparison must parse it first.
         */
        private String score;
        /**
         * clapNum holds the count from "hi_five", while isClap below is a separate flag read from
         * "is_done_hi_five".
         */
        @SerializedName("hi_five")
        private int clapNum;
        /**
         * rankNum is the position the data supplies; this class does not derive it from list
         * order.
         */
        @SerializedName("rank")
        private int rankNum;
        private float distance;
        @SerializedName("is_done_hi_five")
        private boolean isClap;

        public PlayGroundRankPeopleBean(String id, String nickName, String avatar, String score, int clapNum, int rankNum, float distance, boolean isClap) {
            this.id = id;
            this.nickName = nickName;
            this.avatar = avatar;
            this.score = score;
            this.clapNum = clapNum;
            this.rankNum = rankNum;
            this.distance = distance;
            this.isClap = isClap;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getClapNum() {
            return clapNum;
        }

        public float getDistance() {
            return distance;
        }

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public int getRankNum() {
            return rankNum;
        }

        public String getScore() {
            return score;
        }

        /**
         * The accessors follow the bean form for a boolean named isClap: the getter keeps that
         * name and the setter is setClap.
         */
        public boolean isClap() {
            return isClap;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setClap(boolean clap) {
            isClap = clap;
        }

        public void setClapNum(int clapNum) {
            this.clapNum = clapNum;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setRankNum(int rankNum) {
            this.rankNum = rankNum;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
