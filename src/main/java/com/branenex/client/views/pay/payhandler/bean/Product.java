/*
 * Describes one product offered for purchase as parsed from JSON, adding display and price fields
 * to the agreement, selection and scheme data of BasePayProduct.
 */
package com.branenex.client.views.pay.payhandler.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Product extends BasePayProduct implements Serializable {

    @SerializedName("badge")
    private String badge;
    @SerializedName("bg_img")
    private String  bgImg;
    /**
     * Keeps this default label when the JSON has no btn_text key, since field initializers run in
     * the no-argument constructor before Gson fills the fields.
     */
    @SerializedName("btn_text")
    private String btnText1="开通会员使用计划";
    @SerializedName("btn_text2")
    private String  btnText2;
    @SerializedName("hint")
    private String  hint;
    /**
     * Read as a long, while the prices below are kept as strings, so no arithmetic or formatting
     * happens in this class.
     */
    @SerializedName("id")
    private long    id;
    @SerializedName("org_price")
    private String  orgPrice;
    @SerializedName("price")
    private String  price;
    @SerializedName("title")
    private String  title;
    private String validTime;//有效期
    public String getBadge() {
        return badge;
    }

    public String getBgImg() {
        return bgImg;
    }

    public String getBtnText1() {
        return btnText1;
    }

    public String getBtnText2() {
        return btnText2;
    }

    public String getHint() {
        return hint;
    }

    public long getId() {
        return id;
    }

    public String getOrgPrice() {
        return orgPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    /**
     * Overwrites the default label, and null is accepted as well.
     */
    public void setBtnText1(String btnText1) {
        this.btnText1 = btnText1;
    }

    public void setBtnText2(String btnText2) {
        this.btnText2 = btnText2;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrgPrice(String orgPrice) {
        this.orgPrice = orgPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }
}
