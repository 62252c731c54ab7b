/*
 * Carries the parameters of one payment order request as a plain serializable bean: product,
 * coupon, installment count, payment method, page context, and agreement and subscription flags.
 * Callers fill it through setters and read it back through getters, with no validation. Only
 * getSource derives its value, and directPay and showAgreement each have two getters that return
 * the same field.
 */
package com.branenex.client.views.pay.global;

import java.io.Serializable;

/**
 * Serializable works here because every field is a String or a boolean, so an instance can be
 * stored or passed whole.
 */
public class GlobalPaymentRequest implements Serializable {
    private String productName;
    private String productId;
    private String couponId;
    private boolean directPay;
    private String source;
    private String referPage;
    private String sourceClazz;
    private String fqNum;//花呗分期支付期数，默认为null
    private String payMethod;
    private String pageTitle;
    /**
     * Defaults to false, like the other boolean flags, until setDisabledCoupon is called.
     */
    private boolean disabledCoupon;
    private String extra;
    private boolean showAgreement;
    /**
     * Its setter is named setSubscribe, not setIsSubscribe, while its getter is isSubscribe.
     */
    private boolean isSubscribe;

    public String getCouponId() {
        return couponId;
    }

    public String getExtra() {
        return extra;
    }

    public String getFqNum() {
        return fqNum;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getReferPage() {
        return referPage;
    }

    /**
     * Falls back to referPage only when source is null. With source null and referPage "home" it
     * returns "home", an empty source is returned as it is, and both null gives null.
     */
    public String getSource() {
        return source==null?referPage:source;
    }

    public String getSourceClazz() {
        return sourceClazz;
    }

    public boolean isDirectPay() {
        return directPay;
    }

    public boolean isDisabledCoupon() {
        return disabledCoupon;
    }

    public boolean isShowAgreement() {
        return showAgreement;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    /** Same as isDirectPay, under the name callers use when they set it as a property. */
    public boolean getDirectPay() {
        return directPay;
    }

    /** Same as isShowAgreement, under the name callers use when they set it as a property. */
    public boolean getShowAgreement() {
        return showAgreement;
    }

    public void setDirectPay(boolean directPay) {
        this.directPay = directPay;
    }

    public void setDisabledCoupon(boolean disabledCoupon) {
        this.disabledCoupon = disabledCoupon;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFqNum(String fqNum) {
        this.fqNum = fqNum;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setReferPage(String referPage) {
        this.referPage = referPage;
    }

    public void setShowAgreement(boolean showAgreement) {
        this.showAgreement = showAgreement;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceClazz(String sourceClazz) {
        this.sourceClazz = sourceClazz;
    }

    /**
     * The parameter drops the is prefix, so the field can be assigned without this.
     */
    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

}
