/*
 * Holds two coupon rule values read by Gson from keys that match the snake_case field names
 * exactly. Both are kept as strings, so any numeric or unit meaning is left to the callers.
 */
package com.branenex.client.models.pojo;

import java.io.Serializable;

public class CouponType implements Serializable {

    /**
     * Stays a String even when the payload holds a number, so arithmetic on it needs parsing by
     * the caller first.
     */
    private String least_or_most_spend_money;

    private String money_or_discount;

    public String getLeast_or_most_spend_money() {
        return least_or_most_spend_money;
    }

    public String getMoney_or_discount() {
        return money_or_discount;
    }

    public void setLeast_or_most_spend_money(String least_or_most_spend_money) {
        this.least_or_most_spend_money = least_or_most_spend_money;
    }

    public void setMoney_or_discount(String money_or_discount) {
        this.money_or_discount = money_or_discount;
    }

}
