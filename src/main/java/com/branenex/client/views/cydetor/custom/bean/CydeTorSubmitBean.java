/*
 * Request body built in one constructor call from the chosen foundation, injury, target, parts and
 * equipment, together with a notification time, a with-today flag, training days and body
 * measurements. Gson writes the annotated fields under the keys "body", "notify_time",
 * "with_today" and "training_day", and the other fields under their own names.
 */
package com.branenex.client.views.cydetor.custom.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CydeTorSubmitBean {
    private String foundation = "";
    private String injury = "";
    private String target = "";
    private String parts = "";
    private String equipment = "";
    /**
     * Shares the body type with CydeTorBean, so the measurements read back from the server can
     * be sent unchanged.
     */
    @SerializedName("body")
    private CydeTorBean.CydeTorBody cydeTorBody;
    @SerializedName("notify_time")
    private String notifyTime = "";
    /**
     * withToday is a primitive, so Gson writes it even when it is false, whereas null object
     * fields are left out by default.
     */
    @SerializedName("with_today")
    private boolean withToday;

    @SerializedName("training_day")
    private ArrayList<String> trainingDay = new ArrayList<>();

    /**
     * Every argument overwrites its field's default, so passing null replaces the empty string or
     * empty list, and Gson by default then omits that key instead of sending an empty value.
     */
    public CydeTorSubmitBean(String foundation, String injury,
                                 String target, String parts,
                                 String equipment, String notifyTime, boolean withToday,
                                 ArrayList<String> trainingDay, CydeTorBean.CydeTorBody cydeTorBody) {
        this.foundation = foundation;
        this.injury = injury;
        this.target = target;
        this.parts = parts;
        this.equipment = equipment;
        this.notifyTime = notifyTime;
        this.withToday = withToday;
        // The list is stored by reference, so changes the caller makes to it later show up in the
        // submitted JSON.
        this.trainingDay = trainingDay;
        this.cydeTorBody = cydeTorBody;
    }

    public CydeTorBean.CydeTorBody getCydeTorBody() {
        return cydeTorBody;
    }

    public String getEquipment() {
        return equipment;
    }

    public String getFoundation() {
        return foundation;
    }

    public String getInjury() {
        return injury;
    }

    public String getNotifyTime() {
        return notifyTime;
    }

    public String getParts() {
        return parts;
    }

    public String getTarget() {
        return target;
    }

    public ArrayList<String> getTrainingDay() {
        return trainingDay;
    }

    public boolean isWithToday() {
        return withToday;
    }

    public void setCydeTorBody(CydeTorBean.CydeTorBody cydeTorBody) {
        this.cydeTorBody = cydeTorBody;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public void setFoundation(String foundation) {
        this.foundation = foundation;
    }

    public void setInjury(String injury) {
        this.injury = injury;
    }

    public void setNotifyTime(String notifyTime) {
        this.notifyTime = notifyTime;
    }

    public void setParts(String parts) {
        this.parts = parts;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTrainingDay(ArrayList<String> trainingDay) {
        this.trainingDay = trainingDay;
    }

    public void setWithToday(boolean withToday) {
        this.withToday = withToday;
    }
}
