/*
 * Holds one coupon's display data read by Gson: background image URL, id, expiry, price and a
 * scheme string, each under a snake_case key. serverDate has no annotation, so it is filled only
 * by a JSON key literally named serverDate or by setServerDate. The class is Serializable, so an
 * instance can be passed through Java serialization as a whole.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponCountData implements Serializable {
    @SerializedName("background_url")
    private String backgroundUrl;
    @SerializedName("coupon_id")
    private String couponId;
    /**
     * Kept as the raw string from the payload, with no date parsing or time zone handling done
     * here.
     */
    @SerializedName("expire_time")
    private String expireTime;
    /**
     * An absent or null price key leaves 0, which cannot be told apart from a real price of zero.
     */
    @SerializedName("price")
    private int price;
    @SerializedName("scheme")
    private String scheme;

    /**
     * Is 0 until set, unless the payload carries a serverDate key. Code that relates it to
     * expireTime must treat 0 as unknown.
     */
    private long serverDate;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public int getPrice() {
        return price;
    }

    public String getScheme() {
        return scheme;
    }

    public long getServerDate() {
        return serverDate;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setServerDate(long serverDate) {
        this.serverDate = serverDate;
    }
}
