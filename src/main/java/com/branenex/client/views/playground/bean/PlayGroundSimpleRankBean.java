/*
 * Models a playground ranking result for Gson: a list of ranked users, the caller's own rank, and
 * a total kept as a string. SimpleRank holds one user's avatar, id, nickname and VIP type.
 * SerializedName maps the JSON keys id, nick_name and vip_type onto fields with different names.
 */
package com.branenex.client.views.playground.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlayGroundSimpleRankBean {

    /**
     * Starts as an empty list, so getData returns a list rather than null when the payload omits
     * this key and setData is not given null.
     */
    private ArrayList<SimpleRank> data= new ArrayList<>();
    private int rank;

    private String total;

    public ArrayList<SimpleRank> getData() {
        return data;
    }

    public int getRank() {
        return rank;
    }

    public String getTotal() {
        return total;
    }

    public void setData(ArrayList<SimpleRank> arrayList) {
        this.data = arrayList;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public static class SimpleRank {
        private String avatar = "";
        @SerializedName("id")
        private String userId = "";
        @SerializedName("nick_name")
        private String userName = "";
        /**
         * Unlike the other three fields this has no default, so it stays null when vip_type is
         * absent.
         */
        @SerializedName("vip_type")
        private String vipType;

        public String getAvatar() {
            return this.avatar;
        }

        public String getUserId() {
            return this.userId;
        }

        public String getUserName() {
            return this.userName;
        }

        public String getVipType() {
            return this.vipType;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVipType(String vipType) {
            this.vipType = vipType;
        }
    }
}
