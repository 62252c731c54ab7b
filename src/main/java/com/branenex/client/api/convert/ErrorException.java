/*
 * Carries the ApiError itself, so a handler can read getError().getCode(); the exception's message
 * is the error's message.
 */
package com.branenex.client.api.convert;

/**
 * Fails a response stream with the server error it carried.
 */
public class ErrorException extends Exception {

    private final ApiError error;

    public ErrorException(ApiError error) {
        super(error.getMessage());
        this.error = error;
    }

    public ApiError getError() {
        return error;
    }
}
