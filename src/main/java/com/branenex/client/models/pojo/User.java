package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The account as the server returns it (login, profile). UserProfile extends it with device and
 * statistics.
 */
public class User {
    @SerializedName("id")
    protected int id;
    @SerializedName("nick_name")
    protected String nickName;
    @SerializedName("avatar")
    protected String avatar;
    @SerializedName("phone")
    protected String phone;
    @SerializedName("gender")
    protected int gender;
    @SerializedName("height")
    protected int height;
    @SerializedName("weight")
    protected int weight;
    @SerializedName("birthday")
    protected String birthday;
    @SerializedName("age")
    protected int age;
    @SerializedName("goal")
    protected int goal;
    @SerializedName("bmi_num")
    protected String bmiNum;
    @SerializedName("bmi_desc")
    protected String bmiDesc;
    @SerializedName("identity")
    protected int identity;
    @SerializedName("status")
    protected int status;
    @SerializedName("phone_bind")
    private boolean phoneBind;
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;
    @SerializedName("district")
    private String district;
    @SerializedName("background_url")
    private String backgroundUrl;
    @SerializedName("unread_msg_all")
    private int unreadMsgAll;
    @SerializedName("created_at")
    private String created_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getAge() {
        return age;
    }

    public int getGoal() {
        return goal;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public boolean isPhoneBind() {
        return phoneBind;
    }

    public void setPhoneBind(boolean phoneBind) {
        this.phoneBind = phoneBind;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public int getUnreadMsgAll() {
        return unreadMsgAll;
    }

    public String getCreated_at() {
        return created_at;
    }

    /** The onboarding questionnaire's answers, as JSON (question -> chosen answers). */
    @com.google.gson.annotations.SerializedName("answer")
    protected String answer;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
