/*
 * A page of a follow list as mapped from JSON. The outer class only holds the items. Each item is
 * a FollowUserItem whose fields take the server's keys through SerializedName.
 */
package com.branenex.client.views.profile.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a user's following or fans list (/people/{type}/list/{uid}).
 */
public class UserFollowListBean {

    /**
     * Null when the page carries no items key.
     */
    private ArrayList<FollowUserItem> items;

    public ArrayList<FollowUserItem> getItems() {
        return items;
    }

    /**
     * A user in the list: id, name, avatar, vip and certification level, and the follow relation
     * between the current user and this one in both directions.
     */
    public static class FollowUserItem {
        @SerializedName("id")
        private String userId;
        @SerializedName("nick_name")
        private String nickName;
        @SerializedName("avatar")
        private String icon;
        @SerializedName("vip_type")
        private int vipType;
        /**
         * Has no SerializedName, so it is read from a key spelled exactly authLevel, unlike the
         * snake-case keys around it.
         */
        private int authLevel;
        /**
         * Only this flag has a setter; every other field is fixed once parsed.
         */
        @SerializedName("is_followed")
        private boolean isFollowed;
        @SerializedName("is_fans")
        private boolean isFans;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getIcon() {
            return icon;
        }

        public int getVipType() {
            return vipType;
        }

        public int getAuthLevel() {
            return authLevel;
        }

        public boolean isFollowed() {
            return isFollowed;
        }

        public void setFollowed(boolean followed) {
            isFollowed = followed;
        }

        public boolean isFans() {
            return isFans;
        }
    }
}
