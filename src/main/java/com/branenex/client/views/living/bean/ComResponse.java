/*
 * Generic envelope for server replies, filled by Gson through the SerializedName keys and only
 * read afterwards; the caller's T decides the type of data.
 */
package com.branenex.client.views.living.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer envelope: a status code (200 means success), a message and the data.
 */
public class ComResponse<T> {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    /**
     * Gson leaves this null when the reply has no data key.
     */
    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
