/*
 * User subtype that adds a device and a statistics object, both Gson-mapped, and can be built
 * empty or by copying a User's fields.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

public class UserProfile extends User {
    @SerializedName("device")
    private Device device;
    public Device getDevice() {
        return device;
    }
    public void setDevice(Device device) {
        this.device = device;
    }
    /**
     * Needed because the copying constructor exists, so Java supplies no default constructor; Gson
     * uses this one to create instances before filling fields.
     */
    public UserProfile(){}
    @SerializedName("statistics")
    private Statistics statistics = null;
    public void setStatistics(Statistics statistics) {
        this.statistics = statistics;
    }

    public Statistics getStatistics() {
        return statistics;
    }
    /**
     * Assigns fourteen fields directly and the phone-bind flag through its accessor pair; device
     * and statistics are not copied and stay null until set.
     */
    public UserProfile(User user){
        this.birthday = user.birthday;
        this.bmiDesc = user.bmiDesc;
        this.goal = user.goal;
        this.gender = user.gender;
        this.weight = user.weight;
        this.avatar = user.avatar;
        this.bmiNum = user.bmiNum;
        this.phone = user.phone;
        this.identity = user.identity;
        this.nickName = user.nickName;
        this.id = user.id;
        this.age = user.age;
        this.height = user.height;
        this.status = user.status;
        this.setPhoneBind(user.isPhoneBind());
    }
}
