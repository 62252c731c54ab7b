/*
 * Gson-mapped countdown offer: background and icon strings, coupon activity and coupon ids, a
 * day-second count, payment way, price, price hint and price text, a product id, remaining seconds
 * and text, each under its JSON key with a plain getter and setter. No arithmetic happens here:
 * the two second counts are stored as sent, and any countdown is computed by the caller.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

public class CashBackCountDown {
    @SerializedName("background")
    private String background;
    @SerializedName("coupon_activity_id")
    private String couponActivityId;
    /**
     * The coupon ids are strings, so a numeric JSON value is kept in its text form; for example,
     * 12 becomes "12".
     */
    @SerializedName("coupon_id")
    private String couponId;
    /**
     * daySecond and remainingSeconds are ints, so a missing key leaves 0 and a fractional number
     * fails to parse.
     */
    @SerializedName("day_second")
    private int daySecond;
    @SerializedName("icon")
    private String icon;
    @SerializedName("pay_way")
    private String payWay;
    @SerializedName("price")
    private String price;
    @SerializedName("price_hint")
    private String priceHint;
    @SerializedName("price_text")
    private String priceText;
    /**
     * The product id is a long; a missing key gives 0, which cannot be told apart from a real zero
     * id.
     */
    @SerializedName("product_id")
    private long productId;
    @SerializedName("remaining_seconds")
    private int remainingSeconds;
    @SerializedName("text")
    private String text;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getCouponActivityId() {
        return couponActivityId;
    }

    public void setCouponActivityId(String couponActivityId) {
        this.couponActivityId = couponActivityId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public int getDaySecond() {
        return daySecond;
    }

    public void setDaySecond(int daySecond) {
        this.daySecond = daySecond;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceHint() {
        return priceHint;
    }

    public void setPriceHint(String priceHint) {
        this.priceHint = priceHint;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public void setRemainingSeconds(int remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
