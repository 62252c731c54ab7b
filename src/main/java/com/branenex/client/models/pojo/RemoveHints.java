/*
 * Carries the single "text" value from the server, read through getText; it stays null when the
 * key is missing.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What the user is told before removing the account.
 */
public class RemoveHints implements Serializable {
    @SerializedName("text")
    private String text;

    public String getText() {
        return text;
    }
}
