/*
 * Carries timed messages for a course as a list of items. Each item has the second it belongs to,
 * display text and a nested message of type, content and parameters. Gson fills all of it through
 * field reflection, so the order of fields inside the classes has no effect.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Operation messages shown as bullet comments during a course.
 */
public class OperationBarrage implements Serializable {
    @SerializedName("items")
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    /** One message, shown at a second of the course. */
    public static class Item implements Serializable {
        @SerializedName("second")
        private int second;
        @SerializedName("text")
        private String text;
        @SerializedName("msg")
        private Msg msg;

        public int getSecond() {
            return second;
        }

        public String getText() {
            return text;
        }

        public Msg getMsg() {
            return msg;
        }
    }

    /** The content of a message. */
    public static class Msg implements Serializable {
        @SerializedName("type")
        private String type;

        public String getType() {
            return type;
        }

        @SerializedName("content")
        private String content;
        /**
         * Read and written through the adapter class named in the annotation instead of Gson's
         * default handling for a String field.
         */
        @SerializedName("params")
        @JsonAdapter(CampSignUpResponseBean.JsonText.class)
        private String params;

        public String getContent() {
            return content;
        }

        public String getParams() {
            return params;
        }
    }
}
