/*
 * Describes one training mode: scores, price, lock and free flags, metadata, and a plan made of
 * timed sections. getSpeeds turns that plan into a speed curve. ModelPlan holds the sections along
 * with a color map, and each Section carries a duration, a value, a speed and color fields. Apart
 * from the int-to-float conversion in setPrice, getSpeeds is the only place with logic; everything
 * else stores or returns a field. The class and both nested classes implement Serializable.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModelDetail implements Serializable {
    private int assessPerson;
    private float assessPoint;
    private float averagePoint;
    private int calorie;
    private String description;
    private int difficulty;
    private float distance;
    private int duration;
    private String front;
    private long id;
    /**
     * isFree and isLock are ints, not booleans, so callers compare them with numbers; their codes
     * are not defined here.
     */
    private int isFree;
    private int isLock;
    private Model.Meta meta;
    private Front modeFront;
    private String modeName;
    private ModelPlan modePlan;
    private String modeTheory;
    private int modelDeviceType;
    private int order;
    /**
     * Gson reads this field from the JSON key "pay_schemev2". Fields without the annotation are
     * matched by their own names under Gson's default naming.
     */
    @SerializedName("pay_schemev2")
    private String paySchemeV2;
    /**
     * Held as a float, but setPrice takes only an int. Because Gson writes fields directly, a
     * fractional price can arrive through JSON but not through the setter.
     */
    private float price;
    private long productId;
    private float speed;
    private String tag;

    public static class ModelPlan implements Serializable {
        /**
         * A HashMap keyed by int with a list of strings for each key; it has no defined iteration
         * order.
         */
        private HashMap<Integer, List<String>> color;
        /**
         * getSpeeds writes its result in the order of this list, one entry per section.
         */
        private ArrayList<Section> sections;

        public static class Section implements Serializable {
            /**
             * color is an int while startColor and endColor are strings; nothing here converts
             * between them.
             */
            private int color;
            private int duration;
            private String endColor;
            private float speed;
            private String startColor;
            private String suggestion;
            /**
             * getSpeeds reads this value, not speed, and either copies it or divides it by 10
             * depending on the parent's meta type.
             */
            private float value;

            public int getColor() {
                return this.color;
            }

            public int getDuration() {
                return this.duration;
            }

            public String getEndColor() {
                return this.endColor;
            }

            public float getSpeed() {
                return this.speed;
            }

            public String getStartColor() {
                return this.startColor;
            }

            public String getSuggestion() {
                return this.suggestion;
            }

            public float getValue() {
                return this.value;
            }

            public void setColor(int color) {
                this.color = color;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setEndColor(String endColor) {
                this.endColor = endColor;
            }

            public void setSpeed(float speed) {
                this.speed = speed;
            }

            public void setStartColor(String startColor) {
                this.startColor = startColor;
            }

            public void setSuggestion(String suggestion) {
                this.suggestion = suggestion;
            }

            public void setValue(float value) {
                this.value = value;
            }
        }

        public HashMap<Integer, List<String>> getColor() {
            return this.color;
        }

        public ArrayList<Section> getSections() {
            return this.sections;
        }

        public void setColor(HashMap<Integer, List<String>> color) {
            this.color = color;
        }

        public void setSections(ArrayList<Section> sections) {
            this.sections = sections;
        }
    }

    public int getAssessPerson() {
        return this.assessPerson;
    }

    public float getAssessPoint() {
        return this.assessPoint;
    }

    public float getAveragePoint() {
        return this.averagePoint;
    }

    public int getCalorie() {
        return this.calorie;
    }

    public String getDescription() {
        return this.description;
    }

    public int getDifficulty() {
        return this.difficulty;
    }

    public float getDistance() {
        return this.distance;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getFront() {
        return this.front;
    }

    public long getId() {
        return this.id;
    }

    public int getIsFree() {
        return this.isFree;
    }

    public int getIsLock() {
        return this.isLock;
    }

    public Model.Meta getMeta() {
        return this.meta;
    }

    public Front getModeFront() {
        return this.modeFront;
    }

    public String getModeName() {
        return this.modeName;
    }

    public ModelPlan getModePlan() {
        return this.modePlan;
    }

    public String getModeTheory() {
        return this.modeTheory;
    }

    public int getModelDeviceType() {
        return this.modelDeviceType;
    }

    public int getOrder() {
        return this.order;
    }

    public String getPaySchemeV2() {
        return this.paySchemeV2;
    }

    public float getPrice() {
        return this.price;
    }

    public long getProductId() {
        return this.productId;
    }

    public float getSpeed() {
        return this.speed;
    }

    /**
     * Returns one float per section, in list order. modePlan must be set before the call because
     * it is dereferenced before any check. A null section list gives null, and an empty list gives
     * an empty array.
     */
    public float[] getSpeeds() {
        if (this.modePlan.getSections() != null) {
            float[] speeds = new float[this.modePlan.getSections().size()];
            List<ModelPlan.Section> sections = this.modePlan.getSections();
            // Values are copied unchanged only when meta exists and its type is something other
            // than "max_speed". A missing meta takes the divide-by-10 branch, the same as
            // "max_speed".
            if (this.meta != null && !this.meta.getType().equals("max_speed")) {
                for (int i = 0; i < sections.size(); i++) {
                    speeds[i] = sections.get(i).getValue();
                }
            } else {
                for (int i = 0; i < sections.size(); i++) {
                    // Float division keeps the fraction, so a value of 85 becomes 8.5 and 120
                    // becomes 12.0.
                    speeds[i] = sections.get(i).getValue() / 10.0f;
                }
            }
            return speeds;
        }
        // Reached when the plan has no section list, so callers must handle null as well as an
        // empty array.
        return null;
    }

    public String getTag() {
        return this.tag;
    }

    public void setAssessPerson(int assessPerson) {
        this.assessPerson = assessPerson;
    }

    public void setAssessPoint(float assessPoint) {
        this.assessPoint = assessPoint;
    }

    public void setAveragePoint(float averagePoint) {
        this.averagePoint = averagePoint;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFront(String front) {
        this.front = front;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public void setMeta(Model.Meta meta) {
        this.meta = meta;
    }

    public void setModeFront(Front modeFront) {
        this.modeFront = modeFront;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public void setModePlan(ModelPlan modePlan) {
        this.modePlan = modePlan;
    }

    public void setModeTheory(String modeTheory) {
        this.modeTheory = modeTheory;
    }

    public void setModelDeviceType(int modelDeviceType) {
        this.modelDeviceType = modelDeviceType;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPaySchemeV2(String paySchemeV2) {
        this.paySchemeV2 = paySchemeV2;
    }

    /**
     * Widens the int to a float. Whole numbers up to 2^24 (16777216) convert exactly; larger ones
     * may be rounded to the nearest float.
     */
    public void setPrice(int price) {
        this.price = (float) price;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
