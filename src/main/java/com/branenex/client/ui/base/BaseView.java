/*
 * This is the least a view layer offers: showing and hiding its loading indicator.
 */
package com.branenex.client.ui.base;

/**
 * 每一个View层的公共接口
 */
public interface BaseView {
    void showLoading();
    void hideLoading();
}
