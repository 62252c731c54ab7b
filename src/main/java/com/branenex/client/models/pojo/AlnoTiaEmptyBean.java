/*
 * Unlike most models here it has a setter, so code can replace the parsed text after Gson has
 * filled it.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The empty state of the workout records list.
 */
public class AlnoTiaEmptyBean implements Serializable {
    @SerializedName("text")
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
