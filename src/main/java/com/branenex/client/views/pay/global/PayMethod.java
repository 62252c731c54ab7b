/*
 * Names the payment channels as string constants and defines Method, the row model for one
 * selectable channel in a payment list. A Method holds its icon resource, channel name, tip text,
 * selection flag, channel type and installment options, and every field can be changed through a
 * setter.
 */
package com.branenex.client.views.pay.global;

import androidx.annotation.DrawableRes;

import com.branenex.client.models.pojo.GlobalPaymentInfo;

import java.util.ArrayList;
import java.util.List;

public interface PayMethod {
    String wx = "wx";
    String iap = "iap";
    String ali = "ali";
    String huabei = "huabei";

    /**
     * Selection is a plain flag on each instance; nothing here keeps only one Method selected at a
     * time.
     */
    class Method {
        @DrawableRes
        private int iconRes;
        private String payMethod;
        private String payTips;//使用花呗，分期50.50元*2期
        private boolean select; //是否选中
        private String payMethodType;//微信，支付宝这种支付类型
        /**
         * Starts as an empty ArrayList in the constructor, so getInstallments returns a list
         * rather than null unless setInstallments replaces it with null.
         */
        private List<GlobalPaymentInfo.FqData> installments;

        public Method(@DrawableRes int iconRes, String payMethod, String payTips, boolean select, String payMethodType) {
            this.iconRes = iconRes;
            this.payMethod = payMethod;
            this.payTips = payTips;
            this.select = select;
            this.payMethodType = payMethodType;
            installments = new ArrayList<>();
        }

        public int getIconRes() {
            return iconRes;
        }
        public List<GlobalPaymentInfo.FqData> getInstallments() {
            return installments;
        }
        public String getPayMethod() {
            return payMethod;
        }
        public String getPayMethodType() {
            return payMethodType;
        }
        public String getPayTips() {
            return payTips;
        }

        public boolean isSelect() {
            return select;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }
        /**
         * Stores the given reference without copying its elements, so later changes to the passed
         * list show through getInstallments.
         */
        public void setInstallments(List<GlobalPaymentInfo.FqData> installments) {
            this.installments = installments;
        }
        public void setPayMethod(String payMethod) {
            this.payMethod = payMethod;
        }
        public void setPayMethodType(String payMethodType) {
            this.payMethodType = payMethodType;
        }
        public void setPayTips(String payTips) {
            this.payTips = payTips;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
