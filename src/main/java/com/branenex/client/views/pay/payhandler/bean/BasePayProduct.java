/*
 * Holds the fields shared by purchasable products: agreement text and type, a selection flag, an
 * agreement flag and the scheme that describes the order. The payment request is derived from the
 * scheme on first use and cached, unless one is set directly.
 */
package com.branenex.client.views.pay.payhandler.bean;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.branenex.client.views.pay.global.GlobalPaymentRequest;

import config.AppConfig;

import java.io.Serializable;

import app.util.SchemeRouter2;

public class BasePayProduct implements Serializable {
    /**
     * Starts from AppConfig.defaultAgree() when the object is constructed; ProductContainer sets
     * it to false on products that are not selected.
     */
    private boolean isAgree=AppConfig.defaultAgree();

    @SerializedName("agreement_text")
    private String agreementText;
    @SerializedName("agreement_type")
    private String agreementType;
    private GlobalPaymentRequest globalPaymentRequest;//生成的订单请求
    @SerializedName("scheme")
    private String scheme; //订单跳转scheme
    private boolean select; //是否选中

    public String getAgreementText() {
        return agreementText;
    }

    public String getAgreementType() {
        return agreementType;
    }

    /**
     * Parses the scheme through SchemeRouter2 only when no request is cached, so later calls and
     * any request given through the setter skip the parse. The scheme must be set before the first
     * call unless a request was set.
     */
    public GlobalPaymentRequest getGlobalPaymentRequest() {
        if (globalPaymentRequest == null) {
            globalPaymentRequest = SchemeRouter2.buildGlobalPaymentRequest(Uri.parse(scheme));
        }
        return globalPaymentRequest;
    }

    public String getScheme() {
        return scheme;
    }

    public boolean isAgree() {
        return isAgree;
    }

    public boolean isSelect() {
        return select;
    }

    public void setAgree(boolean agree) {
        isAgree = agree;
    }

    public void setAgreementText(String agreementText) {
        this.agreementText = agreementText;
    }

    public void setAgreementType(String agreementType) {
        this.agreementType = agreementType;
    }

    public void setGlobalPaymentRequest(GlobalPaymentRequest globalPaymentRequest) {
        this.globalPaymentRequest = globalPaymentRequest;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }


    public void setSelect(boolean select) {
        this.select = select;
    }
}
