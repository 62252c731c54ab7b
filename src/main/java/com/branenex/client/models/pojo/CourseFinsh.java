/*
 * Carries the JSON result of finishing a course: elapsed seconds, progress and calories, plus an
 * optional cash-back exit offer and a product promotion. The exit offer reuses
 * QuestionNaire.Promotion.CashBack, while the product is a CourseFinishProduct, which extends
 * QuestionNaire.Promotion.Product with page title, subtitle and icon fields. Unlike Course, this
 * class is not Serializable.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

public class CourseFinsh {

    /**
     * The three int fields default to 0, so a missing key and a real zero read the same.
     */
    @SerializedName("second")
    private int second;

    @SerializedName("progress")
    private int progress;

    @SerializedName("calorie")
    private int calorie;

    /**
     * Reuses the CashBack type from the questionnaire promotion; null when the JSON has no exit
     * key.
     */
    @SerializedName("exit")
    private QuestionNaire.Promotion.CashBack exit;

    @SerializedName("product")
    private CourseFinishProduct product;

    public int getCalorie() {
        return calorie;
    }

    public QuestionNaire.Promotion.CashBack getExit() {
        return exit;
    }

    public CourseFinishProduct getProduct() {
        return product;
    }

    public int getProgress() {
        return progress;
    }

    public int getSecond() {
        return second;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setExit(QuestionNaire.Promotion.CashBack exit) {
        this.exit = exit;
    }

    public void setProduct(CourseFinishProduct product) {
        this.product = product;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    /**
     * Gson fills inherited Product fields as well as the three added here, so one JSON object
     * supplies both sets; the added Strings have no defaults and are null when absent.
     */
    public static class CourseFinishProduct extends QuestionNaire.Promotion.Product{

        @SerializedName("product_icon")
        private String productIcon;

        @SerializedName("page_subtitle")
        private String pageSubTitle;// "page_subtitle": "—本周新课已上线—",

        @SerializedName("page_title")
        private String pageTitle;// "page_title": "课程打卡成功",

        public String getPageSubTitle() {
            return pageSubTitle;
        }

        public String getPageTitle() {
            return pageTitle;
        }

        public String getProductIcon() {
            return productIcon;
        }

        public void setPageSubTitle(String pageSubTitle) {
            this.pageSubTitle = pageSubTitle;
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }

        public void setProductIcon(String productIcon) {
            this.productIcon = productIcon;
        }
    }

}
