/*
 * Gson fills the fields from keys of the same names, with T as the payload type. code is a boxed
 * Integer: a missing key leaves it null, so check it before unboxing or compare with equals.
 */
package com.branenex.client.models.base;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every backend answer: code (200 = success), message and data.
 */
public class BaseResponse<T> {
    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private T data;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
