/*
 * Holds a new user's guide answers and basic profile values and turns the profile values into a
 * UserProfile. Every field starts as an empty string or zero rather than null, and the answers map
 * starts empty.
 */
package com.branenex.client.views.login.bean;

import com.branenex.client.models.pojo.User;
import com.branenex.client.models.pojo.UserProfile;

import java.util.HashMap;
import java.util.List;

public class GuideUserDataBean {
    private String userName = "";
    private int gender = 0;
    private float height = 0f;
    private float weight = 0f;
    private String birthday = "";
    private String header = "";

    /**
     * Answers keyed by a string, each with a list of chosen strings; setAnswers replaces the whole
     * map rather than merging into it.
     */
    private HashMap<String, List<String>> answers = new HashMap<>();

    /**
     * Copies the profile fields into a new User; the int casts truncate height and weight toward
     * zero, so 172.9 becomes 172. The answers map is not part of the result.
     */
    public UserProfile convertUserProfile(){
        User user = new User();
        user.setBirthday(getBirthday());
        user.setNickName(getUserName());
        user.setWeight((int)getWeight());
        user.setHeight((int)getHeight());
        user.setGender(getGender());
        user.setAvatar(getHeader());
        return new UserProfile(user);
    }

    public HashMap<String, List<String>> getAnswers() {
        return answers;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public String getHeader() {
        return header;
    }

    public float getHeight() {
        return height;
    }

    public String getUserName() {
        return userName;
    }

    public float getWeight() {
        return weight;
    }

    public void setAnswers(HashMap<String, List<String>> answers) {
        this.answers = answers;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
