/*
 * The field names are the JSON keys themselves, snake case included, so renaming a field breaks
 * parsing. Other keys of the response are ignored.
 */
package com.branenex.client.views.pay.alipay;

/**
 * The "result" JSON of a successful Alipay payment; the app reads the response's timestamp.
 */
public class PayResultData {
    private AlipayTradeAppPayResponse alipay_trade_app_pay_response;

    public AlipayTradeAppPayResponse getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public void setAlipay_trade_app_pay_response(AlipayTradeAppPayResponse alipay_trade_app_pay_response) {
        this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
    }

    public static class AlipayTradeAppPayResponse {
        /**
         * Null when the answer has no timestamp.
         */
        private String timestamp;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
