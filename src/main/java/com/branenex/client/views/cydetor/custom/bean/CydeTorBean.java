/*
 * Gson-mapped model of a response in three parts: body measurements, and two option lists that
 * each come with a "last_selected" string. Under Gson's default naming, unannotated fields use
 * their own names as JSON keys. @SerializedName maps differently named keys, such as "body" and
 * "last_selected". CydeTorSubmitBean also sends the body type back, so changing its fields changes
 * both the parsed and the submitted JSON.
 */
package com.branenex.client.views.cydetor.custom.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CydeTorBean {

    /**
     * Every field is a primitive, so a key missing from the JSON leaves it at 0 rather than null,
     * and a real reading of 0 can't be told apart from an absent one.
     */
    public static class CydeTorBody {
        private int age;
        private int gender;
        private float height;
        private float waist;
        private float weight;

        public int getAge() {
            return age;
        }

        public int getGender() {
            return gender;
        }

        public float getHeight() {
            return height;
        }

        public float getWaist() {
            return waist;
        }

        public float getWeight() {
            return weight;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public void setWaist(float waist) {
            this.waist = waist;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }
    }


    public static class CydeTorFoundation {
        /**
         * lastSelected starts as an empty string and options as an empty list, so callers get
         * empty values instead of null when a key is absent; an explicit JSON null still replaces
         * them.
         */
        @SerializedName("last_selected")
        private String lastSelected = "";
        private ArrayList<CydeTorOption> options = new ArrayList<>();


        public String getLastSelected() {
            return lastSelected;
        }

        public ArrayList<CydeTorOption> getOptions() {
            return options;
        }

        public void setLastSelected(String lastSelected) {
            this.lastSelected = lastSelected;
        }

        public void setOptions(ArrayList<CydeTorOption> options) {
            this.options = options;
        }

        /**
         * This type matches CydeTorInjury.CydeTorOption field for field, but the two are distinct
         * classes, so a list of one can't be assigned to the other.
         */
        public static class CydeTorOption {
            public String id = "";
            public String title = "";

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Parsed the same way as CydeTorFoundation, from a "last_selected" key and an "options" array.
     */
    public static class CydeTorInjury {
        @SerializedName("last_selected")
        private String lastSelected = "";
        private ArrayList<CydeTorOption> options = new ArrayList<>();

        public String getLastSelected() {
            return lastSelected;
        }

        public ArrayList<CydeTorOption> getOptions() {
            return options;
        }

        public void setLastSelected(String lastSelected) {
            this.lastSelected = lastSelected;
        }

        public void setOptions(ArrayList<CydeTorOption> options) {
            this.options = options;
        }

        public static class CydeTorOption {
            public String id = "";
            public String title = "";

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * These three parts have no initializer, so each getter returns null when its key is missing
     * from the response.
     */
    @SerializedName("body")
    private CydeTorBody cydeTorBody;
    private CydeTorFoundation foundation;
    private CydeTorInjury injury;

    public CydeTorBody getCydeTorBody() {
        return cydeTorBody;
    }

    public CydeTorFoundation getFoundation() {
        return foundation;
    }

    public CydeTorInjury getInjury() {
        return injury;
    }

    public void setCydeTorBody(CydeTorBody cydeTorBody) {
        this.cydeTorBody = cydeTorBody;
    }

    public void setFoundation(CydeTorFoundation foundation) {
        this.foundation = foundation;
    }

    public void setInjury(CydeTorInjury injury) {
        this.injury = injury;
    }
}
