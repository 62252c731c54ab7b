/*
 * Holds one exercise mode as a Gson-mapped, Serializable bean: each field is bound to the JSON key
 * named in its @SerializedName, and a mode may point to a further mode through jumpMode. The full
 * constructor and cloneAll call each other, so building or copying a bean deep-copies the whole
 * jumpMode chain, one level per call. Setters change a single field in place, and setJumpMode
 * links the given bean without copying it.
 */
package com.branenex.client.view.philips.splash;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModeBean implements Serializable {
    @SerializedName("modeType")
    private String modeType; // 运动模式，默认 free

    @SerializedName("modeName")
    private String modeName;//string 运动名称

    @SerializedName("modeDesc")
    private String modeDesc;//string 运动描述

    @SerializedName("modeIcon")
    private String modeIcon;//string 运动icon

    @SerializedName("sportIcon")
    private String sportIcon;//string 运动头icon

    @SerializedName("targetValue")
    private int targetValue; // 运动目标

    @SerializedName("sportValue")
    private int sportValue; // 运动模式具体设置

    @SerializedName("encourage1")
    private String encourage1;//Encourage1 string 强度一 描述
    @SerializedName("encourage2")
    private String encourage2;//Encourage2 string 强度二 描述

    @SerializedName("modeSetBg")
    private String modeSetBg;//string 背景图

    @SerializedName("select")
    private boolean select;

    @SerializedName("bleType")
    private int bleType;//蓝牙类型

    @SerializedName("modeAction")
    private String modeAction;

    /**
     * Nested mode of the same type, null when absent. The full constructor stores a copy, never
     * the caller's instance, while setJumpMode stores the reference as given.
     */
    @SerializedName("jumpMode")
    private ModeBean jumpMode;

    @SerializedName("value")
    private int value;

    @SerializedName("spaxValue")
    private int spaxValue;


    /**
     * Sets every field except modeDesc, sportIcon and select, which keep their defaults of null,
     * null and false. A non-null bean is copied through cloneAll, which comes back into this
     * constructor for that bean's own jumpMode, so a chain of three modes is copied as three new
     * beans.
     */
    public ModeBean(String modeType, String modeName, String modeIcon, int targetValue, int sportValue, String encourage1, String encourage2, String modeSetBg,int bleType, ModeBean bean,String modeAction,int value,int spaxValue) {
        this.modeType = modeType;
        this.modeName = modeName;
        this.modeIcon = modeIcon;
        this.targetValue = targetValue;
        this.sportValue = sportValue;
        this.encourage1 = encourage1;
        this.encourage2 = encourage2;
        this.modeSetBg = modeSetBg;
        this.bleType = bleType;
        if(bean != null){
            this.jumpMode = bean.cloneAll();
        }
        this.modeAction = modeAction;
        this.value = value;
        this.spaxValue = spaxValue;
    }

    /**
     * Builds the copy through the full constructor, so modeDesc, sportIcon and select are not
     * carried over and come back as null, null and false, while the jumpMode chain is copied
     * rather than shared.
     */
    public ModeBean cloneAll(){
        return new ModeBean(modeType,modeName,modeIcon,targetValue,sportValue,encourage1,encourage2,modeSetBg,bleType,jumpMode,modeAction,value,spaxValue);
    }

    public int getBleType() {
        return bleType;
    }

    public String getEncourage1() {
        return encourage1;
    }

    public String getEncourage2() {
        return encourage2;
    }

    public ModeBean getJumpMode() {
        return jumpMode;
    }

    public String getModeAction() {
        return modeAction;
    }

    public String getModeDesc() {
        return modeDesc;
    }

    public String getModeIcon() {
        return modeIcon;
    }

    public String getModeName() {
        return modeName;
    }

    public String getModeSetBg() {
        return modeSetBg;
    }

    public String getModeType() {
        return modeType;
    }

    public int getSpaxValue() {
        return spaxValue;
    }

    public String getSportIcon() {
        return sportIcon;
    }

    public int getSportValue() {
        return sportValue;
    }

    public int getTargetValue() {
        return targetValue;
    }

    public int getValue() {
        return value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setBleType(int bleType) {
        this.bleType = bleType;
    }

    public void setEncourage1(String encourage1) {
        this.encourage1 = encourage1;
    }

    public void setEncourage2(String encourage2) {
        this.encourage2 = encourage2;
    }

    /**
     * Stores the reference as given, so later changes to that bean show through this one, unlike
     * the copy the full constructor makes.
     */
    public void setJumpMode(ModeBean jumpMode) {
        this.jumpMode = jumpMode;
    }

    public void setModeAction(String modeAction) {
        this.modeAction = modeAction;
    }

    public void setModeDesc(String modeDesc) {
        this.modeDesc = modeDesc;
    }

    public void setModeIcon(String modeIcon) {
        this.modeIcon = modeIcon;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public void setModeSetBg(String modeSetBg) {
        this.modeSetBg = modeSetBg;
    }

    public void setModeType(String modeType) {
        this.modeType = modeType;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSpaxValue(int spaxValue) {
        this.spaxValue = spaxValue;
    }

    public void setSportIcon(String sportIcon) {
        this.sportIcon = sportIcon;
    }

    public void setSportValue(int sportValue) {
        this.sportValue = sportValue;
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Leaves targetValue, sportValue, value and spaxValue at 0 and jumpMode null; unlike the
     * default constructor, modeType and the encourage texts take whatever is passed, null
     * included.
     */
    public ModeBean(String modeType, String modeName, String modeIcon, String encourage1, String encourage2, String modeSetBg,int bleType, String modeAction) {
        this.bleType = bleType;
        this.modeType = modeType;
        this.modeName = modeName;
        this.modeIcon = modeIcon;
        this.encourage1 = encourage1;
        this.encourage2 = encourage2;
        this.modeSetBg = modeSetBg;
        this.modeAction = modeAction;
    }

    /**
     * Same as the constructor above but without modeAction, which stays null.
     */
    public ModeBean(String modeType, String modeName, String modeIcon, String encourage1, String encourage2, String modeSetBg,int bleType) {
        this.bleType = bleType;
        this.modeType = modeType;
        this.modeName = modeName;
        this.modeIcon = modeIcon;
        this.encourage1 = encourage1;
        this.encourage2 = encourage2;
        this.modeSetBg = modeSetBg;
    }

    /**
     * Defaults modeType to free and both encourage texts to empty strings; when Gson builds the
     * bean through this no-argument constructor, these values stay for any keys the JSON leaves
     * out.
     */
    public ModeBean() {
        modeType = "free";
        encourage1 = "";
        encourage2 = "";
    }
}
