/*
 * Groups what a medal detail view reads from one response: a list of MedalBean entries plus two
 * inner holders. MedalContact holds an account and a qr string, and MedalUser holds an avatar and
 * a nick_name mapped by @SerializedName. The items list starts empty, while contact and user start
 * null until set, so callers must check them before reading.
 */
package com.branenex.client.views.my.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MedalDetailBean {

    private MedalContact contact;
    private MedalUser user;
    private ArrayList<MedalBean> items = new ArrayList<>();

    public MedalContact getContact() {
        return contact;
    }

    public ArrayList<MedalBean> getItems() {
        return items;
    }

    public MedalUser getUser() {
        return user;
    }

    public void setContact(MedalContact contact) {
        this.contact = contact;
    }

    public void setItems(ArrayList<MedalBean> items) {
        this.items = items;
    }

    public void setUser(MedalUser user) {
        this.user = user;
    }

    /**
     * Non-static inner class, so creating one with new needs an enclosing MedalDetailBean
     * instance; the same holds for MedalUser.
     */
    public class MedalContact {
        private String account = "";
        private String qr = "";

        public String getAccount() {
            return account;
        }

        public String getQr() {
            return qr;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setQr(String qr) {
            this.qr = qr;
        }
    }

    public class MedalUser {
        private String avatar = "";
        @SerializedName("nick_name")
        private String nickName = "";

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
