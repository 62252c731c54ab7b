/*
 * Code and message are fixed at construction. ERROR_MAP starts empty and is keyed by code, and
 * SparseArray.get gives null for a code without an entry. UNKONEN_ERROR carries code -1.
 */
package com.branenex.client.api.convert;

import android.util.SparseArray;

/**
 * A failed answer of the server: its code and the message shown for it. ERROR_MAP holds the
 * codes that have their own error; none is defined in this tree, so any failing code is an
 * UNKONEN_ERROR.
 */
public class ApiError {

    public static final ApiError UNKONEN_ERROR = new ApiError(-1, "未知错误");

    public static final SparseArray<ApiError> ERROR_MAP = new SparseArray<>();

    private final int code;
    private final String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
