/*
 * Groups several independent display settings in one object: coupon wording and its badge, three
 * SettingParamBean entries with title, text, image and action strings, party status and a
 * social-party card, a playground banner, a present, a VIP-center image with link, a hint and a
 * WeChat banner. Gson's @SerializedName annotations fix the JSON keys for the annotated fields,
 * and by default Gson matches the rest by their exact field names. Several private fields have no
 * setter, so apart from reflection-based reading such as Gson's they keep their null default.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

public class SettingBean {
    /**
     * String constants for party states; this class itself never compares them with
     * PartyBean.status.
     */
    public static final String pary_finished = "finished";
    public static final String pary_wait = "waiting";
    /**
     * With no annotation, Gson by default reads this from the key coupon_operation, so renaming
     * the field changes the key it is read from, even though the getter is named
     * getCouponOperation.
     */
    private CouponOperation coupon_operation;
    private SettingParamBean lottery;
    private SettingParamBean newUserLottery;
    /**
     * parties and present are public and can be assigned directly; parties has no getter at all.
     */
    public PartyBean parties;
    /**
     * The annotation ties the JSON key party_social to the camel-case field; without it, Gson by
     * default would look for partySocial.
     */
    @SerializedName("party_social")
    private PartySocialBean partySocial;
    private IndexSportBean.PlayGroundBannerBean playground;
    public CampSignUpResponseBean.RegisterGift present;
    private SettingParamBean sportGroup;
    @SerializedName("vip_center")
    private VipCenterGif vipCenter;
    /**
     * vipCenterDefaultImage is a separate string from vipCenter's own image, and nothing in this
     * class chooses between the two.
     */
    @SerializedName("vip_center_default_image")
    private String vipCenterDefaultImage;
    private String vipHint;
    private WechatBean wechat;

    public CouponOperation getCouponOperation() {
        return this.coupon_operation;
    }

    public SettingParamBean getLottery() {
        return this.lottery;
    }

    public SettingParamBean getNewUserLottery() {
        return this.newUserLottery;
    }

    public PartySocialBean getPartySocial() {
        return this.partySocial;
    }

    public IndexSportBean.PlayGroundBannerBean getPlayground() {
        return this.playground;
    }

    public CampSignUpResponseBean.RegisterGift getPresent() {
        return this.present;
    }

    public SettingParamBean getSportGroup() {
        return this.sportGroup;
    }

    public VipCenterGif getVipCenter() {
        return this.vipCenter;
    }

    public String getVipCenterDefaultImage() {
        return this.vipCenterDefaultImage;
    }

    public String getVipHint() {
        return this.vipHint;
    }

    public WechatBean getWechat() {
        return this.wechat;
    }

    public void setPartySocial(PartySocialBean partySocialBean) {
        this.partySocial = partySocialBean;
    }

    public void setPlayground(IndexSportBean.PlayGroundBannerBean playGroundBannerBean) {
        this.playground = playGroundBannerBean;
    }

    public void setVipHint(String vipHint) {
        this.vipHint = vipHint;
    }

    public void setWechat(WechatBean wechatBean) {
        this.wechat = wechatBean;
    }

    /**
     * Coupon wording plus an optional subscript badge; both keys are named explicitly and match
     * the field names.
     */
    public static class CouponOperation {
        @SerializedName("subscript")
        private Subscript subscript;
        @SerializedName("wording")
        private String wording;

        public Subscript getSubscript() {
            return this.subscript;
        }

        public String getWording() {
            return this.wording;
        }

        public void setSubscript(Subscript subscript) {
            this.subscript = subscript;
        }

        public void setWording(String wording) {
            this.wording = wording;
        }

        public static class Subscript {
            @SerializedName("type")
            private String type;
            @SerializedName("value")
            private String value;

            /**
             * An annotation type used only as a holder for the two string constants icon and text;
             * the type field is a plain String, so any other value is stored unchecked.
             */
            public @interface Type {
                public static final String icon = "icon";
                public static final String text = "text";
            }

            public String getType() {
                return this.type;
            }

            public String getValue() {
                return this.value;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    /**
     * Shared by the lottery, newUserLottery and sportGroup fields; it holds six plain strings with
     * no validation, so an empty or null action is stored as given.
     */
    public static class SettingParamBean {
        private String action;
        private String button;
        private String description;
        private String image;
        private String subtitle;
        private String title;

        public String getAction() {
            return this.action;
        }

        public String getButton() {
            return this.button;
        }

        public String getDescription() {
            return this.description;
        }

        public String getImage() {
            return this.image;
        }

        public String getSubtitle() {
            return this.subtitle;
        }

        public String getTitle() {
            return this.title;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * The only field is a public string with no accessors.
     */
    public static class PartyBean {
        public String status;
    }

    public static class PartySocialBean {
        /**
         * activitySwitch is a primitive boolean, so when the activity_switch key is absent it
         * stays false.
         */
        @SerializedName("activity_switch")
        private boolean activitySwitch;
        @SerializedName("bg_img")
        private String bgImg;
        @SerializedName("button_text")
        private String buttonText;
        @SerializedName("main_title")
        private String mainTitle;
        @SerializedName("sub_title")
        private String subTitle;

        public String getBgImg() {
            return this.bgImg;
        }

        public String getButtonText() {
            return this.buttonText;
        }

        public String getMainTitle() {
            return this.mainTitle;
        }

        public String getSubTitle() {
            return this.subTitle;
        }

        public boolean isActivitySwitch() {
            return this.activitySwitch;
        }

        public void setActivitySwitch(boolean activitySwitch) {
            this.activitySwitch = activitySwitch;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }

    public static class VipCenterGif {
        @SerializedName("id")
        private String id;
        @SerializedName("image")
        private String image;
        @SerializedName("scheme")
        private String scheme;

        public String getId() {
            return this.id;
        }

        public String getImage() {
            return this.image;
        }

        public String getScheme() {
            return this.scheme;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }
    }

    public static class WechatBean {
        private String banner;
        private String schema;

        /**
         * The only constructor takes schema first and banner second, the reverse of the field
         * declaration order, so swapped arguments compile but store each value in the other field.
         */
        public WechatBean(String schema, String banner) {
            this.schema = schema;
            this.banner = banner;
        }

        public String getBanner() {
            return this.banner;
        }

        public String getSchema() {
            return this.schema;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setSchema(String schema) {
            this.schema = schema;
        }
    }
}
