/*
 * Gson model of a server feature switch, whose settings can arrive in two ways. The params string
 * is read through the CampSignUpResponseBean.JsonText adapter. The param object is parsed into a
 * typed FeatureFlagParamBean with title, image, button, action and a course type list. Either one
 * is null when its key is missing.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A feature switch from the server: status 1 is on; params carry the feature's own settings.
 */
public class FeatureFlagBean implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("key")
    private String key;
    /**
     * status is an int, and a missing key reads as 0, which is not the on value 1.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("url")
    private String url;
    /**
     * The adapter, not Gson's default string reading, decides how the params value becomes this
     * string.
     */
    @SerializedName("params")
    @JsonAdapter(CampSignUpResponseBean.JsonText.class)
    private String params;
    /**
     * The singular JSON key param fills this object, while the plural params fills the string
     * above; the two are read independently.
     */
    @SerializedName("param")
    private FeatureFlagParamBean paramBean;

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getParams() {
        return params;
    }

    public FeatureFlagParamBean getParamBean() {
        return paramBean;
    }

    /** The settings of a feature switch. */
    public static class FeatureFlagParamBean implements Serializable {
        @SerializedName("type")
        private String type;
        @SerializedName("title")
        private String title;
        @SerializedName("subtitle")
        private String subtitle;
        @SerializedName("image")
        private String image;
        @SerializedName("button")
        private String button;
        @SerializedName("action")
        private String action;
        /**
         * Read from a JSON array of ints, and null when absent.
         */
        @SerializedName("course_type")
        private List<Integer> courseType;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getImage() {
            return image;
        }

        public String getButton() {
            return button;
        }

        public String getAction() {
            return action;
        }

        public List<Integer> getCourseType() {
            return courseType;
        }
    }
}
