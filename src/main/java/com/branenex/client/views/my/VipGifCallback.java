/*
 * Result handler for the mark-read request sent from openVipCenter. It ignores the success and
 * failure bodies, and hands response headers and real failures to CallbackDefaults.
 */
package com.branenex.client.views.my;

import app.api.CallbackDefaults;
import app.api.ResponseCallback;

import network.ResponseHeader;

class VipGifCallback implements ResponseCallback<Object> {
    final MineFragment fragment;

    VipGifCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed(int code, String message, Object data) {
    }

    @Override
    public void onResponseHeader(ResponseHeader header) {
        CallbackDefaults.onResponseHeader(this, header);
    }

    @Override
    public void onSucceed(int code, String message, Object data) {
    }

    @Override
    public void onFailedReal(int code, String message, Object data) {
        CallbackDefaults.onFailedReal(this, code, message, data);
    }
}
