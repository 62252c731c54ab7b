/*
 * Turns a parsed LivingRoomRanksPB.LivingRoomRankUsers message into a plain mutable bean. The
 * constructor copies the four int fields, and makeList converts each message User into a
 * LivingRankUserBean. Callers then read or overwrite the copied values through the getters and
 * setters.
 */
package com.branenex.client.views.living.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间内排行本地Bean
 */
public class LivingRoomRanksLocalPbBean {
    private ArrayList<LivingRankUserBean> data;
    private int rank;
    private int score;
    private int start;
    private int total;

    public LivingRoomRanksLocalPbBean(LivingRoomRanksPB.LivingRoomRankUsers livingRoomRankUsers) {
        total = livingRoomRankUsers.getTotal();
        start = livingRoomRankUsers.getStart();
        rank = livingRoomRankUsers.getRank();
        score = livingRoomRankUsers.getScore();
        data = makeList(livingRoomRankUsers.getDataList());
    }

    /**
     * Builds a new list in message order, so later edits to the bean's list do not touch the
     * message; an empty data list yields an empty ArrayList.
     */
    private ArrayList<LivingRankUserBean> makeList(List<LivingRoomRanksPB.User> users) {
        ArrayList<LivingRankUserBean> arrayList = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            LivingRoomRanksPB.User user = users.get(i);
            // String concatenation turns the int id into its decimal text (id 1024 becomes
            // "1024"); unset nickName or avatar arrive as "".
            arrayList.add(new LivingRankUserBean(user.getId() + "", user.getNickName(), user.getAvatar(), user.getScore()));
        }
        return arrayList;
    }

    public ArrayList<LivingRankUserBean> getData() {
        return this.data;
    }

    public int getRank() {
        return this.rank;
    }

    public int getScore() {
        return this.score;
    }

    public int getStart() {
        return this.start;
    }

    public int getTotal() {
        return this.total;
    }

    /**
     * Stores the caller's list as is, replacing the one built from the message.
     */
    public void setData(ArrayList<LivingRankUserBean> data) {
        this.data = data;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
