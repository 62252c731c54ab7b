/*
 * Holds one payable offer decoded from JSON, with Gson filling each field from the snake_case key
 * named in its @SerializedName. Callers read or overwrite values through plain getters and setters
 * that do no checking. Amounts and the discount are kept as strings, so any arithmetic or
 * formatting needs parsing by the caller. Instalment options sit in the nested FqData list, and
 * both classes implement Serializable so a whole offer, list included, can go through Java
 * serialization.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the stream version id is computed from the class shape;
 * adding, removing or retyping fields makes copies serialized before the change fail to
 * deserialize.
 */
public class GlobalPaymentInfo implements Serializable {

    @SerializedName("discount")
    private String discount;

    @SerializedName("price_discount")
    private String priceDiscount;

    @SerializedName("price_sub")
    private String priceSub;

    @SerializedName("use_agreement_plan")
    private boolean useAgreementPlan;

    /**
     * As primitive longs, id, couponId and couponActivityId read 0 when their key is absent from
     * the JSON, so a missing id cannot be told apart from an id of 0.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("price_final")
    private String priceFinal;

    @SerializedName("describe")
    private String describe;

    /**
     * Null when the key is absent, which is a different state from an empty list; callers must
     * check both.
     */
    @SerializedName("pay_methods")
    private List<String> payMethods;

    @SerializedName("fq_data")
    private List<FqData> fqDatas;

    @SerializedName("apple_product_id")
    private String appleProductId;

    @SerializedName("coupon_id")
    private long couponId;

    @SerializedName("title")
    private String title;

    @SerializedName("price_original")
    private String priceOriginal;

    @SerializedName("coupon_activity_id")
    private long couponActivityId;

    public String getAppleProductId() {
        return appleProductId;
    }

    public long getCouponActivityId() {
        return couponActivityId;
    }

    public long getCouponId() {
        return couponId;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDiscount() {
        return discount;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this object; the setter likewise keeps the caller's list reference.
     */
    public List<FqData> getFqDatas() {
        return fqDatas;
    }

    public long getId() {
        return id;
    }

    public List<String> getPayMethods() {
        return payMethods;
    }

    public String getPriceDiscount() {
        return priceDiscount;
    }

    public String getPriceFinal() {
        return priceFinal;
    }

    public String getPriceOriginal() {
        return priceOriginal;
    }

    public String getPriceSub() {
        return priceSub;
    }

    public String getTitle() {
        return title;
    }

    public boolean isUseAgreementPlan() {
        return useAgreementPlan;
    }

    public void setAppleProductId(String appleProductId) {
        this.appleProductId = appleProductId;
    }

    public void setCouponActivityId(long couponActivityId) {
        this.couponActivityId = couponActivityId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setFqDatas(List<FqData> fqDatas) {
        this.fqDatas = fqDatas;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPayMethods(List<String> payMethods) {
        this.payMethods = payMethods;
    }

    public void setPriceDiscount(String priceDiscount) {
        this.priceDiscount = priceDiscount;
    }

    public void setPriceFinal(String priceFinal) {
        this.priceFinal = priceFinal;
    }

    public void setPriceOriginal(String priceOriginal) {
        this.priceOriginal = priceOriginal;
    }

    public void setPriceSub(String priceSub) {
        this.priceSub = priceSub;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUseAgreementPlan(boolean useAgreementPlan) {
        this.useAgreementPlan = useAgreementPlan;
    }

    /**
     * Must stay Serializable, because serializing the outer object also writes every FqData
     * element held in fqDatas.
     */
    public static class FqData implements Serializable {
        @SerializedName("num")
        private String num;

        @SerializedName("price")
        private String price;

        private boolean select;

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public boolean isSelect() {
            return select;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
