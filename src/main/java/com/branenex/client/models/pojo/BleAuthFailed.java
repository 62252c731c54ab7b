/*
 * Gson-mapped reply holding an integer error value and an optional product offer. The nested
 * product type extends a payment product base and adds two display texts, button text, id, price,
 * product name, short intro and title, each under its JSON key with a plain getter and setter.
 * Both types declare Serializable so a whole instance can travel through Java serialization;
 * neither declares a serialVersionUID, so the runtime derives one from the class shape and
 * changing fields alters it.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;
import com.branenex.client.views.pay.payhandler.bean.BasePayProduct;

import java.io.Serializable;

public class BleAuthFailed implements Serializable {
    /**
     * Static nested, so Gson can build it without an outer instance; each product is read from the
     * product key.
     */
    public static class BleProduct extends BasePayProduct implements Serializable {

        @SerializedName("text_1")
        private String text1;
        @SerializedName("text_2")
        private String text2;
        @SerializedName("btn_text")
        private String btnText;
        /**
         * The id is a long, so ids beyond the int range still parse; price stays a string, so it
         * is shown exactly as sent, with no numeric rounding.
         */
        @SerializedName("id")
        private long id;
        @SerializedName("price")
        private String price;
        @SerializedName("product_name")
        private String productName;
        @SerializedName("small_intr")
        private String smallIntr;
        @SerializedName("title")
        private String title;

        public String getText1() {
            return text1;
        }

        public void setText1(String text1) {
            this.text1 = text1;
        }

        public String getText2() {
            return text2;
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }

        public String getBtnText() {
            return btnText;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getSmallIntr() {
            return smallIntr;
        }

        public void setSmallIntr(String smallIntr) {
            this.smallIntr = smallIntr;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Null when the JSON has no product key or the key is null; error stays 0 when its key is
     * absent.
     */
    @SerializedName("product")
    private BleProduct product;
    @SerializedName("error")
    private int error;

    public BleProduct getProduct() {
        return product;
    }

    public void setProduct(BleProduct product) {
        this.product = product;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

}
