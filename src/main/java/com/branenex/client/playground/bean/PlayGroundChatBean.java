/*
 * Holds one playground chat, barrage or interactive message as Gson reads it, along with the type
 * strings callers compare against. The kind of message is told by which of chatType,
 * interactiveType or barrageType holds a value, so a check against these constants must read the
 * matching field.
 */
package com.branenex.client.playground.bean;

import com.google.gson.annotations.SerializedName;

public class PlayGroundChatBean {

    /**
     * Several constants share a wire value: CHAT_MSG_CLAP and INTERACTIVE_MSG_HI_FIVE are both
     * "hi_five", CHAT_MSG_GET_IN and BARRAGE_MSG_GET_IN are both "user_join", and CHAT_MSG_FOLLOW
     * and INTERACTIVE_MSG_FOLLOWED are both "followed". An equal string therefore does not tell
     * which kind of message it is.
     */
    public static final String CHAT_MSG_CLAP = "hi_five";
    public static final String CHAT_MSG_TALK = "chat";
    public static final String CHAT_MSG_GET_IN = "user_join";
    public static final String CHAT_MSG_FOLLOW = "followed";

    public static final String BARRAGE_MSG_GET_IN = "user_join";
    public static final String INTERACTIVE_MSG_IS_FOLLOWED = "friend_followed";
    public static final String INTERACTIVE_MSG_AHEAD = "ahead";
    public static final String INTERACTIVE_MSG_BIRTHDAY = "birthday";
    public static final String INTERACTIVE_MSG_BEHIND = "behind";

    public static final String INTERACTIVE_MSG_HI_FIVE = "hi_five";
    public static final String INTERACTIVE_MSG_HI_FIVEED = "reply_hi_five";
    public static final String INTERACTIVE_MSG_FOLLOWED = "followed";

    @SerializedName("chat_type")
    private String chatType;
    @SerializedName("interactive_type")
    private String interactiveType;
    @SerializedName("barrage_type")
    private String barrageType;
    @SerializedName("nick_name")
    private String userName;
    @SerializedName("vip_type")
    private String vipType;
    /**
     * The JSON key message_postfix fills content and message_prefix fills preContent. The row
     * binders display content only.
     */
    @SerializedName("message_postfix")
    private String content;
    @SerializedName("message_prefix")
    private String preContent;
    /**
     * userId is read from the JSON key id. The row binders pass it to the click listener.
     */
    @SerializedName("id")
    private String userId;
    /**
     * avatar and value have no annotation, so Gson matches them by field name. A missing key
     * leaves them null and 0.
     */
    private String avatar;
    private int value;


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getBarrageType() {
        return barrageType;
    }

    public void setBarrageType(String barrageType) {
        this.barrageType = barrageType;
    }

    public String getInteractiveType() {
        return interactiveType;
    }

    public void setInteractiveType(String interactiveType) {
        this.interactiveType = interactiveType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPreContent() {
        return preContent;
    }

    public void setPreContent(String preContent) {
        this.preContent = preContent;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
