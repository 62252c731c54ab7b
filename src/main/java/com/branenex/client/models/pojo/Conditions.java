/*
 * Gson model of one filter group: its key, title and select flag, plus a list of ConditionDetail
 * choices. Each choice also has a selected flag that callers change through setSelected. Because
 * that flag has no SerializedName, Gson fills it only from a JSON field named exactly "selected";
 * otherwise it starts false.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One group of filter conditions (key) and its choices.
 */
public class Conditions implements Serializable {
    @SerializedName("key")
    private String key;
    @SerializedName("title")
    private String title;
    /**
     * Group-level flag, false when the JSON omits it.
     */
    @SerializedName("select")
    private boolean select;
    @SerializedName("items")
    private List<ConditionDetail> items;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public List<ConditionDetail> getItems() {
        return items;
    }

    /** One choice of a filter condition. */
    public static class ConditionDetail implements Serializable {
        @SerializedName("icon")
        private String icon;
        /**
         * Per-choice selection state, false after parsing unless the JSON has a "selected" field.
         */
        private boolean selected;

        public String getIcon() {
            return icon;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * The Java name keys differs from the JSON key "key", so the annotation must stay for the
         * mapping to work. Renaming the field alone does not change what Gson reads.
         */
        @SerializedName("key")
        private String keys;
        @SerializedName("value")
        private String value;
        @SerializedName("description")
        private String description;

        public String getKeys() {
            return keys;
        }

        /**
         * Apart from setSelected, this is the only setter, so the key can be rewritten after
         * parsing.
         */
        public void setKeys(String keys) {
            this.keys = keys;
        }

        public String getValue() {
            return value;
        }

        public String getDescription() {
            return description;
        }
    }
}
