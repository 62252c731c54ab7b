/*
 * Builds the data for a pay panel from a LotteryHomeModel. The static factory copies the title,
 * hint, countdown text and server time, stores the caller's timePass, and copies the product list
 * while stamping each product with the model's price button text and selecting only the first one.
 * The remaining members are plain accessors for those values.
 */
package com.branenex.client.models.pojo;

import com.branenex.client.views.lottery.model.LotteryHomeModel;
import com.branenex.client.views.lottery.model.Product;

import java.util.ArrayList;
import java.util.List;

public class CustomPay {
    private String pay_title;
    private String pay_hint;
    private String pay_count_down_text;
    private List<Product> products;
    private String server_time;
    /**
     * Comes from the factory's caller, not from the home model.
     */
    private long timePass;

    /**
     * homeModel must be non-null, and its getProducts must not return null, because the ArrayList
     * copy constructor throws NullPointerException on null.
     */
    public static CustomPay getCustomPay(LotteryHomeModel homeModel, long timePass) {
        CustomPay customPay = new CustomPay();
        customPay.setPay_title(homeModel.getPay_title());
        customPay.setPay_hint(homeModel.getPay_hint());
        customPay.setPay_count_down_text(homeModel.getPay_count_down_text());
        customPay.setTimePass(timePass);
        // The list is new, but the Product objects in it are the same ones getProducts returned,
        // so the setter calls below change those objects too.
        List<Product> products = new ArrayList<>(homeModel.getProducts());
        for (int index = 0; index < products.size(); index++) {
            Product product = products.get(index);
            product.setPay_price_button(homeModel.getPay_price_button());
            // Only index 0 is selected; with three products the flags become true, false, false,
            // and an empty list leaves nothing selected.
            product.setSelect(index == 0);
        }
        customPay.setServer_time(homeModel.getServer_time());
        customPay.setProducts(products);
        return customPay;
    }

    public String getPay_count_down_text() {
        return pay_count_down_text;
    }

    public String getPay_hint() {
        return pay_hint;
    }

    public String getPay_title() {
        return pay_title;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getServer_time() {
        return server_time;
    }

    public long getTimePass() {
        return timePass;
    }

    public void setPay_count_down_text(String pay_count_down_text) {
        this.pay_count_down_text = pay_count_down_text;
    }

    public void setPay_hint(String pay_hint) {
        this.pay_hint = pay_hint;
    }

    public void setPay_title(String pay_title) {
        this.pay_title = pay_title;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    public void setTimePass(long timePass) {
        this.timePass = timePass;
    }
}
