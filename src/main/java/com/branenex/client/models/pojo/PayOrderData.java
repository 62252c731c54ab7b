/*
 * Holds what a server returns for a new payment order: an order number, a status code and two
 * nested blocks. One block has the WeChat pay fields and the other the Alipay order string. Each
 * block is null when its key is absent from the response, so code using one channel must check
 * that block for null. All values are read-only after parsing.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A created payment order, with what the WeChat or Alipay SDK needs to pay it.
 */
public class PayOrderData implements Serializable {
    @SerializedName("order_no")
    private String order_no;
    @SerializedName("status")
    private int status;
    @SerializedName("wx")
    private WxBean wx;
    @SerializedName("ali")
    private AliBean ali;

    public String getOrder_no() {
        return order_no;
    }

    public int getStatus() {
        return status;
    }

    public WxBean getWx() {
        return wx;
    }

    public AliBean getAli() {
        return ali;
    }

    /** WeChat pay request fields. */
    public static class WxBean implements Serializable {
        @SerializedName("appid")
        private String appid;
        @SerializedName("partnerid")
        private String partnerid;
        @SerializedName("prepayid")
        private String prepayid;
        /**
         * The JSON key is "package", a Java keyword that cannot name a field, so the value lives
         * in package_name.
         */
        @SerializedName("package")
        private String package_name;
        @SerializedName("noncestr")
        private String noncestr;
        /**
         * Kept as text exactly as sent, not as a number.
         */
        @SerializedName("timestamp")
        private String timestamp;
        @SerializedName("sign")
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackage_name() {
            return package_name;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }

    /** Alipay order string. */
    public static class AliBean implements Serializable {
        @SerializedName("order_info")
        private String order_info;

        public String getOrder_info() {
            return order_info;
        }
    }
}
