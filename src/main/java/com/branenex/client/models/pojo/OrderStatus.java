/*
 * Maps an order's number and its integer status from the JSON keys "order_no" and "status".
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

public class OrderStatus {
    @SerializedName("order_no")
    private String orderNo;
    /**
     * An int, so it reads as 0 when the key is missing; the status codes are not defined here.
     */
    @SerializedName("status")
    private int status;

    public String getOrderNo() {
        return this.orderNo;
    }

    public int getStatus() {
        return this.status;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
