/*
 * Holds the properties of a payment event as a mutable bean filled through setters: order id and
 * type, prices, payment method and time, coupon use, and whether the user or device was first,
 * logged in or VIP. Field names are written in snake_case with no annotations, so any
 * reflection-based serializer emits those exact names as keys. Every price, discount and time
 * value is a plain string with no parsing or validation, and the boolean flags stay false until
 * set.
 */
package com.branenex.client.models.pojo;

public class SenPayFinishData {

    /**
     * The coupon type is the CouponMai class nested inside SenPayCLickData, so both classes share
     * one coupon shape. It stays null unless setCoupon is called.
     */
    private SenPayCLickData.CouponMai coupon;

    /**
     * The boolean getters are named isIs_... by the usual is-prefix bean convention, so a
     * bean-based tool derives property names such as is_user_first from them.
     */
    private boolean is_user_first;
    private boolean is_device_first;
    private String time_between_regist_and_pay;
    private boolean is_login;
    private boolean is_vip;
    private String pay_method;
    private String order_type;
    private String order_id;
    private String refer_page;
    /**
     * original_price, discount and pay_price are strings, so any arithmetic on them needs parsing
     * by the caller, and an unparsable value is not caught here.
     */
    private String original_price;
    private String pay_time;
    /**
     * is_use_coupon is stored independently of coupon, and nothing here keeps the flag and the
     * coupon object consistent.
     */
    private boolean is_use_coupon;
    private String discount;
    private String superscript;
    private String operation;
    private String pay_price;

    public SenPayCLickData.CouponMai getCoupon() {
        return coupon;
    }

    public void setCoupon(SenPayCLickData.CouponMai coupon) {
        this.coupon = coupon;
    }

    public boolean isIs_user_first() {
        return is_user_first;
    }
    public void setIs_user_first(boolean is_user_first) {
        this.is_user_first = is_user_first;
    }
    public boolean isIs_device_first() {
        return is_device_first;
    }
    public void setIs_device_first(boolean is_device_first) {
        this.is_device_first = is_device_first;
    }
    public String getTime_between_regist_and_pay() {
        return time_between_regist_and_pay;
    }
    public void setTime_between_regist_and_pay(String time_between_regist_and_pay) {
        this.time_between_regist_and_pay = time_between_regist_and_pay;
    }
    public boolean isIs_login() {
        return is_login;
    }
    public void setIs_login(boolean is_login) {
        this.is_login = is_login;
    }
    public boolean isIs_vip() {
        return is_vip;
    }
    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }
    public String getPay_method() {
        return pay_method;
    }
    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }
    public String getOrder_type() {
        return order_type;
    }
    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }
    public String getOrder_id() {
        return order_id;
    }
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
    public String getRefer_page() {
        return refer_page;
    }
    public void setRefer_page(String refer_page) {
        this.refer_page = refer_page;
    }
    public String getOriginal_price() {
        return original_price;
    }
    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }
    public String getPay_time() {
        return pay_time;
    }
    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }
    public boolean isIs_use_coupon() {
        return is_use_coupon;
    }
    public void setIs_use_coupon(boolean is_use_coupon) {
        this.is_use_coupon = is_use_coupon;
    }
    public String getDiscount() {
        return discount;
    }
    public void setDiscount(String discount) {
        this.discount = discount;
    }
    public String getSuperscript() {
        return superscript;
    }
    public void setSuperscript(String superscript) {
        this.superscript = superscript;
    }
    public String getOperation() {
        return operation;
    }
    public void setOperation(String operation) {
        this.operation = operation;
    }
    public String getPay_price() {
        return pay_price;
    }
    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }
}
