/*
 * Carries one playground chat, barrage or interactive message read from JSON through Gson field
 * names. It also defines string constants for the type values held in chatType, barrageType and
 * interactiveType.
 */
package com.branenex.client.views.playground.bean;

import com.google.gson.annotations.SerializedName;

public class PlayGroundChatBean {
    //聊天互动类型
    public static final String CHAT_MSG_TALK = "chat";
    public static final String CHAT_MSG_CLAP = "hi_five";
    public static final String CHAT_MSG_GET_IN = "user_join";
    public static final String CHAT_MSG_FOLLOW = "followed";

    //弹幕互动类型
    public static final String BARRAGE_MSG_GET_IN = "user_join";

    //通用互动类型
    public static final String INTERACTIVE_MSG_AHEAD = "ahead";
    public static final String INTERACTIVE_MSG_BEHIND = "behind";
    public static final String INTERACTIVE_MSG_HI_FIVEED = "reply_hi_five";
    public static final String INTERACTIVE_MSG_HI_FIVE = "hi_five";
    public static final String INTERACTIVE_MSG_FOLLOWED = "followed";
    public static final String INTERACTIVE_MSG_IS_FOLLOWED = "friend_followed";
    public static final String INTERACTIVE_MSG_BIRTHDAY = "birthday";

    /**
     * Fields without an annotation, such as avatar and value, are matched by their own names.
     */
    @SerializedName("id")
    private String userId;
    @SerializedName("nick_name")
    private String userName;
    private String avatar;
    @SerializedName("chat_type")
    private String chatType;
    @SerializedName("vip_type")
    private String vipType;
    /**
     * The message text arrives in two parts: preContent holds message_prefix and content holds
     * message_postfix, so the full text has to be built from both.
     */
    @SerializedName("message_prefix")
    private String preContent;
    @SerializedName("message_postfix")
    private String content;

    @SerializedName("barrage_type")
    private String barrageType;

    @SerializedName("interactive_type")
    private String interactiveType;

    /**
     * Read from the JSON key "value"; it stays 0 when the key is absent.
     */
    private int value;

    public String getAvatar() {
        return avatar;
    }

    public String getBarrageType() {
        return barrageType;
    }

    public String getChatType() {
        return chatType;
    }

    public String getContent() {
        return content;
    }

    public String getInteractiveType() {
        return interactiveType;
    }

    public String getPreContent() {
        return preContent;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getValue() {
        return value;
    }

    public String getVipType() {
        return vipType;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBarrageType(String barrageType) {
        this.barrageType = barrageType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInteractiveType(String interactiveType) {
        this.interactiveType = interactiveType;
    }

    public void setPreContent(String preContent) {
        this.preContent = preContent;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }
}
