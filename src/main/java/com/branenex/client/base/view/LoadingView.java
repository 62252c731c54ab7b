package com.branenex.client.base.view;

/**
 * 用于显示与隐藏加载中状态
 */
public interface LoadingView {
    /**
     * 显示加载中状态View
     */
    void showLoading();

    /**
     * 隐藏加载中状态View
     */
    void hideLoading();
}
