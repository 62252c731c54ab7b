/*
 * Maps a plan overview from JSON through Gson. It carries headline numbers (course count, plan
 * days, weight, target weight, total calorie), a list of titled plans that each hold dated
 * courses, a products list with a default index, an exit cash-back offer, and a video URL.
 * Plan.Course reuses every field of NewTrainingPlanCard.Course and adds a date, so the card and
 * the overview share one course shape. Products is a separate product shape whose prices are
 * strings. Each member is a plain field with a getter and setter, and no value is derived.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewPlanOverview {
    @SerializedName("course_count")
    private int courseCount;
    @SerializedName("days_data")
    private int daysData;
    /**
     * Stored exactly as sent. Nothing here checks that it falls inside the products list, so
     * callers must guard against an index past its end.
     */
    @SerializedName("default_index")
    private int defaultIndex;
    /**
     * The key is spelled "equment" in both the annotation and the field. Changing the annotation
     * string would stop Gson from filling this field.
     */
    @SerializedName("equment")
    private String equment;
    /**
     * Uses QuestionNaire.Promotion.CashBack, the same type PayPlan uses for its "exit" key, so
     * both responses share one shape here.
     */
    @SerializedName("exit")
    private QuestionNaire.Promotion.CashBack exit;
    /**
     * Plans come in JSON order. The field stays null when the key is missing, because Gson leaves
     * absent fields at their default.
     */
    @SerializedName("plan")
    private List<Plan> plan;
    @SerializedName("plan_days")
    private int planDays;
    @SerializedName("products")
    private List<QuestionNaire.Promotion.Product> products;
    /**
     * An int here, while PayPlan keeps target_weight as a float. A fractional JSON number such as
     * 62.5 would make Gson throw while parsing this field.
     */
    @SerializedName("target_weight")
    private int targetWeight;
    @SerializedName("title")
    private String title;
    @SerializedName("total_calorie")
    private int totalCalorie;
    @SerializedName("type")
    private String type;
    @SerializedName("video_url")
    private String videoUrl;
    @SerializedName("weight")
    private int weight;

    public static class Plan {
        @SerializedName("courses")
        private List<Course> courses;
        @SerializedName("subtitle")
        private String subtitle;
        @SerializedName("title")
        private String title;

        /**
         * Inherits icon_url, id, subtitle, title and type from NewTrainingPlanCard.Course and adds
         * the date key. Gson also fills superclass fields, so one JSON course object populates
         * both levels.
         */
        public static class Course extends NewTrainingPlanCard.Course {
            @SerializedName("date")
            private String date;

            public String getDate() {
                return this.date;
            }

            public void setDate(String date) {
                this.date = date;
            }
        }

        public List<Course> getCourses() {
            return this.courses;
        }

        public String getSubtitle() {
            return this.subtitle;
        }

        public String getTitle() {
            return this.title;
        }

        public void setCourses(List<Course> courses) {
            this.courses = courses;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * A product offer with button texts, agreement text and type, a badge, a hint and a scheme
     * string. Prices are kept as strings exactly as sent, so any arithmetic on them needs parsing
     * first.
     */
    public static class Products {
        @SerializedName("agreement_text")
        private String agreementText;
        @SerializedName("agreement_type")
        private String agreementType;
        @SerializedName("badge")
        private String badge;
        @SerializedName("btn_text")
        private String btnText;
        @SerializedName("btn_text2")
        private String btnText2;
        @SerializedName("hint")
        private String hint;
        /**
         * An int id here, while the course ids in this package are longs.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("org_price")
        private String orgPrice;
        @SerializedName("price")
        private String price;
        @SerializedName("scheme")
        private String scheme;
        @SerializedName("title")
        private String title;

        public String getAgreementText() {
            return this.agreementText;
        }

        public String getAgreementType() {
            return this.agreementType;
        }

        public String getBadge() {
            return this.badge;
        }

        public String getBtnText() {
            return this.btnText;
        }

        public String getBtnText2() {
            return this.btnText2;
        }

        public String getHint() {
            return this.hint;
        }

        public int getId() {
            return this.id;
        }

        public String getOrgPrice() {
            return this.orgPrice;
        }

        public String getPrice() {
            return this.price;
        }

        public String getScheme() {
            return this.scheme;
        }

        public String getTitle() {
            return this.title;
        }

        public void setAgreementText(String agreementText) {
            this.agreementText = agreementText;
        }

        public void setAgreementType(String agreementType) {
            this.agreementType = agreementType;
        }

        public void setBadge(String badge) {
            this.badge = badge;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public void setBtnText2(String btnText2) {
            this.btnText2 = btnText2;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrgPrice(String orgPrice) {
            this.orgPrice = orgPrice;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public int getCourseCount() {
        return this.courseCount;
    }

    public int getDaysData() {
        return this.daysData;
    }

    public int getDefaultIndex() {
        return this.defaultIndex;
    }

    public String getEqument() {
        return this.equment;
    }

    public QuestionNaire.Promotion.CashBack getExit() {
        return this.exit;
    }

    public List<Plan> getPlan() {
        return this.plan;
    }

    public int getPlanDays() {
        return this.planDays;
    }

    public List<QuestionNaire.Promotion.Product> getProducts() {
        return this.products;
    }

    public int getTargetWeight() {
        return this.targetWeight;
    }

    public String getTitle() {
        return this.title;
    }

    public int getTotalCalorie() {
        return this.totalCalorie;
    }

    public String getType() {
        return this.type;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public void setDaysData(int daysData) {
        this.daysData = daysData;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public void setEqument(String equment) {
        this.equment = equment;
    }

    public void setExit(QuestionNaire.Promotion.CashBack exit) {
        this.exit = exit;
    }

    public void setPlan(List<Plan> plan) {
        this.plan = plan;
    }

    public void setPlanDays(int planDays) {
        this.planDays = planDays;
    }

    public void setProducts(List<QuestionNaire.Promotion.Product> products) {
        this.products = products;
    }

    public void setTargetWeight(int targetWeight) {
        this.targetWeight = targetWeight;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCalorie(int totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
