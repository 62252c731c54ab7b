/*
 * Maps a paid-plan offer from JSON. It holds body focus items, plan days, a target weight, a
 * products list with a default index, a products page image, and an exit cash-back offer. Each
 * value is stored exactly as Gson fills it.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayPlan {
    private List<String> bodyFocus;
    /**
     * The field name days differs from its key "plan_days". The annotation keeps them linked, so
     * renaming the field does not change the key it reads.
     */
    @SerializedName("plan_days")
    private int days;
    @SerializedName("default_index")
    private int defaultIndex;
    @SerializedName("exit")
    private QuestionNaire.Promotion.CashBack exit;
    @SerializedName("products")
    private List<QuestionNaire.Promotion.Product> products;
    @SerializedName("products_page_image")
    private String productsPageImage;
    /**
     * A float here, so a fractional target such as 62.5 is kept. NewPlanOverview and
     * NewTrainingPlanCard read the same key into an int.
     */
    @SerializedName("target_weight")
    private float targetWeight;

    public List<String> getBodyFocus() {
        return this.bodyFocus;
    }

    public int getDays() {
        return this.days;
    }

    public int getDefaultIndex() {
        return this.defaultIndex;
    }

    public QuestionNaire.Promotion.CashBack getExit() {
        return this.exit;
    }

    public List<QuestionNaire.Promotion.Product> getProducts() {
        return this.products;
    }

    public String getProductsPageImage() {
        return this.productsPageImage;
    }

    public float getTargetWeight() {
        return this.targetWeight;
    }

    public void setBodyFocus(List<String> bodyFocus) {
        this.bodyFocus = bodyFocus;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public void setExit(QuestionNaire.Promotion.CashBack exit) {
        this.exit = exit;
    }

    public void setProducts(List<QuestionNaire.Promotion.Product> products) {
        this.products = products;
    }

    public void setProductsPageImage(String productsPageImage) {
        this.productsPageImage = productsPageImage;
    }

    public void setTargetWeight(float targetWeight) {
        this.targetWeight = targetWeight;
    }
}
