/*
 * Carries a client configuration payload whose JSON keys Gson maps onto fields through
 * @SerializedName, or through the field's own name where no annotation is given. Top-level flags
 * and strings sit beside nested sections for API hosts, live, lottery, pay, social and a group
 * block. Access is only plain getters and setters, with no validation or cross-field logic. A key
 * missing from the JSON leaves its field at the Java default (null, 0 or false) unless an
 * initializer sets it, so callers must handle a null nested section.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;
import com.branenex.client.models.resp.RespLoginUser;

import java.util.HashMap;
import java.util.List;

public class ConfigBean {

    /**
     * String constants for the values bootMode is meant to hold. The annotation only marks the
     * field, and nothing in this class checks the string against them.
     */
    public @interface BootMode {
        String normal = "normal";
        String qa = "qa";
    }

    /**
     * String constants for the plan mode values "simple" and "full" that newUserPlanMode is
     * compared against.
     */
    public @interface NewUserPlanMode {
        String simple = "simple";
        String full = "full";
    }


    private ApiBean api;
    private LiveBean live;
    private LotteryBean lottery;
    private PayBean pay;
    private SocialBean social;

    @SerializedName("boot_mode")
    @BootMode
    private String bootMode;
    /**
     * The JSON key goto is a reserved word in Java, which is why the field has a different name.
     * Its expected values are those marked by RespLoginUser.JumpGoto.
     */
    @SerializedName("goto")
    @RespLoginUser.JumpGoto
    private String jumpGoto;
    @SerializedName("last_tab")
    private String lastTab;
    @SerializedName("check_terms_in_login")
    private boolean checkTermsInLogin;
    @SerializedName("social_enable")
    private boolean socialEnable;
    @SerializedName("contact_scheme")
    private String contactScheme;
    @SerializedName("contact_wechat")
    private String contactWechat;
    /**
     * Stays 0 when the key is absent, so a caller treating it as a limit sees no allowance rather
     * than an unlimited one.
     */
    @SerializedName("max_qa_count")
    private int maxQaCount;
    /**
     * The Java name and the JSON key differ here: agreePay is filled from auto_check_terms_enable.
     * Renaming the field alone keeps the mapping, but changing the annotation string breaks it.
     */
    @SerializedName("auto_check_terms_enable")
    private boolean agreePay;
    @SerializedName("new_user_plan_mode")
    private String newUserPlanMode;
    @SerializedName("huawei_review")
    private boolean huaweiReview;
    @SerializedName("show_pay_method")
    private boolean showPayMethod;
    /**
     * Gson builds ConfigBean through its implicit no-arg constructor, so this initializer runs
     * first. An absent key leaves the value true; only an explicit false in the JSON turns it off.
     */
    @SerializedName("show_pay_dialog")
    private boolean showPayDialog = true;
    @SerializedName("show_5_star")
    private boolean show5Star;

    @SerializedName("wxgroup")
    private AddWechatBean wxgroup;

    @SerializedName("resume_minute")
    private int resumeMinute;
    /**
     * The explicit false matches the Java default, so an absent key and an explicit false both
     * give false.
     */
    @SerializedName("danmu_enable")
    private boolean danmuEnable = false;

    @SerializedName("show_new_member_center")
    private boolean showNewMemberCenter;

    public ApiBean getApi() {
        return api;
    }

    public String getBootMode() {
        return bootMode;
    }

    public String getContactScheme() {
        return contactScheme;
    }

    public String getContactWechat() {
        return contactWechat;
    }

    public String getJumpGoto() {
        return jumpGoto;
    }

    public String getLastTab() {
        return lastTab;
    }

    public LiveBean getLive() {
        return live;
    }

    public LotteryBean getLottery() {
        return lottery;
    }

    public int getMaxQaCount() {
        return maxQaCount;
    }

    public String getNewUserPlanMode() {
        return newUserPlanMode;
    }

    public PayBean getPay() {
        return pay;
    }

    public int getResumeMinute() {
        return resumeMinute;
    }


    public SocialBean getSocial() {
        return social;
    }

    public AddWechatBean getWxgroup() {
        return wxgroup;
    }

    /**
     * Returns the value read from auto_check_terms_enable, not from any key named after the
     * getter.
     */
    public boolean isAgreePay() {
        return agreePay;
    }

    public boolean isCheckTermsInLogin() {
        return checkTermsInLogin;
    }

    public boolean isDanmuEnable() {
        return danmuEnable;
    }

    public boolean isHuaweiReview() {
        return huaweiReview;
    }

    public boolean isShow5Star() {
        return show5Star;
    }

    public boolean isShowNewMemberCenter() {
        return showNewMemberCenter;
    }

    public boolean isShowPayDialog() {
        return showPayDialog;
    }

    public boolean isShowPayMethod() {
        return showPayMethod;
    }

    public boolean isSocialEnable() {
        return socialEnable;
    }

    public void setAgreePay(boolean agreePay) {
        this.agreePay = agreePay;
    }

    public void setApi(ApiBean api) {
        this.api = api;
    }

    public void setBootMode(String bootMode) {
        this.bootMode = bootMode;
    }

    public void setCheckTermsInLogin(boolean checkTermsInLogin) {
        this.checkTermsInLogin = checkTermsInLogin;
    }

    public void setContactScheme(String contactScheme) {
        this.contactScheme = contactScheme;
    }

    public void setContactWechat(String contactWechat) {
        this.contactWechat = contactWechat;
    }

    public void setDanmuEnable(boolean danmuEnable) {
        this.danmuEnable = danmuEnable;
    }

    public void setHuaweiReview(boolean huaweiReview) {
        this.huaweiReview = huaweiReview;
    }

    public void setJumpGoto(String jumpGoto) {
        this.jumpGoto = jumpGoto;
    }

    public void setLastTab(String lastTab) {
        this.lastTab = lastTab;
    }

    public void setLive(LiveBean live) {
        this.live = live;
    }

    public void setLottery(LotteryBean lottery) {
        this.lottery = lottery;
    }


    public void setMaxQaCount(int maxQaCount) {
        this.maxQaCount = maxQaCount;
    }

    public void setNewUserPlanMode(String newUserPlanMode) {
        this.newUserPlanMode = newUserPlanMode;
    }

    public void setPay(PayBean pay) {
        this.pay = pay;
    }

    public void setResumeMinute(int resumeMinute) {
        this.resumeMinute = resumeMinute;
    }


    public void setShow5Star(boolean show5Star) {
        this.show5Star = show5Star;
    }

    public void setShowNewMemberCenter(boolean showNewMemberCenter) {
        this.showNewMemberCenter = showNewMemberCenter;
    }

    public void setShowPayDialog(boolean showPayDialog) {
        this.showPayDialog = showPayDialog;
    }

    public void setShowPayMethod(boolean showPayMethod) {
        this.showPayMethod = showPayMethod;
    }

    public void setSocial(SocialBean social) {
        this.social = social;
    }

    public void setSocialEnable(boolean socialEnable) {
        this.socialEnable = socialEnable;
    }

    public void setWxgroup(AddWechatBean wxgroup) {
        this.wxgroup = wxgroup;
    }

    /**
     * Fields are named in snake_case so that Gson maps the keys host, live_host and web_host
     * without annotations. The accessors keep the underscores, so renaming a field in camelCase
     * would silently stop it being filled.
     */
    public static class ApiBean {
        private String host;
        private String live_host;
        private String web_host;

        public String getHost() {
            return host;
        }

        public String getLive_host() {
            return live_host;
        }

        public String getWeb_host() {
            return web_host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setLive_host(String live_host) {
            this.live_host = live_host;
        }

        public void setWeb_host(String web_host) {
            this.web_host = web_host;
        }
    }

    /**
     * authIcon is read from identity_icon and starts as an empty string. When the key is missing,
     * getAuthIcon returns "" instead of null. An explicit JSON null still replaces it with null.
     */
    public static class LiveBean {
        @SerializedName("identity_icon")
        private String authIcon = "";
        private boolean bt_enable;
        private int entry_minute;

        public String getAuthIcon() {
            return authIcon;
        }

        public int getEntry_minute() {
            return entry_minute;
        }

        public boolean isBt_enable() {
            return bt_enable;
        }

        public void setAuthIcon(String authIcon) {
            this.authIcon = authIcon;
        }

        public void setBt_enable(boolean bt_enable) {
            this.bt_enable = bt_enable;
        }

        public void setEntry_minute(int entry_minute) {
            this.entry_minute = entry_minute;
        }
    }

    /**
     * isIndexShow is held as an int, not a boolean, so callers compare it against numbers. All
     * three keys are read by their camelCase field names.
     */
    public static class LotteryBean {

        private int isIndexShow;
        private String indexImg;
        private String courseImg;

        public String getCourseImg() {
            return courseImg;
        }

        public String getIndexImg() {
            return indexImg;
        }

        public int getIsIndexShow() {
            return isIndexShow;
        }

        public void setCourseImg(String courseImg) {
            this.courseImg = courseImg;
        }

        public void setIndexImg(String indexImg) {
            this.indexImg = indexImg;
        }

        public void setIsIndexShow(int isIndexShow) {
            this.isIndexShow = isIndexShow;
        }
    }

    /**
     * Holds the single flag read from iap_enable inside the "pay" object. It is false when either
     * the key or the whole section is missing, though a missing section leaves getPay() null.
     */
    public static class PayBean {
        private boolean iap_enable;

        public boolean isIap_enable() {
            return iap_enable;
        }

        public void setIap_enable(boolean iap_enable) {
            this.iap_enable = iap_enable;
        }
    }


    /**
     * This social_enable is read from inside the "social" object, while ConfigBean.socialEnable
     * reads a key of the same name at the top level. The two values are independent, and either
     * may be set without the other.
     */
    public static class SocialBean {
        @SerializedName("social_enable")
        private boolean socialEnable;

        public boolean isSocialEnable() {
            return socialEnable;
        }

        public void setSocialEnable(boolean socialEnable) {
            this.socialEnable = socialEnable;
        }
    }

    /**
     * Group block read from the "wxgroup" key. base and group_image are strings, and groups is a
     * map from string keys to string lists.
     */
    public static class AddWechatBean {
        @SerializedName("base")
        private String base;
        @SerializedName("groups")
        private HashMap<String, List<String>> groups;
        @SerializedName("group_image")
        private String image;

        public String getBase() {
            return base;
        }

        /**
         * Returns the held map itself, so a caller that edits it also changes this bean's
         * contents.
         */
        public HashMap<String, List<String>> getGroups() {
            return groups;
        }

        public String getImage() {
            return image;
        }

        public void setBase(String base) {
            this.base = base;
        }

        public void setGroups(HashMap<String, List<String>> groups) {
            this.groups = groups;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
